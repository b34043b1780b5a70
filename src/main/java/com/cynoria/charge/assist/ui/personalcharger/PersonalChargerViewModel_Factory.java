/*
 * Builds PersonalChargerViewModel instances from a single SavedStateHandle provider. The provider
 * is stored by the constructor or create. get resolves it and hands the value to newInstance,
 * which calls the view model constructor.
 */
package com.cynoria.charge.assist.ui.personalcharger;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalChargerViewModel_Factory implements Factory<PersonalChargerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PersonalChargerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PersonalChargerViewModel get() {
    // Each call resolves the provider again and builds a new view model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static PersonalChargerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PersonalChargerViewModel_Factory(savedStateHandleProvider);
  }

  public static PersonalChargerViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new PersonalChargerViewModel(savedStateHandle);
  }
}

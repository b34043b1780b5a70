/*
 * Builds PlugAndChargeEntryViewModel instances for Dagger from two providers: a saved state handle
 * and the registration preferences. The constructor stores both providers. Each get call fetches
 * one value from each provider and hands both to newInstance. Create wraps the providers in a new
 * factory.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlugAndChargeEntryViewModel_Factory implements Factory<PlugAndChargeEntryViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PnCRegistrationPreferences> preferencesProvider;

  public PlugAndChargeEntryViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PnCRegistrationPreferences> preferencesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PlugAndChargeEntryViewModel get() {
    // Both providers are read on each call, and newInstance uses new, so every call yields a
    // separate view model.
    return newInstance(savedStateHandleProvider.get(), preferencesProvider.get());
  }

  public static PlugAndChargeEntryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PnCRegistrationPreferences> preferencesProvider) {
    return new PlugAndChargeEntryViewModel_Factory(savedStateHandleProvider, preferencesProvider);
  }

  public static PlugAndChargeEntryViewModel newInstance(SavedStateHandle savedStateHandle,
      PnCRegistrationPreferences preferences) {
    // Argument order follows the constructor: saved state handle first, then preferences.
    return new PlugAndChargeEntryViewModel(savedStateHandle, preferences);
  }
}

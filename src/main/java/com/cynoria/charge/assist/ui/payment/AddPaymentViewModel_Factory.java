/*
 * Builds AddPaymentViewModel objects for Dagger. The factory keeps one provider per constructor
 * dependency. Each get() call resolves both providers and passes the results to newInstance, which
 * runs the constructor.
 */
package com.cynoria.charge.assist.ui.payment;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPaymentViewModel_Factory implements Factory<AddPaymentViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public AddPaymentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    // Storing the providers does not resolve them, so no dependency is built until get() runs.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public AddPaymentViewModel get() {
    // Providers are read in the order the constructor expects: saved-state handle first, then
    // settings repository. Every call returns a new view model.
    return newInstance(savedStateHandleProvider.get(), appSettingsRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers. Nothing is resolved yet.
   */
  public static AddPaymentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new AddPaymentViewModel_Factory(savedStateHandleProvider, appSettingsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static AddPaymentViewModel newInstance(SavedStateHandle savedStateHandle,
      AppSettingsRepository appSettingsRepository) {
    return new AddPaymentViewModel(savedStateHandle, appSettingsRepository);
  }
}

/*
 * Builds EmailRegistrationViewModel instances for Dagger from four providers: the saved state
 * handle, the plug-and-charge repository, the registration preferences and the shared preferences
 * manager. The constructor only stores the providers. Each get call asks every provider for a
 * value and passes the four values to newInstance in a fixed order. Static create wraps the
 * providers in a new factory, while newInstance builds a view model straight from values the
 * caller already has.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.utils.SharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailRegistrationViewModel_Factory implements Factory<EmailRegistrationViewModel> {
  /**
   * Providers are kept unresolved, so no dependency is fetched until get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PlugAndChargeRepository> repositoryProvider;

  private final Provider<PnCRegistrationPreferences> autoChargePreferencesProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesProvider;

  public EmailRegistrationViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PlugAndChargeRepository> repositoryProvider,
      Provider<PnCRegistrationPreferences> autoChargePreferencesProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.autoChargePreferencesProvider = autoChargePreferencesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public EmailRegistrationViewModel get() {
    // Every call builds a new view model, and each provider is queried again, so whether
    // dependencies are shared depends on how each provider scopes them.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), autoChargePreferencesProvider.get(), sharedPreferencesProvider.get());
  }

  public static EmailRegistrationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PlugAndChargeRepository> repositoryProvider,
      Provider<PnCRegistrationPreferences> autoChargePreferencesProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    return new EmailRegistrationViewModel_Factory(savedStateHandleProvider, repositoryProvider, autoChargePreferencesProvider, sharedPreferencesProvider);
  }

  public static EmailRegistrationViewModel newInstance(SavedStateHandle savedStateHandle,
      PlugAndChargeRepository repository, PnCRegistrationPreferences autoChargePreferences,
      SharedPreferencesManager sharedPreferences) {
    // Argument order must match the view model constructor: handle, repository, registration
    // preferences, then shared preferences.
    return new EmailRegistrationViewModel(savedStateHandle, repository, autoChargePreferences, sharedPreferences);
  }
}

/*
 * Builds PlugAndChargeSettingsViewModel instances for Dagger from three providers: the saved state
 * handle, the registration preferences and the wallet preferences. The constructor only stores the
 * providers. Each get call resolves every provider once and passes the three values to newInstance
 * in a fixed order. Static create wraps the providers in a new factory, while newInstance builds a
 * view model straight from ready values.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.utils.preferences.WalletPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlugAndChargeSettingsViewModel_Factory implements Factory<PlugAndChargeSettingsViewModel> {
  /**
   * Providers are kept unresolved, so no dependency is fetched until get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  public PlugAndChargeSettingsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider,
      Provider<WalletPreferences> walletPreferencesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.pncRegistrationPreferencesProvider = pncRegistrationPreferencesProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
  }

  @Override
  public PlugAndChargeSettingsViewModel get() {
    // Each call builds a new view model and queries every provider again.
    return newInstance(savedStateHandleProvider.get(), pncRegistrationPreferencesProvider.get(), walletPreferencesProvider.get());
  }

  public static PlugAndChargeSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider,
      Provider<WalletPreferences> walletPreferencesProvider) {
    return new PlugAndChargeSettingsViewModel_Factory(savedStateHandleProvider, pncRegistrationPreferencesProvider, walletPreferencesProvider);
  }

  public static PlugAndChargeSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      PnCRegistrationPreferences pncRegistrationPreferences,
      WalletPreferences walletPreferences) {
    // Argument order must match the constructor: handle, registration preferences, then wallet
    // preferences.
    return new PlugAndChargeSettingsViewModel(savedStateHandle, pncRegistrationPreferences, walletPreferences);
  }
}

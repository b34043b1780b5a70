/*
 * Builds WalletViewModel instances from five providers, one of which yields a SavedStateHandle.
 * The constructor and create only store the providers. get resolves each provider on every call
 * and passes the values, in constructor order, to newInstance. newInstance alone invokes the
 * WalletViewModel constructor.
 */
package com.cynoria.charge.assist.ui.payment.wallet;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.PaymentRepository;
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  /**
   * Yields the SavedStateHandle that the view model receives as its first constructor argument.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  private final Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public WalletViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<WalletPreferences> walletPreferencesProvider,
      Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
    this.pncRegistrationPreferencesProvider = pncRegistrationPreferencesProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public WalletViewModel get() {
    // A value is requested from every provider on each call, including the SavedStateHandle one.
    // The argument order must match newInstance's parameters.
    return newInstance(savedStateHandleProvider.get(), paymentRepositoryProvider.get(), walletPreferencesProvider.get(), pncRegistrationPreferencesProvider.get(), appSettingsRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. It stores the five providers without calling any of
   * them.
   */
  public static WalletViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<WalletPreferences> walletPreferencesProvider,
      Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new WalletViewModel_Factory(savedStateHandleProvider, paymentRepositoryProvider, walletPreferencesProvider, pncRegistrationPreferencesProvider, appSettingsRepositoryProvider);
  }

  /**
   * Direct construction path that takes already resolved values. It is used by get and usable on
   * its own.
   */
  public static WalletViewModel newInstance(SavedStateHandle savedStateHandle,
      PaymentRepository paymentRepository, WalletPreferences walletPreferences,
      PnCRegistrationPreferences pncRegistrationPreferences, AppSettingsRepository appSettingsRepository) {
    return new WalletViewModel(savedStateHandle, paymentRepository, walletPreferences, pncRegistrationPreferences, appSettingsRepository);
  }
}

/*
 * Constructs SettingsViewModel for Dagger from eleven dependency providers: repositories for
 * tokens, accounts, app settings, network state and maintenance, plus managers, preference stores
 * and analytics. The constructor only stores the providers. Each get() resolves all eleven and
 * forwards them to newInstance, the single place that calls the view model's constructor.
 * Arguments are positional and in the same order in the constructor, create, get and newInstance,
 * so adding or reordering a dependency means editing all four together.
 */
package com.cynoria.charge.assist.ui.settings;

import com.cynoria.charge.assist.repository.MaintenanceRepository;
import com.cynoria.charge.assist.repository.NetworkStateRepository;
import com.cynoria.charge.assist.repository.TokenRepository;
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.repository.user.AccountRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences;
import com.cynoria.charge.assist.utils.SettingsManager;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.charge.assist.utils.UserManager;
import com.cynoria.charge.assist.utils.preferences.PaymentCounterPreferences;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Providers are stored rather than resolved values, so each dependency is looked up only when
   * get() runs, not when the factory is built.
   */
  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<PaymentCounterPreferences> paymentCounterPreferencesProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<PnCRegistrationPreferences> pnCRegistrationPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<NetworkStateRepository> networkStateRepositoryProvider;

  private final Provider<MaintenanceRepository> maintenanceRepositoryProvider;

  /**
   * No null checks are made here. A null provider goes unnoticed until get() calls it and fails
   * with a NullPointerException.
   */
  public SettingsViewModel_Factory(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<PaymentCounterPreferences> paymentCounterPreferencesProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<PnCRegistrationPreferences> pnCRegistrationPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<NetworkStateRepository> networkStateRepositoryProvider,
      Provider<MaintenanceRepository> maintenanceRepositoryProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.paymentCounterPreferencesProvider = paymentCounterPreferencesProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.pnCRegistrationPreferencesProvider = pnCRegistrationPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.networkStateRepositoryProvider = networkStateRepositoryProvider;
    this.maintenanceRepositoryProvider = maintenanceRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are resolved left to right. If any of them throws, no view model is built and the
    // exception leaves get() unchanged.
    return newInstance(tokenRepositoryProvider.get(), analyticsHelperProvider.get(), settingsManagerProvider.get(), paymentCounterPreferencesProvider.get(), sharedPreferencesManagerProvider.get(), pnCRegistrationPreferencesProvider.get(), userManagerProvider.get(), accountRepositoryProvider.get(), appSettingsRepositoryProvider.get(), networkStateRepositoryProvider.get(), maintenanceRepositoryProvider.get());
  }

  /**
   * Unlike the key factory's shared holder instance, this returns a new factory object on every
   * call.
   */
  public static SettingsViewModel_Factory create(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<PaymentCounterPreferences> paymentCounterPreferencesProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<PnCRegistrationPreferences> pnCRegistrationPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<NetworkStateRepository> networkStateRepositoryProvider,
      Provider<MaintenanceRepository> maintenanceRepositoryProvider) {
    return new SettingsViewModel_Factory(tokenRepositoryProvider, analyticsHelperProvider, settingsManagerProvider, paymentCounterPreferencesProvider, sharedPreferencesManagerProvider, pnCRegistrationPreferencesProvider, userManagerProvider, accountRepositoryProvider, appSettingsRepositoryProvider, networkStateRepositoryProvider, maintenanceRepositoryProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies. Its parameter order must stay
   * aligned with the argument list in get(), because both pass values by position.
   */
  public static SettingsViewModel newInstance(TokenRepository tokenRepository,
      AnalyticsHelper analyticsHelper, SettingsManager settingsManager,
      PaymentCounterPreferences paymentCounterPreferences,
      SharedPreferencesManager sharedPreferencesManager,
      PnCRegistrationPreferences pnCRegistrationPreferences, UserManager userManager,
      AccountRepository accountRepository, AppSettingsRepository appSettingsRepository,
      NetworkStateRepository networkStateRepository,
      MaintenanceRepository maintenanceRepository) {
    return new SettingsViewModel(tokenRepository, analyticsHelper, settingsManager, paymentCounterPreferences, sharedPreferencesManager, pnCRegistrationPreferences, userManager, accountRepository, appSettingsRepository, networkStateRepository, maintenanceRepository);
  }
}

/*
 * Builds MainViewModel objects for Dagger from twenty-five providers. They cover tokens, QR,
 * health issues, analytics, session, settings, users, preferences, payment, plug-and-charge,
 * location, background work, Google Pay, wallet, charge-card validation, notifications,
 * navigation, maintenance, app settings, forced updates, accounts, login and network state. The
 * providers are held in final fields. get() resolves them all and passes the results to
 * newInstance, which calls the MainViewModel constructor. One fixed order runs through the
 * constructor, create, get and newInstance.
 */
package com.cynoria.charge.assist.ui;

import androidx.work.WorkManager;

import com.cynoria.charge.assist.repository.AccountPreferencesRepository;
import com.cynoria.charge.assist.repository.ChargeCardValidationRepository;
import com.cynoria.charge.assist.repository.HealthIssuesRepository;
import com.cynoria.charge.assist.repository.MaintenanceRepository;
import com.cynoria.charge.assist.repository.NetworkStateRepository;
import com.cynoria.charge.assist.repository.NotificationRepository;
import com.cynoria.charge.assist.repository.PaymentRepository;
import com.cynoria.charge.assist.repository.QrRepository;
import com.cynoria.charge.assist.repository.TokenRepository;
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.repository.update.ForcedUpdateRepository;
import com.cynoria.charge.assist.repository.user.AccountRepository;
import com.cynoria.charge.assist.repository.user.LoginRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences;
import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.SettingsManager;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.charge.assist.utils.UserManager;
import com.cynoria.charge.assist.utils.managers.GooglePayManager;
import com.cynoria.charge.assist.utils.managers.LocationManager;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each provider field is final and written only in the constructor, so a factory's wiring cannot
   * change after it is built. get() reads these fields but never replaces them.
   */
  private final Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * QrRepository and HealthIssuesRepository come from the shared repository package, as do most
   * repositories listed here.
   */
  private final Provider<QrRepository> qrRepositoryProvider;

  private final Provider<HealthIssuesRepository> healthIssuesRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  /**
   * MainActivity's members injector also receives a SessionManager. Whether the activity and this
   * view model see the same object depends on how the providers are scoped, which this factory
   * does not decide.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SharedPreferencesManager> generalPreferenceManagerProvider;

  /**
   * PnCRegistrationPreferences and the PlugAndChargeRepository two fields below are imported from
   * the ui.plugandcharge package, not from the repository packages.
   */
  private final Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider;

  /**
   * PaymentRepository is also passed to LoginDataSource, so both may hold a payment repository
   * from the same binding.
   */
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<PlugAndChargeRepository> pncRepositoryProvider;

  /**
   * Imported from utils.managers, so this is the app's own LocationManager, not the Android
   * platform type of the same simple name.
   */
  private final Provider<LocationManager> locationManagerProvider;

  /**
   * WorkManager comes from androidx.work. It is the only dependency here whose type lies outside
   * the com.cynoria packages.
   */
  private final Provider<WorkManager> workManagerProvider;

  /**
   * GooglePayManager shares the utils.managers package with LocationManager. WalletPreferences
   * below comes from utils.preferences.
   */
  private final Provider<GooglePayManager> googlePayManagerProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  private final Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider;

  /**
   * NotificationRepository and the AccountPreferencesRepository after it both come from the shared
   * repository package. LoginDataSource takes the account-preference repository as well.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider;

  /**
   * Navigator is the same type that BaseActivity and BaseFragment receive through their members
   * injectors.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<MaintenanceRepository> maintenanceRepositoryProvider;

  /**
   * AppSettingsRepository comes from repository.settings, the package that also holds
   * AppSettingsDataSource.
   */
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  /**
   * ForcedUpdateRepository comes from repository.update. AccountRepository and LoginRepository
   * come from repository.user.
   */
  private final Provider<ForcedUpdateRepository> forcedUpdateRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * NetworkStateRepository is the last provider, so on each get() it is resolved after all the
   * others.
   */
  private final Provider<NetworkStateRepository> networkStateRepositoryProvider;

  /**
   * Only stores the providers and calls none of them. Building the factory therefore resolves no
   * dependency; that happens only when get() runs.
   */
  public MainViewModel_Factory(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<QrRepository> qrRepositoryProvider,
      Provider<HealthIssuesRepository> healthIssuesRepositoryProvider,
      Provider<AnalyticsHelper> analyticsProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<SharedPreferencesManager> generalPreferenceManagerProvider,
      Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PlugAndChargeRepository> pncRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<GooglePayManager> googlePayManagerProvider,
      Provider<WalletPreferences> walletPreferencesProvider,
      Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<MaintenanceRepository> maintenanceRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<ForcedUpdateRepository> forcedUpdateRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<NetworkStateRepository> networkStateRepositoryProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.qrRepositoryProvider = qrRepositoryProvider;
    this.healthIssuesRepositoryProvider = healthIssuesRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.generalPreferenceManagerProvider = generalPreferenceManagerProvider;
    this.pncRegistrationPreferencesProvider = pncRegistrationPreferencesProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.pncRepositoryProvider = pncRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.googlePayManagerProvider = googlePayManagerProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
    this.chargeCardValidationRepositoryProvider = chargeCardValidationRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.accountPreferencesRepositoryProvider = accountPreferencesRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.maintenanceRepositoryProvider = maintenanceRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.forcedUpdateRepositoryProvider = forcedUpdateRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.networkStateRepositoryProvider = networkStateRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Every call resolves all twenty-five providers in field order and constructs a new
    // MainViewModel. Nothing is cached. If any provider throws, the providers before it have
    // already run and no view model is returned.
    return newInstance(tokenRepositoryProvider.get(), qrRepositoryProvider.get(), healthIssuesRepositoryProvider.get(), analyticsProvider.get(), sessionManagerProvider.get(), settingsManagerProvider.get(), userManagerProvider.get(), generalPreferenceManagerProvider.get(), pncRegistrationPreferencesProvider.get(), paymentRepositoryProvider.get(), pncRepositoryProvider.get(), locationManagerProvider.get(), workManagerProvider.get(), googlePayManagerProvider.get(), walletPreferencesProvider.get(), chargeCardValidationRepositoryProvider.get(), notificationRepositoryProvider.get(), accountPreferencesRepositoryProvider.get(), navigatorProvider.get(), maintenanceRepositoryProvider.get(), appSettingsRepositoryProvider.get(), forcedUpdateRepositoryProvider.get(), accountRepositoryProvider.get(), loginRepositoryProvider.get(), networkStateRepositoryProvider.get());
  }

  /**
   * Static counterpart to the constructor with the identical parameter list. It performs no
   * validation, so a null provider only surfaces as a NullPointerException when get() calls it.
   */
  public static MainViewModel_Factory create(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<QrRepository> qrRepositoryProvider,
      Provider<HealthIssuesRepository> healthIssuesRepositoryProvider,
      Provider<AnalyticsHelper> analyticsProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<SharedPreferencesManager> generalPreferenceManagerProvider,
      Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PlugAndChargeRepository> pncRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<GooglePayManager> googlePayManagerProvider,
      Provider<WalletPreferences> walletPreferencesProvider,
      Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<MaintenanceRepository> maintenanceRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<ForcedUpdateRepository> forcedUpdateRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<NetworkStateRepository> networkStateRepositoryProvider) {
    return new MainViewModel_Factory(tokenRepositoryProvider, qrRepositoryProvider, healthIssuesRepositoryProvider, analyticsProvider, sessionManagerProvider, settingsManagerProvider, userManagerProvider, generalPreferenceManagerProvider, pncRegistrationPreferencesProvider, paymentRepositoryProvider, pncRepositoryProvider, locationManagerProvider, workManagerProvider, googlePayManagerProvider, walletPreferencesProvider, chargeCardValidationRepositoryProvider, notificationRepositoryProvider, accountPreferencesRepositoryProvider, navigatorProvider, maintenanceRepositoryProvider, appSettingsRepositoryProvider, forcedUpdateRepositoryProvider, accountRepositoryProvider, loginRepositoryProvider, networkStateRepositoryProvider);
  }

  /**
   * Takes resolved instances rather than providers, so code that already holds all twenty-five
   * objects can build the view model without Dagger or any Provider.
   */
  public static MainViewModel newInstance(TokenRepository tokenRepository,
      QrRepository qrRepository, HealthIssuesRepository healthIssuesRepository,
      AnalyticsHelper analytics, SessionManager sessionManager, SettingsManager settingsManager,
      UserManager userManager, SharedPreferencesManager generalPreferenceManager,
      PnCRegistrationPreferences pncRegistrationPreferences, PaymentRepository paymentRepository,
      PlugAndChargeRepository pncRepository, LocationManager locationManager,
      WorkManager workManager, GooglePayManager googlePayManager,
      WalletPreferences walletPreferences,
      ChargeCardValidationRepository chargeCardValidationRepository,
      NotificationRepository notificationRepository,
      AccountPreferencesRepository accountPreferencesRepository, Navigator navigator,
      MaintenanceRepository maintenanceRepository, AppSettingsRepository appSettingsRepository,
      ForcedUpdateRepository forcedUpdateRepository, AccountRepository accountRepository,
      LoginRepository loginRepository, NetworkStateRepository networkStateRepository) {
    // Arguments follow the constructor's parameter order. All twenty-five types differ, so a
    // misordered argument here fails to compile instead of injecting the wrong object.
    return new MainViewModel(tokenRepository, qrRepository, healthIssuesRepository, analytics, sessionManager, settingsManager, userManager, generalPreferenceManager, pncRegistrationPreferences, paymentRepository, pncRepository, locationManager, workManager, googlePayManager, walletPreferences, chargeCardValidationRepository, notificationRepository, accountPreferencesRepository, navigator, maintenanceRepository, appSettingsRepository, forcedUpdateRepository, accountRepository, loginRepository, networkStateRepository);
  }
}

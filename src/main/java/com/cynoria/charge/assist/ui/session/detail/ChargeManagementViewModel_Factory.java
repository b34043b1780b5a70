/*
 * Builds ChargeManagementViewModel instances for Dagger from one Provider per constructor
 * dependency. The constructor, or the static create that delegates to it, stores sixteen
 * providers. Each get call asks every provider for a value and hands all of them, in a fixed
 * order, to newInstance, which calls the view model constructor directly. Because get asks the
 * providers again on every call, whether two view models share an object depends on how each
 * provider scopes it, not on this class.
 */
package com.cynoria.charge.assist.ui.session.detail;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.ChargeCardValidationRepository;
import com.cynoria.charge.assist.repository.NotificationRepository;
import com.cynoria.charge.assist.repository.SessionCouponRepository;
import com.cynoria.charge.assist.repository.SessionRepository;
import com.cynoria.charge.assist.ui.options.SessionOptionsRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionManager;
import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.DurationManager;
import com.cynoria.charge.assist.utils.FavoritePreferences;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeManagementViewModel_Factory implements Factory<ChargeManagementViewModel> {
  /**
   * The position of each provider matters only in get, where its value must land in the matching
   * constructor parameter. Every provider here has a distinct type, so a swapped argument fails to
   * compile rather than silently misrouting a dependency.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<FavoritePreferences> favoritePreferencesProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Named general preferences but typed SharedPreferencesManager; its value becomes the seventh
   * constructor argument.
   */
  private final Provider<SharedPreferencesManager> generalPreferencesProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  /**
   * Holds a CrashlyticsManager supplier under the shorter name crashlytics; its value becomes the
   * ninth constructor argument.
   */
  private final Provider<CrashlyticsManager> crashlyticsProvider;

  private final Provider<SessionCouponRepository> sessionCouponRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<DurationManager> durationManagerProvider;

  /**
   * The pnc pair supplies PnCRegistrationPreferences and PlugAndChargeRepository as the thirteenth
   * and fourteenth arguments.
   */
  private final Provider<PnCRegistrationPreferences> pncPreferencesProvider;

  private final Provider<PlugAndChargeRepository> pncRepositoryProvider;

  private final Provider<SessionConsumptionManager> sessionConsumptionManagerProvider;

  private final Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider;

  public ChargeManagementViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesManager> generalPreferencesProvider,
      Provider<WalletPreferences> walletPreferencesProvider,
      Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<SessionCouponRepository> sessionCouponRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<DurationManager> durationManagerProvider,
      Provider<PnCRegistrationPreferences> pncPreferencesProvider,
      Provider<PlugAndChargeRepository> pncRepositoryProvider,
      Provider<SessionConsumptionManager> sessionConsumptionManagerProvider,
      Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider) {
    // Only references are stored and no provider's get is called here, so building the factory
    // creates none of the dependencies. Creation waits until a view model is requested.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.chargeCardValidationRepositoryProvider = chargeCardValidationRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.favoritePreferencesProvider = favoritePreferencesProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.generalPreferencesProvider = generalPreferencesProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.sessionCouponRepositoryProvider = sessionCouponRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.durationManagerProvider = durationManagerProvider;
    this.pncPreferencesProvider = pncPreferencesProvider;
    this.pncRepositoryProvider = pncRepositoryProvider;
    this.sessionConsumptionManagerProvider = sessionConsumptionManagerProvider;
    this.sessionOptionsRepositoryProvider = sessionOptionsRepositoryProvider;
  }

  @Override
  public ChargeManagementViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in parameter order,
    // from the saved state handle to the session options repository. If any provider throws, the
    // later providers are not called, the exception propagates and no view model is built.
    return newInstance(savedStateHandleProvider.get(), analyticsHelperProvider.get(), chargeCardValidationRepositoryProvider.get(), sessionRepositoryProvider.get(), favoritePreferencesProvider.get(), sessionManagerProvider.get(), generalPreferencesProvider.get(), walletPreferencesProvider.get(), crashlyticsProvider.get(), sessionCouponRepositoryProvider.get(), notificationRepositoryProvider.get(), durationManagerProvider.get(), pncPreferencesProvider.get(), pncRepositoryProvider.get(), sessionConsumptionManagerProvider.get(), sessionOptionsRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. It keeps no cache, so each call returns a separate
   * factory holding the given providers.
   */
  public static ChargeManagementViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesManager> generalPreferencesProvider,
      Provider<WalletPreferences> walletPreferencesProvider,
      Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<SessionCouponRepository> sessionCouponRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<DurationManager> durationManagerProvider,
      Provider<PnCRegistrationPreferences> pncPreferencesProvider,
      Provider<PlugAndChargeRepository> pncRepositoryProvider,
      Provider<SessionConsumptionManager> sessionConsumptionManagerProvider,
      Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider) {
    // The providers pass through unchanged and in the same order as the parameters, so create and
    // the constructor can be used interchangeably.
    return new ChargeManagementViewModel_Factory(savedStateHandleProvider, analyticsHelperProvider, chargeCardValidationRepositoryProvider, sessionRepositoryProvider, favoritePreferencesProvider, sessionManagerProvider, generalPreferencesProvider, walletPreferencesProvider, crashlyticsProvider, sessionCouponRepositoryProvider, notificationRepositoryProvider, durationManagerProvider, pncPreferencesProvider, pncRepositoryProvider, sessionConsumptionManagerProvider, sessionOptionsRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely. A caller that already holds the sixteen dependencies can
   * build the view model with them directly. No null check is made here, so whatever is passed
   * reaches the ChargeManagementViewModel constructor as is.
   */
  public static ChargeManagementViewModel newInstance(SavedStateHandle savedStateHandle,
      AnalyticsHelper analyticsHelper, ChargeCardValidationRepository chargeCardValidationRepository,
      SessionRepository sessionRepository, FavoritePreferences favoritePreferences,
      SessionManager sessionManager, SharedPreferencesManager generalPreferences,
      WalletPreferences walletPreferences, CrashlyticsManager crashlytics,
      SessionCouponRepository sessionCouponRepository,
      NotificationRepository notificationRepository, DurationManager durationManager,
      PnCRegistrationPreferences pncPreferences, PlugAndChargeRepository pncRepository,
      SessionConsumptionManager sessionConsumptionManager,
      SessionOptionsRepository sessionOptionsRepository) {
    // The argument order must track the view model constructor's parameter list; get relies on
    // this method, so a change to that constructor has to be mirrored here and in get.
    return new ChargeManagementViewModel(savedStateHandle, analyticsHelper, chargeCardValidationRepository, sessionRepository, favoritePreferences, sessionManager, generalPreferences, walletPreferences, crashlytics, sessionCouponRepository, notificationRepository, durationManager, pncPreferences, pncRepository, sessionConsumptionManager, sessionOptionsRepository);
  }
}

/*
 * Creates HomeScreenViewModel objects for Dagger. The factory holds thirteen providers. Each get
 * asks every provider for a value in a fixed order and forwards the results to the static
 * newInstance, which invokes the view model's thirteen-argument constructor. The static create and
 * newInstance let callers build either the factory or a view model without an existing instance of
 * this class.
 */
package com.cynoria.charge.assist.ui.homescreen;

import android.app.Application;

import com.cynoria.charge.assist.repository.LocationRepository;
import com.cynoria.charge.assist.repository.user.AccountRepository;
import com.cynoria.charge.assist.utils.AlertStore;
import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.DurationManager;
import com.cynoria.charge.assist.utils.FavoritePreferences;
import com.cynoria.charge.assist.utils.FiltersManager;
import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.UserManager;
import com.cynoria.charge.assist.utils.managers.LocationManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenViewModel_Factory implements Factory<HomeScreenViewModel> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AlertStore> alertStoreProvider;

  private final Provider<FavoritePreferences> favoritesPreferencesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  /**
   * Because this provider is typed as Application, the view model is given the application object
   * and not an Activity.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DurationManager> durationManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<FiltersManager> filtersManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Stores all thirteen providers as they are, without validation. Problems surface only when get
   * runs.
   */
  public HomeScreenViewModel_Factory(Provider<LocationRepository> locationRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AlertStore> alertStoreProvider,
      Provider<FavoritePreferences> favoritesPreferencesProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<CrashlyticsManager> crashlyticsProvider, Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DurationManager> durationManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FiltersManager> filtersManagerProvider, Provider<UserManager> userManagerProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.alertStoreProvider = alertStoreProvider;
    this.favoritesPreferencesProvider = favoritesPreferencesProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.applicationProvider = applicationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.durationManagerProvider = durationManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.filtersManagerProvider = filtersManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public HomeScreenViewModel get() {
    // Every call builds a new view model and queries each provider again. Java evaluates arguments
    // left to right, so locationRepositoryProvider is asked first and userManagerProvider last. An
    // exception from any provider skips the rest and no view model is created.
    return newInstance(locationRepositoryProvider.get(), analyticsHelperProvider.get(), alertStoreProvider.get(), favoritesPreferencesProvider.get(), locationManagerProvider.get(), navigatorProvider.get(), crashlyticsProvider.get(), applicationProvider.get(), sessionManagerProvider.get(), durationManagerProvider.get(), accountRepositoryProvider.get(), filtersManagerProvider.get(), userManagerProvider.get());
  }

  /**
   * Has the same parameter list and order as the constructor and forwards the providers unchanged.
   */
  public static HomeScreenViewModel_Factory create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AlertStore> alertStoreProvider,
      Provider<FavoritePreferences> favoritesPreferencesProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<CrashlyticsManager> crashlyticsProvider, Provider<Application> applicationProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DurationManager> durationManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FiltersManager> filtersManagerProvider, Provider<UserManager> userManagerProvider) {
    return new HomeScreenViewModel_Factory(locationRepositoryProvider, analyticsHelperProvider, alertStoreProvider, favoritesPreferencesProvider, locationManagerProvider, navigatorProvider, crashlyticsProvider, applicationProvider, sessionManagerProvider, durationManagerProvider, accountRepositoryProvider, filtersManagerProvider, userManagerProvider);
  }

  /**
   * Can be called directly when all thirteen values are already available, bypassing the
   * providers.
   */
  public static HomeScreenViewModel newInstance(LocationRepository locationRepository,
      AnalyticsHelper analyticsHelper, AlertStore alertStore,
      FavoritePreferences favoritesPreferences, LocationManager locationManager,
      Navigator navigator, CrashlyticsManager crashlyticsManager, Application application,
      SessionManager sessionManager, DurationManager durationManager,
      AccountRepository accountRepository, FiltersManager filtersManager,
      UserManager userManager) {
    // Arguments are positional and must line up with HomeScreenViewModel's constructor. For
    // example, crashlyticsManager comes between navigator and application.
    return new HomeScreenViewModel(locationRepository, analyticsHelper, alertStore, favoritesPreferences, locationManager, navigator, crashlyticsManager, application, sessionManager, durationManager, accountRepository, filtersManager, userManager);
  }
}

/*
 * Populates a HomeScreenFragment's injectable fields. The constructor keeps eight providers.
 * injectMembers asks each provider for a value. It routes the first four to
 * BaseFragment_MembersInjector for the inherited alert manager, navigator, crashlytics and
 * analytics fields. It routes the other four to this class's static setters for the alert store
 * and the session, settings and location managers. Nothing is cached, so injecting two fragments
 * queries every provider twice.
 */
package com.cynoria.charge.assist.ui.homescreen;

import com.cynoria.charge.assist.ui.BaseFragment_MembersInjector;
import com.cynoria.charge.assist.utils.AlertStore;
import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.SettingsManager;
import com.cynoria.charge.assist.utils.managers.LocationManager;
import com.cynoria.charge.assist.widget.AlertManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenFragment_MembersInjector implements MembersInjector<HomeScreenFragment> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<AlertStore> alertStoreProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Providers are stored one-to-one in fields and are not checked here. A null provider only fails
   * later, when injectMembers calls get on it.
   */
  public HomeScreenFragment_MembersInjector(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<AnalyticsHelper> analyticsProvider, Provider<AlertStore> alertStoreProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.alertStoreProvider = alertStoreProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<HomeScreenFragment> create(
      Provider<AlertManager> alertManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<CrashlyticsManager> crashlyticsProvider, Provider<AnalyticsHelper> analyticsProvider,
      Provider<AlertStore> alertStoreProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new HomeScreenFragment_MembersInjector(alertManagerProvider, navigatorProvider, crashlyticsProvider, analyticsProvider, alertStoreProvider, sessionManagerProvider, settingsManagerProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(HomeScreenFragment instance) {
    // Superclass fields are filled first, then this class's own four. A provider that throws stops
    // the sequence and leaves every later field unset.
    BaseFragment_MembersInjector.injectAlertManager(instance, alertManagerProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseFragment_MembersInjector.injectCrashlytics(instance, crashlyticsProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    // These four setters fill fields declared on HomeScreenFragment itself rather than on its base
    // class.
    injectAlertStore(instance, alertStoreProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Each setter assigns directly to a field of the fragment, so that field cannot be private.
   * Values pass through unchanged, including null.
   */
  public static void injectAlertStore(HomeScreenFragment instance, AlertStore alertStore) {
    instance.alertStore = alertStore;
  }

  public static void injectSessionManager(HomeScreenFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSettingsManager(HomeScreenFragment instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectLocationManager(HomeScreenFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}

/*
 * Fills the injected fields of a HomeSearchFragment from seven Providers held since construction.
 * injectMembers first hands four values to BaseFragment_MembersInjector's static setters for the
 * fields the fragment inherits, then assigns its own three fields through the static setters
 * below. Every call to injectMembers asks each Provider again, so whether two fragments share a
 * value depends on how that Provider is bound, not on this class.
 */
package com.cynoria.charge.assist.ui.homesearch;

import com.cynoria.charge.assist.ui.BaseFragment_MembersInjector;
import com.cynoria.charge.assist.utils.AlertStore;
import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.SettingsManager;
import com.cynoria.charge.assist.widget.AlertManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeSearchFragment_MembersInjector implements MembersInjector<HomeSearchFragment> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<AlertStore> alertStoreProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  // Stores the Providers without calling them, so building this injector resolves no dependency; a
  // Provider that would fail only fails once injectMembers runs.
  public HomeSearchFragment_MembersInjector(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<AnalyticsHelper> analyticsProvider, Provider<AlertStore> alertStoreProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.alertStoreProvider = alertStoreProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  // Static entry point for building the injector; it forwards the same seven Providers to the
  // constructor in the same order and adds nothing else.
  public static MembersInjector<HomeSearchFragment> create(
      Provider<AlertManager> alertManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<AnalyticsHelper> analyticsProvider, Provider<AlertStore> alertStoreProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new HomeSearchFragment_MembersInjector(alertManagerProvider, navigatorProvider, crashlyticsProvider, analyticsProvider, alertStoreProvider, sessionManagerProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(HomeSearchFragment instance) {
    // Inherited fields are set first through the superclass injector's setters, and this class's
    // own three fields follow, so the superclass members are in place before the subclass ones.
    BaseFragment_MembersInjector.injectAlertManager(instance, alertManagerProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseFragment_MembersInjector.injectCrashlytics(instance, crashlyticsProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectAlertStore(instance, alertStoreProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  // These setters write the fields directly with no null check, so the fields must be visible from
  // this package, and a null argument simply leaves the field null.
  public static void injectAlertStore(HomeSearchFragment instance, AlertStore alertStore) {
    instance.alertStore = alertStore;
  }

  public static void injectSessionManager(HomeSearchFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSettingsManager(HomeSearchFragment instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}

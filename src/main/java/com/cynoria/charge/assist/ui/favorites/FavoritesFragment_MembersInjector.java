/*
 * Fills the injectable fields of a FavoritesFragment from seven providers. injectMembers first
 * sets the four inherited members (alert manager, navigator, crashlytics, analytics) through
 * BaseFragment_MembersInjector. It then sets alertStore, sessionManager and settingsManager
 * through this class's static helpers. Each provider is queried once per injectMembers call, and
 * create only stores the providers without resolving them.
 */
package com.cynoria.charge.assist.ui.favorites;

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

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<AlertStore> alertStoreProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * create passes its arguments straight through in the same positional order, so both parameter
   * lists must stay aligned; a swap between providers of different types fails to compile.
   */
  public FavoritesFragment_MembersInjector(Provider<AlertManager> alertManagerProvider,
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

  public static MembersInjector<FavoritesFragment> create(
      Provider<AlertManager> alertManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<CrashlyticsManager> crashlyticsProvider, Provider<AnalyticsHelper> analyticsProvider,
      Provider<AlertStore> alertStoreProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new FavoritesFragment_MembersInjector(alertManagerProvider, navigatorProvider, crashlyticsProvider, analyticsProvider, alertStoreProvider, sessionManagerProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    BaseFragment_MembersInjector.injectAlertManager(instance, alertManagerProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseFragment_MembersInjector.injectCrashlytics(instance, crashlyticsProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectAlertStore(instance, alertStoreProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  /**
   * Assigns the field directly, so alertStore must stay visible to this package rather than
   * private.
   */
  public static void injectAlertStore(FavoritesFragment instance, AlertStore alertStore) {
    instance.alertStore = alertStore;
  }

  /**
   * Static, so another injector can set this one field on its own, the way this class uses
   * BaseFragment_MembersInjector for the inherited members.
   */
  public static void injectSessionManager(FavoritesFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Assigns settingsManager last, with no null check, so whatever the provider returned, null
   * included, ends up in the field.
   */
  public static void injectSettingsManager(FavoritesFragment instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}

/*
 * Sets four fields on an existing BaseFragment: alert manager, navigator, crash-reporting helper
 * and analytics helper. Each field has its own provider and static setter. injectMembers calls the
 * setters in that order with values just taken from the providers. The static setters also let a
 * caller inject one field with a value it already holds.
 */
package com.cynoria.charge.assist.ui;

import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.widget.AlertManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  public BaseFragment_MembersInjector(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Returns the interface type, so callers stay independent of this concrete class.
   */
  public static MembersInjector<BaseFragment> create(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new BaseFragment_MembersInjector(alertManagerProvider, navigatorProvider, crashlyticsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Fields are assigned one at a time. If a later provider throws, the earlier fields stay set
    // and the remaining ones keep whatever values they had.
    injectAlertManager(instance, alertManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectCrashlytics(instance, crashlyticsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAlertManager(BaseFragment instance, AlertManager alertManager) {
    instance.alertManager = alertManager;
  }

  public static void injectNavigator(BaseFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * These are direct field writes, so crashlytics and analytics must stay non-private in
   * BaseFragment for this class to compile.
   */
  public static void injectCrashlytics(BaseFragment instance, CrashlyticsManager crashlytics) {
    instance.crashlytics = crashlytics;
  }

  public static void injectAnalytics(BaseFragment instance, AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }
}

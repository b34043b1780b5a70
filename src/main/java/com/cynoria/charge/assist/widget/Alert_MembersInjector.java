/*
 * Fills the four injectable fields of an Alert that already exists rather than building one.
 * injectMembers takes one value from each provider and writes it through the static inject
 * methods, which assign the fields directly. Each static method can also be called alone to set
 * one field from a value the caller already has.
 */
package com.cynoria.charge.assist.widget;

import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Alert_MembersInjector implements MembersInjector<Alert> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesProvider;

  private final Provider<Navigator> navigatorProvider;

  public Alert_MembersInjector(Provider<AlertManager> alertManagerProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider,
      Provider<Navigator> navigatorProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<Alert> create(Provider<AlertManager> alertManagerProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider,
      Provider<Navigator> navigatorProvider) {
    return new Alert_MembersInjector(alertManagerProvider, analyticsProvider, sharedPreferencesProvider, navigatorProvider);
  }

  /**
   * Writes the fields in a fixed order: alert manager, analytics, preferences, navigator. Each
   * provider is queried once per call, so calling this again replaces every field with new
   * provider values.
   */
  @Override
  public void injectMembers(Alert instance) {
    injectAlertManager(instance, alertManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Assigns the field directly, so the field in Alert must not be private, and no null check is
   * made.
   */
  public static void injectAlertManager(Alert instance, AlertManager alertManager) {
    instance.alertManager = alertManager;
  }

  public static void injectAnalytics(Alert instance, AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }

  public static void injectSharedPreferences(Alert instance,
      SharedPreferencesManager sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectNavigator(Alert instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}

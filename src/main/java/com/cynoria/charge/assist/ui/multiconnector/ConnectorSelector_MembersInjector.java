/*
 * Sets a ConnectorSelector's navigator and analytics fields from two Providers stored at
 * construction. injectMembers resolves both Providers on each call and writes them through the two
 * static setters, navigator first; the setters assign the fields directly, so those fields must be
 * visible from this package.
 */
package com.cynoria.charge.assist.ui.multiconnector;

import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectorSelector_MembersInjector implements MembersInjector<ConnectorSelector> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  public ConnectorSelector_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  // Only forwards both Providers to the constructor; no value is resolved here.
  public static MembersInjector<ConnectorSelector> create(Provider<Navigator> navigatorProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new ConnectorSelector_MembersInjector(navigatorProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ConnectorSelector instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectNavigator(ConnectorSelector instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  // No null check is made, so a null argument leaves the field null.
  public static void injectAnalytics(ConnectorSelector instance, AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }
}

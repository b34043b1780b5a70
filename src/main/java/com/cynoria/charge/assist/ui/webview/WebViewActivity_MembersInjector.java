/*
 * Fills the analytics field of a WebViewActivity. injectMembers reads one AnalyticsHelper from the
 * stored provider and passes it to the static injectAnalytics, which assigns it to the field.
 */
package com.cynoria.charge.assist.ui.webview;

import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  public WebViewActivity_MembersInjector(Provider<AnalyticsHelper> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<AnalyticsHelper> analyticsProvider) {
    return new WebViewActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(WebViewActivity instance, AnalyticsHelper analytics) {
    // This is a direct field write, so the analytics field must be visible from this package.
    instance.analytics = analytics;
  }
}

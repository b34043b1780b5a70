/*
 * Fills the analytics field of a SessionConsumptionPickerFragment. injectMembers asks the stored
 * AnalyticsHelper provider for a value and passes it to injectAnalytics, which assigns the field
 * directly. The field must be visible from this package for that assignment to compile.
 */
package com.cynoria.charge.assist.ui.session.consumption;

import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionConsumptionPickerFragment_MembersInjector implements MembersInjector<SessionConsumptionPickerFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  public SessionConsumptionPickerFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SessionConsumptionPickerFragment> create(
      Provider<AnalyticsHelper> analyticsProvider) {
    return new SessionConsumptionPickerFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SessionConsumptionPickerFragment instance) {
    // The provider is asked again on every injection, and the fragment keeps whatever helper the
    // most recent call returned.
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Static, so a caller holding an AnalyticsHelper can set the field without a provider.
   */
  public static void injectAnalytics(SessionConsumptionPickerFragment instance,
      AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }
}

/*
 * Sets the single analyticsHelper field of a LocationOptionsFragment from one Provider.
 * injectMembers resolves that Provider on every call and hands the value to the static setter,
 * which writes the field directly.
 */
package com.cynoria.charge.assist.ui.options;

import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationOptionsFragment_MembersInjector implements MembersInjector<LocationOptionsFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public LocationOptionsFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<LocationOptionsFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LocationOptionsFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(LocationOptionsFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  // Can be called without an injector instance; it does no null check, so a null argument leaves
  // the field null.
  public static void injectAnalyticsHelper(LocationOptionsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}

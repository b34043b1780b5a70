/*
 * Injects fields into ChargeGroupsFragment. injectMembers asks each of five providers for a value.
 * It hands the alert manager, navigator, crashlytics and analytics values to
 * BaseFragment_MembersInjector's static setters and assigns the UserManager itself. The
 * userManager field is written directly from this package, so it has to remain accessible here.
 */
package com.cynoria.charge.assist.ui.settings;

import com.cynoria.charge.assist.ui.BaseFragment_MembersInjector;
import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.utils.UserManager;
import com.cynoria.charge.assist.widget.AlertManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeGroupsFragment_MembersInjector implements MembersInjector<ChargeGroupsFragment> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  public ChargeGroupsFragment_MembersInjector(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<AnalyticsHelper> analyticsProvider, Provider<UserManager> userManagerProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ChargeGroupsFragment> create(
      Provider<AlertManager> alertManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<CrashlyticsManager> crashlyticsProvider, Provider<AnalyticsHelper> analyticsProvider,
      Provider<UserManager> userManagerProvider) {
    return new ChargeGroupsFragment_MembersInjector(alertManagerProvider, navigatorProvider, crashlyticsProvider, analyticsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(ChargeGroupsFragment instance) {
    // The inherited base-fragment fields are set first and the fragment's own field last, in the
    // same order the providers were given to the constructor.
    BaseFragment_MembersInjector.injectAlertManager(instance, alertManagerProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseFragment_MembersInjector.injectCrashlytics(instance, crashlyticsProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Being static, this can set the field without a MembersInjector instance. It is a plain
   * assignment with no null check.
   */
  public static void injectUserManager(ChargeGroupsFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}

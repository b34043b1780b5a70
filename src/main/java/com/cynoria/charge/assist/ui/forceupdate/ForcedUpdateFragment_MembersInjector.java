/*
 * Fills the injectable fields of a ForcedUpdateFragment in one pass. The constructor stores five
 * providers. injectMembers asks each provider for a value, passes the first four to
 * BaseFragment_MembersInjector's static setters for the fields the fragment inherits, and sets the
 * fragment's own analyticsHelper field itself. No value is cached, so every injection queries
 * every provider again.
 */
package com.cynoria.charge.assist.ui.forceupdate;

import com.cynoria.charge.assist.ui.BaseFragment_MembersInjector;
import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.widget.AlertManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForcedUpdateFragment_MembersInjector implements MembersInjector<ForcedUpdateFragment> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  /**
   * There are two AnalyticsHelper providers. This one feeds the inherited analytics field and the
   * next one feeds the fragment's analyticsHelper field. Whether they hand out the same object
   * depends on their bindings.
   */
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ForcedUpdateFragment_MembersInjector(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<CrashlyticsManager> crashlyticsProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers rely only on injectMembers.
   */
  public static MembersInjector<ForcedUpdateFragment> create(
      Provider<AlertManager> alertManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<CrashlyticsManager> crashlyticsProvider, Provider<AnalyticsHelper> analyticsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ForcedUpdateFragment_MembersInjector(alertManagerProvider, navigatorProvider, crashlyticsProvider, analyticsProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ForcedUpdateFragment instance) {
    // Inherited fields are set before the subclass field. If a provider throws, the fields after
    // it in this sequence stay unset.
    BaseFragment_MembersInjector.injectAlertManager(instance, alertManagerProvider.get());
    BaseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseFragment_MembersInjector.injectCrashlytics(instance, crashlyticsProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance, the same way this class calls
   * BaseFragment_MembersInjector. It writes the value as given, with no null check, and needs the
   * field to be visible from this package.
   */
  public static void injectAnalyticsHelper(ForcedUpdateFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}

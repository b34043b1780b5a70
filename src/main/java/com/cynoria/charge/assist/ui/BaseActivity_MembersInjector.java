/*
 * Fills a BaseActivity's alertManager and navigator fields on an instance that already exists.
 * injectMembers takes one value from each provider and writes it through a static setter.
 * MainActivity_MembersInjector also calls those setters to fill the same fields on its subclass
 * instances.
 */
package com.cynoria.charge.assist.ui;

import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.widget.AlertManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  public BaseActivity_MembersInjector(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector and not on this class.
   */
  public static MembersInjector<BaseActivity> create(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new BaseActivity_MembersInjector(alertManagerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The alert manager is set before the navigator. Both are plain assignments, so a null from a
    // provider is stored without complaint.
    injectAlertManager(instance, alertManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Writes the field directly, so BaseActivity must keep alertManager and navigator non-private
   * for this same-package class to reach them.
   */
  public static void injectAlertManager(BaseActivity instance, AlertManager alertManager) {
    instance.alertManager = alertManager;
  }

  public static void injectNavigator(BaseActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}

/*
 * Populates a MainActivity with the alert manager and navigator it inherits from BaseActivity,
 * plus its own shortcut and session managers. injectMembers takes each value from its provider. It
 * writes the inherited pair through BaseActivity_MembersInjector's static setters, then sets the
 * two MainActivity fields with the setters defined here.
 */
package com.cynoria.charge.assist.ui;

import com.cynoria.charge.assist.utils.Navigator;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.ShortcutsManager;
import com.cynoria.charge.assist.widget.AlertManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ShortcutsManager> shortcutManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public MainActivity_MembersInjector(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<ShortcutsManager> shortcutManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.shortcutManagerProvider = shortcutManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AlertManager> alertManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<ShortcutsManager> shortcutManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new MainActivity_MembersInjector(alertManagerProvider, navigatorProvider, shortcutManagerProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Passing a MainActivity to BaseActivity's setters compiles only because MainActivity is a
    // BaseActivity. The base fields are filled first, then the subclass fields.
    BaseActivity_MembersInjector.injectAlertManager(instance, alertManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectShortcutManager(instance, shortcutManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * A plain assignment with no null check. MainActivity must leave shortcutManager and
   * sessionManager visible to this package.
   */
  public static void injectShortcutManager(MainActivity instance,
      ShortcutsManager shortcutManager) {
    instance.shortcutManager = shortcutManager;
  }

  public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}

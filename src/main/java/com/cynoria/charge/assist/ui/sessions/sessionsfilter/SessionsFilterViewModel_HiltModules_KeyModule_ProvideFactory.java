/*
 * Exposes KeyModule's string as a Dagger Factory. get() delegates to the static provide(), which
 * wraps the module's return value in a non-null check.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionsFilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SessionsFilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SessionsFilterViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the stateless instance is created the first time create() touches this class, and
   * every later call returns that same object.
   */
  private static final class InstanceHolder {
    private static final SessionsFilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionsFilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes KeyModule's SessionsOptionsViewModel key string to Dagger as a Factory, with get and
 * provide returning it after a not-null check.
 */
package com.cynoria.charge.assist.ui.sessions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionsOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SessionsOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SessionsOptionsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded on first use, so create always hands out the same factory object.
   */
  private static final class InstanceHolder {
    private static final SessionsOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionsOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

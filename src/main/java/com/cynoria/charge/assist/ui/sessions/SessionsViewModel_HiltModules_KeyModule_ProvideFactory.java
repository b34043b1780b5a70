/*
 * Exposes KeyModule's SessionsViewModel key string to Dagger as a Factory; get and provide return
 * it after a check that throws if it is null.
 */
package com.cynoria.charge.assist.ui.sessions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SessionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SessionsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on first access, giving create a single shared instance.
   */
  private static final class InstanceHolder {
    private static final SessionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes KeyModule's CompletedSessionViewModel key string to Dagger as a Factory; get and provide
 * both return it after a not-null check that throws if the module returns null.
 */
package com.cynoria.charge.assist.ui.session.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompletedSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompletedSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CompletedSessionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on first access, so create always returns this one shared factory.
   */
  private static final class InstanceHolder {
    private static final CompletedSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompletedSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

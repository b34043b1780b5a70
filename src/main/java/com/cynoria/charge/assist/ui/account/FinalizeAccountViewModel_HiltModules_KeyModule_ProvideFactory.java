/*
 * Supplies the FinalizeAccountViewModel key string as a Factory by delegating to
 * KeyModule.provide, and rejects a null result through checkNotNullFromProvides.
 */
package com.cynoria.charge.assist.ui.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinalizeAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FinalizeAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FinalizeAccountViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes the holder class once, the first time create reads it, so every create
   * call returns the same stateless instance.
   */
  private static final class InstanceHolder {
    private static final FinalizeAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinalizeAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

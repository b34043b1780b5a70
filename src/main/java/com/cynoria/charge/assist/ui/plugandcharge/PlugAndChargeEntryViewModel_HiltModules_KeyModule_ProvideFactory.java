/*
 * Exposes the key string from PlugAndChargeEntryViewModel_HiltModules.KeyModule as a Dagger
 * factory. The factory holds no state, so create returns one shared instance that InstanceHolder
 * builds on first use. Provide rejects a null key through Preconditions.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlugAndChargeEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlugAndChargeEntryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlugAndChargeEntryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlugAndChargeEntryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlugAndChargeEntryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

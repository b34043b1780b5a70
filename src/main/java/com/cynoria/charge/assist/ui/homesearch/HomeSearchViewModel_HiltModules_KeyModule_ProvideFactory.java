/*
 * Supplies the HomeSearchViewModel key String to the graph. create always returns the one instance
 * held by InstanceHolder, built on first use, and get simply calls provide, which reads
 * KeyModule.provide and rejects a null result through checkNotNullFromProvides.
 */
package com.cynoria.charge.assist.ui.homesearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeSearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HomeSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

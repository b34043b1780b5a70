/*
 * Gives Dagger the string from HomeScreenViewModel_HiltModules.KeyModule as a Factory<String>.
 * Both get and the static provide return that string after a null check.
 */
package com.cynoria.charge.assist.ui.homescreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder is initialised the first time create runs, so the single shared factory is
    // built lazily and thread-safely by class loading.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the @Provides method returns null, so the set never
    // gains a null element.
    return Preconditions.checkNotNullFromProvides(HomeScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes KeyModule.provide as a Dagger Factory of String. Both get and the static provide return
 * the class-name key after a non-null check. create always returns the single instance held by
 * InstanceHolder, which the JVM builds on first access.
 */
package com.cynoria.charge.assist.ui.session.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargeManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChargeManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // enters the set.
    return Preconditions.checkNotNullFromProvides(ChargeManagementViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChargeManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChargeManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the AddPaymentViewModel key string to Dagger. get() and the static provide() both
 * return the KeyModule value after a null check. create() always hands out one shared factory.
 */
package com.cynoria.charge.assist.ui.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The factory has no state, so it returns the single instance held by InstanceHolder. That
   * instance is built when the nested class is first loaded.
   */
  public static AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(AddPaymentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

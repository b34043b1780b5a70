/*
 * Supplies the PaymentAddCardViewModel key string to Dagger. get() and the static provide() both
 * return the KeyModule value after a non-null check. create() always returns one shared, stateless
 * factory.
 */
package com.cynoria.charge.assist.ui.payment.creditcard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentAddCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Hands out the instance from InstanceHolder. It is created on first load of that nested class
   * and shared by every later caller.
   */
  public static PaymentAddCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide ever returns null.
    return Preconditions.checkNotNullFromProvides(PaymentAddCardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PaymentAddCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentAddCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

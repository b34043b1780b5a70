/*
 * Supplies the PaymentAddChargeCardViewModel key string to Dagger. get() and the static provide()
 * both return the KeyModule value after a non-null check. create() always reuses one stateless
 * factory.
 */
package com.cynoria.charge.assist.ui.payment.chargecard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentAddChargeCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the lone instance from InstanceHolder. It is created when that nested class is first
   * loaded, and later calls share it.
   */
  public static PaymentAddChargeCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws rather than letting a null key reach the set.
    return Preconditions.checkNotNullFromProvides(PaymentAddChargeCardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PaymentAddChargeCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentAddChargeCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

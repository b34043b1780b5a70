/*
 * Supplies the view model's class-name key as a Factory of String by delegating to
 * KeyModule.provide. The factory holds no state. For that reason create always hands back the same
 * single instance, which is kept in a nested holder class.
 */
package com.cynoria.charge.assist.ui.payment.googlepay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentAddGoogleCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaymentAddGoogleCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Preconditions.checkNotNullFromProvides throws if the module method returns null, because a
    // provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(PaymentAddGoogleCardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised on the first read of INSTANCE. That gives a lazily created
     * singleton without explicit locking.
     */
    private static final PaymentAddGoogleCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentAddGoogleCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

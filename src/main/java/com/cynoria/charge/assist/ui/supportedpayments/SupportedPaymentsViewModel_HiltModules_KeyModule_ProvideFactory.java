/*
 * Supplies the view model key string from KeyModule.provide through one shared factory instance.
 * That instance is created lazily by the InstanceHolder holder class the first time create runs.
 */
package com.cynoria.charge.assist.ui.supportedpayments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SupportedPaymentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SupportedPaymentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so callers never
    // receive a null key.
    return Preconditions.checkNotNullFromProvides(SupportedPaymentsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SupportedPaymentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportedPaymentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the TransactionOverviewViewModel key string from KeyModule.provide through one shared
 * factory instance. That instance is created lazily by the InstanceHolder holder class the first
 * time create runs.
 */
package com.cynoria.charge.assist.ui.transactionoverview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransactionOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TransactionOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so callers never
    // receive a null key.
    return Preconditions.checkNotNullFromProvides(TransactionOverviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TransactionOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransactionOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

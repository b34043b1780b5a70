/*
 * Gives Dagger the QrViewModel key string. get and provide both return KeyModule.provide() after a
 * not-null check, and create always returns the same factory object.
 */
package com.cynoria.charge.assist.ui.qrcode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QrViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QrViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(QrViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is initialized lazily on first use, which yields a single shared factory without
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final QrViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

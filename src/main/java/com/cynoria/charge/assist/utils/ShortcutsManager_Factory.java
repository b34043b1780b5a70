/*
 * Builds ShortcutsManager for Dagger from one Context provider. get reads the context and passes
 * it through newInstance to the ShortcutsManager constructor.
 */
package com.cynoria.charge.assist.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortcutsManager_Factory implements Factory<ShortcutsManager> {
  private final Provider<Context> contextProvider;

  public ShortcutsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortcutsManager get() {
    // The context is fetched on every get call rather than once when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static ShortcutsManager_Factory create(Provider<Context> contextProvider) {
    return new ShortcutsManager_Factory(contextProvider);
  }

  public static ShortcutsManager newInstance(Context context) {
    return new ShortcutsManager(context);
  }
}

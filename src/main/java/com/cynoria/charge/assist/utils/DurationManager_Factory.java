/*
 * Builds DurationManager for Dagger from one Context provider. get reads the context and passes it
 * through newInstance to the DurationManager constructor.
 */
package com.cynoria.charge.assist.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DurationManager_Factory implements Factory<DurationManager> {
  private final Provider<Context> contextProvider;

  public DurationManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DurationManager get() {
    // The context is fetched on every get call rather than once when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static DurationManager_Factory create(Provider<Context> contextProvider) {
    return new DurationManager_Factory(contextProvider);
  }

  public static DurationManager newInstance(Context context) {
    return new DurationManager(context);
  }
}

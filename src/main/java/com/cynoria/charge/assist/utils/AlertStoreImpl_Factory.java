/*
 * Builds AlertStoreImpl for Dagger from one Context provider. get reads the context and passes it
 * through newInstance to the AlertStoreImpl constructor.
 */
package com.cynoria.charge.assist.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertStoreImpl_Factory implements Factory<AlertStoreImpl> {
  private final Provider<Context> appContextProvider;

  public AlertStoreImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AlertStoreImpl get() {
    // The context is fetched on every get call rather than once when the factory is created.
    return newInstance(appContextProvider.get());
  }

  public static AlertStoreImpl_Factory create(Provider<Context> appContextProvider) {
    return new AlertStoreImpl_Factory(appContextProvider);
  }

  public static AlertStoreImpl newInstance(Context appContext) {
    return new AlertStoreImpl(appContext);
  }
}

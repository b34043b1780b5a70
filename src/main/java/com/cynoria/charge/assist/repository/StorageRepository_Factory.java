/*
 * Supplies StorageRepository objects from an Android Context provider and an AnalyticsHelper
 * provider. Both are resolved on each get() and passed through newInstance to the constructor.
 */
package com.cynoria.charge.assist.repository;

import android.content.Context;

import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageRepository_Factory implements Factory<StorageRepository> {
  /**
   * This provider supplies the Context given to the repository. The parameter is named appContext,
   * but this factory does not check which kind of Context the provider returns.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  public StorageRepository_Factory(Provider<Context> appContextProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    this.appContextProvider = appContextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public StorageRepository get() {
    return newInstance(appContextProvider.get(), analyticsProvider.get());
  }

  public static StorageRepository_Factory create(Provider<Context> appContextProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new StorageRepository_Factory(appContextProvider, analyticsProvider);
  }

  public static StorageRepository newInstance(Context appContext, AnalyticsHelper analytics) {
    return new StorageRepository(appContext, analytics);
  }
}

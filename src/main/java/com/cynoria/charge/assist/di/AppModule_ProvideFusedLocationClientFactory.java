/*
 * Supplies the Play services FusedLocationProviderClient by passing the application Context to
 * AppModule.provideFusedLocationClient and null-checking the result.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFusedLocationClientFactory implements Factory<FusedLocationProviderClient> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideFusedLocationClientFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    // Nothing is cached, so every get() call asks the module for a client again with a freshly
    // fetched Context.
    return provideFusedLocationClient(appContextProvider.get());
  }

  public static AppModule_ProvideFusedLocationClientFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideFusedLocationClientFactory(appContextProvider);
  }

  public static FusedLocationProviderClient provideFusedLocationClient(Context appContext) {
    // A null client from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFusedLocationClient(appContext));
  }
}

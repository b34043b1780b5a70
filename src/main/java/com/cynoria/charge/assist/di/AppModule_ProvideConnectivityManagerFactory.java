/*
 * Dagger factory that delegates to AppModule.provideConnectivityManager, reading the context from
 * its Provider on each get() call. The static method can be called directly with a ready context.
 * Both paths throw if the module returns null.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;
import android.net.ConnectivityManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideConnectivityManagerFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // Nothing is cached here; each get() asks the module again.
    return provideConnectivityManager(appContextProvider.get());
  }

  public static AppModule_ProvideConnectivityManagerFactory create(Provider<Context> appContextProvider) {
    return new AppModule_ProvideConnectivityManagerFactory(appContextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context appContext) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConnectivityManager(appContext));
  }
}

/*
 * Dagger factory for NetworkStateDateSource, built from an Android Context and a
 * ConnectivityManager. create keeps both providers; get() resolves the context first, then the
 * connectivity manager, and constructs a new source through newInstance.
 */
package com.cynoria.charge.assist.repository;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStateDateSource_Factory implements Factory<NetworkStateDateSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NetworkStateDateSource_Factory(Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.contextProvider = contextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public NetworkStateDateSource get() {
    // No instance is kept between calls; each call fetches both values again, so the context
    // passed is whatever the provider yields at that moment.
    return newInstance(contextProvider.get(), connectivityManagerProvider.get());
  }

  public static NetworkStateDateSource_Factory create(Provider<Context> contextProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new NetworkStateDateSource_Factory(contextProvider, connectivityManagerProvider);
  }

  public static NetworkStateDateSource newInstance(Context context,
      ConnectivityManager connectivityManager) {
    return new NetworkStateDateSource(context, connectivityManager);
  }
}

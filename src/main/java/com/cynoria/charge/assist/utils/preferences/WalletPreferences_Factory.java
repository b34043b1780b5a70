/*
 * Supplies WalletPreferences to Dagger. get reads a Context and a Gson from the two providers and
 * passes them to newInstance, which builds a new object on every call.
 */
package com.cynoria.charge.assist.utils.preferences;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletPreferences_Factory implements Factory<WalletPreferences> {
  private final Provider<Context> appContextProvider;

  private final Provider<Gson> gsonProvider;

  public WalletPreferences_Factory(Provider<Context> appContextProvider,
      Provider<Gson> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WalletPreferences get() {
    // The arguments must follow the constructor's order, context first and then Gson. Both
    // providers are queried on each call.
    return newInstance(appContextProvider.get(), gsonProvider.get());
  }

  public static WalletPreferences_Factory create(Provider<Context> appContextProvider,
      Provider<Gson> gsonProvider) {
    return new WalletPreferences_Factory(appContextProvider, gsonProvider);
  }

  public static WalletPreferences newInstance(Context appContext, Gson gson) {
    return new WalletPreferences(appContext, gson);
  }
}

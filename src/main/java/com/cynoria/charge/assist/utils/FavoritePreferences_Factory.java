/*
 * Builds FavoritePreferences for Dagger from one Context provider. get reads the context and
 * passes it through newInstance to the FavoritePreferences constructor.
 */
package com.cynoria.charge.assist.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritePreferences_Factory implements Factory<FavoritePreferences> {
  private final Provider<Context> contextProvider;

  public FavoritePreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FavoritePreferences get() {
    // The context is fetched on every get call rather than once when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static FavoritePreferences_Factory create(Provider<Context> contextProvider) {
    return new FavoritePreferences_Factory(contextProvider);
  }

  public static FavoritePreferences newInstance(Context context) {
    return new FavoritePreferences(context);
  }
}

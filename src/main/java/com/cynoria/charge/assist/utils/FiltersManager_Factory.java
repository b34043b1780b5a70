/*
 * Builds FiltersManager for Dagger from two providers, a Context and a SharedPreferencesManager.
 * The constructor and create only store the providers. get reads one value from each and passes
 * them to newInstance, which calls the FiltersManager constructor.
 */
package com.cynoria.charge.assist.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FiltersManager_Factory implements Factory<FiltersManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public FiltersManager_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public FiltersManager get() {
    // Both providers are read on every get call, and the arguments must stay in the constructor's
    // order: context first, then the preferences manager.
    return newInstance(contextProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static FiltersManager_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new FiltersManager_Factory(contextProvider, sharedPreferencesManagerProvider);
  }

  public static FiltersManager newInstance(Context context,
      SharedPreferencesManager sharedPreferencesManager) {
    return new FiltersManager(context, sharedPreferencesManager);
  }
}

/*
 * Builds LocationManager objects for Dagger by asking the application Context provider and the
 * SharedPreferencesManager provider for one value each on every get call, then passing both to
 * newInstance. newInstance calls the constructor, so each get returns a new LocationManager.
 */
package com.cynoria.charge.assist.utils.managers;

import android.content.Context;

import com.cynoria.charge.assist.utils.SharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManager_Factory implements Factory<LocationManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  /**
   * Only stores the providers. Nothing is asked of them until get runs, so building the factory
   * creates no dependencies.
   */
  public LocationManager_Factory(Provider<Context> appContextProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public LocationManager get() {
    return newInstance(appContextProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static LocationManager_Factory create(Provider<Context> appContextProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new LocationManager_Factory(appContextProvider, sharedPreferencesManagerProvider);
  }

  public static LocationManager newInstance(Context appContext,
      SharedPreferencesManager sharedPreferencesManager) {
    return new LocationManager(appContext, sharedPreferencesManager);
  }
}

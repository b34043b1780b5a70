/*
 * Builds SettingsManager for Dagger from one SharedPreferencesManager provider. get reads the
 * manager and passes it through newInstance to the SettingsManager constructor.
 */
package com.cynoria.charge.assist.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsManager_Factory implements Factory<SettingsManager> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public SettingsManager_Factory(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public SettingsManager get() {
    // The preferences manager is fetched on every get call, so the SettingsManager receives
    // whatever instance the provider returns then.
    return newInstance(sharedPreferencesManagerProvider.get());
  }

  public static SettingsManager_Factory create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new SettingsManager_Factory(sharedPreferencesManagerProvider);
  }

  public static SettingsManager newInstance(SharedPreferencesManager sharedPreferencesManager) {
    return new SettingsManager(sharedPreferencesManager);
  }
}

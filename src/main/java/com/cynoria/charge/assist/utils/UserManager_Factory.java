/*
 * Builds UserManager for Dagger from one SharedPreferencesManager provider. get reads the manager
 * and passes it through newInstance to the UserManager constructor.
 */
package com.cynoria.charge.assist.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public UserManager_Factory(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public UserManager get() {
    // The preferences manager is fetched on every get call, so the UserManager receives whatever
    // instance the provider returns then.
    return newInstance(sharedPreferencesManagerProvider.get());
  }

  public static UserManager_Factory create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new UserManager_Factory(sharedPreferencesManagerProvider);
  }

  public static UserManager newInstance(SharedPreferencesManager sharedPreferencesManager) {
    return new UserManager(sharedPreferencesManager);
  }
}

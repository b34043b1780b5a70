/*
 * Dagger factory for AlertRepositoryImpl, which needs a WorkManager and an AlertStore. create
 * keeps both providers unresolved; get() resolves them in that order and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.cynoria.charge.assist.repository;

import androidx.work.WorkManager;

import com.cynoria.charge.assist.utils.AlertStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertRepositoryImpl_Factory implements Factory<AlertRepositoryImpl> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<AlertStore> alertStoreProvider;

  public AlertRepositoryImpl_Factory(Provider<WorkManager> workManagerProvider,
      Provider<AlertStore> alertStoreProvider) {
    this.workManagerProvider = workManagerProvider;
    this.alertStoreProvider = alertStoreProvider;
  }

  @Override
  public AlertRepositoryImpl get() {
    // Each call asks both providers again and constructs a new repository, so this factory itself
    // keeps no instance.
    return newInstance(workManagerProvider.get(), alertStoreProvider.get());
  }

  public static AlertRepositoryImpl_Factory create(Provider<WorkManager> workManagerProvider,
      Provider<AlertStore> alertStoreProvider) {
    return new AlertRepositoryImpl_Factory(workManagerProvider, alertStoreProvider);
  }

  public static AlertRepositoryImpl newInstance(WorkManager workManager, AlertStore alertStore) {
    return new AlertRepositoryImpl(workManager, alertStore);
  }
}

/*
 * Dagger factory for AccountPreferencesDataSource. create only wraps the store provider; each
 * get() asks the provider for an RxDataStore and hands it to newInstance, which runs the
 * constructor.
 */
package com.cynoria.charge.assist.repository;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.rxjava2.RxDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPreferencesDataSource_Factory implements Factory<AccountPreferencesDataSource> {
  private final Provider<RxDataStore<Preferences>> dataStoreProvider;

  public AccountPreferencesDataSource_Factory(Provider<RxDataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AccountPreferencesDataSource get() {
    // Builds a new data source on each call; whether the store is shared depends on what the
    // provider returns.
    return newInstance(dataStoreProvider.get());
  }

  public static AccountPreferencesDataSource_Factory create(
      Provider<RxDataStore<Preferences>> dataStoreProvider) {
    return new AccountPreferencesDataSource_Factory(dataStoreProvider);
  }

  public static AccountPreferencesDataSource newInstance(
      RxDataStore<Preferences> dataStore) {
    return new AccountPreferencesDataSource(dataStore);
  }
}

/*
 * Supplies AccountDataSource objects for Dagger from a single provider of RxDataStore<Account>.
 * Each get() passes the store that provider yields to newInstance, which builds the data source.
 */
package com.cynoria.charge.assist.repository.user;

import androidx.datastore.rxjava2.RxDataStore;

import com.cynoria.charge.assist.proto.Account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDataSource_Factory implements Factory<AccountDataSource> {
  private final Provider<RxDataStore<Account>> accountDataStoreProvider;

  public AccountDataSource_Factory(Provider<RxDataStore<Account>> accountDataStoreProvider) {
    this.accountDataStoreProvider = accountDataStoreProvider;
  }

  @Override
  public AccountDataSource get() {
    // The provider is asked again on every call, so whether callers share one store depends on how
    // that provider is scoped, not on this class.
    return newInstance(accountDataStoreProvider.get());
  }

  public static AccountDataSource_Factory create(
      Provider<RxDataStore<Account>> accountDataStoreProvider) {
    return new AccountDataSource_Factory(accountDataStoreProvider);
  }

  public static AccountDataSource newInstance(RxDataStore<Account> accountDataStore) {
    return new AccountDataSource(accountDataStore);
  }
}

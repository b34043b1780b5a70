/*
 * Supplies the RxDataStore of Account records. get() takes a Context and a Tink Aead from its
 * providers and hands both to AppModule.provideAccountDataStore. The result is checked for null
 * before it is returned.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import androidx.datastore.rxjava2.RxDataStore;

import com.google.crypto.tink.Aead;
import com.cynoria.charge.assist.proto.Account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccountDataStoreFactory implements Factory<RxDataStore<Account>> {
  private final Provider<Context> appContextProvider;

  private final Provider<Aead> aeadProvider;

  public AppModule_ProvideAccountDataStoreFactory(Provider<Context> appContextProvider,
      Provider<Aead> aeadProvider) {
    this.appContextProvider = appContextProvider;
    this.aeadProvider = aeadProvider;
  }

  @Override
  public RxDataStore<Account> get() {
    // Both providers are queried on every call and nothing is cached here, so each call asks the
    // module for a store again.
    return provideAccountDataStore(appContextProvider.get(), aeadProvider.get());
  }

  public static AppModule_ProvideAccountDataStoreFactory create(
      Provider<Context> appContextProvider, Provider<Aead> aeadProvider) {
    return new AppModule_ProvideAccountDataStoreFactory(appContextProvider, aeadProvider);
  }

  public static RxDataStore<Account> provideAccountDataStore(Context appContext, Aead aead) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // never reaches the code that injects the store.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAccountDataStore(appContext, aead));
  }
}

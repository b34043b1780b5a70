/*
 * Supplies a Preferences-based RxDataStore by passing the application Context to
 * AppModule.providePreferenceDataStore. Unlike the account and settings store factories in this
 * package, it takes no Aead.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.rxjava2.RxDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferenceDataStoreFactory implements Factory<RxDataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvidePreferenceDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public RxDataStore<Preferences> get() {
    // The store is not cached here, so each get() call asks the module again with a freshly
    // fetched Context.
    return providePreferenceDataStore(appContextProvider.get());
  }

  public static AppModule_ProvidePreferenceDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvidePreferenceDataStoreFactory(appContextProvider);
  }

  public static RxDataStore<Preferences> providePreferenceDataStore(Context appContext) {
    // A null store from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePreferenceDataStore(appContext));
  }
}

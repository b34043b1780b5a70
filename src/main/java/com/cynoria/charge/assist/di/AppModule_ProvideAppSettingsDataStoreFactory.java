/*
 * Supplies the RxDataStore holding AppSettingsModel. get() pulls a Context and an Aead and passes
 * them to AppModule.provideAppSettingsDataStore, with a null check on the result. It mirrors the
 * account data store factory and differs only in the stored type and the module method.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import androidx.datastore.rxjava2.RxDataStore;

import com.google.crypto.tink.Aead;
import com.cynoria.charge.assist.proto.AppSettingsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application settings reading or writing.
 */
public final class AppModule_ProvideAppSettingsDataStoreFactory implements Factory<RxDataStore<AppSettingsModel>> {
  private final Provider<Context> appContextProvider;

  private final Provider<Aead> aeadProvider;

  public AppModule_ProvideAppSettingsDataStoreFactory(Provider<Context> appContextProvider,
      Provider<Aead> aeadProvider) {
    this.appContextProvider = appContextProvider;
    this.aeadProvider = aeadProvider;
  }

  @Override
  public RxDataStore<AppSettingsModel> get() {
    // Both inputs are fetched on each call, and this class holds no store of its own.
    return provideAppSettingsDataStore(appContextProvider.get(), aeadProvider.get());
  }

  public static AppModule_ProvideAppSettingsDataStoreFactory create(
      Provider<Context> appContextProvider, Provider<Aead> aeadProvider) {
    return new AppModule_ProvideAppSettingsDataStoreFactory(appContextProvider, aeadProvider);
  }

  public static RxDataStore<AppSettingsModel> provideAppSettingsDataStore(Context appContext,
      Aead aead) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppSettingsDataStore(appContext, aead));
  }
}

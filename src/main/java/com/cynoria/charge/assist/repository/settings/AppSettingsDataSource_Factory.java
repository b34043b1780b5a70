/*
 * Builds AppSettingsDataSource objects for Dagger from two providers, one for ApiService and one
 * for an RxDataStore of AppSettingsModel. The constructor or create stores the providers. Each
 * get() pulls one value from each provider and hands both to newInstance, which calls the
 * AppSettingsDataSource constructor directly.
 */
package com.cynoria.charge.assist.repository.settings;

import androidx.datastore.rxjava2.RxDataStore;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.proto.AppSettingsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsDataSource_Factory implements Factory<AppSettingsDataSource> {
  private final Provider<ApiService> cynoRiaServiceProvider;

  private final Provider<RxDataStore<AppSettingsModel>> appSettingsDataStoreProvider;

  public AppSettingsDataSource_Factory(Provider<ApiService> cynoRiaServiceProvider,
      Provider<RxDataStore<AppSettingsModel>> appSettingsDataStoreProvider) {
    this.cynoRiaServiceProvider = cynoRiaServiceProvider;
    this.appSettingsDataStoreProvider = appSettingsDataStoreProvider;
  }

  @Override
  public AppSettingsDataSource get() {
    // Java evaluates arguments left to right, so the service provider runs before the data-store
    // provider on every call.
    return newInstance(cynoRiaServiceProvider.get(), appSettingsDataStoreProvider.get());
  }

  public static AppSettingsDataSource_Factory create(
      Provider<ApiService> cynoRiaServiceProvider,
      Provider<RxDataStore<AppSettingsModel>> appSettingsDataStoreProvider) {
    return new AppSettingsDataSource_Factory(cynoRiaServiceProvider, appSettingsDataStoreProvider);
  }

  /**
   * Takes already-resolved values, so no provider is involved and nothing here checks them for
   * null.
   */
  public static AppSettingsDataSource newInstance(ApiService cynoRiaService,
      RxDataStore<AppSettingsModel> appSettingsDataStore) {
    return new AppSettingsDataSource(cynoRiaService, appSettingsDataStore);
  }
}

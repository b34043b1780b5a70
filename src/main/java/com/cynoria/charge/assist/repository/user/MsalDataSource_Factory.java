/*
 * Creates MsalDataSource objects for Dagger from one Context provider. get() resolves the context
 * and newInstance passes it to the constructor.
 */
package com.cynoria.charge.assist.repository.user;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsalDataSource_Factory implements Factory<MsalDataSource> {
  private final Provider<Context> appContextProvider;

  public MsalDataSource_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MsalDataSource get() {
    return newInstance(appContextProvider.get());
  }

  public static MsalDataSource_Factory create(Provider<Context> appContextProvider) {
    return new MsalDataSource_Factory(appContextProvider);
  }

  /**
   * Skips providers entirely and hands the given Context straight to the constructor.
   */
  public static MsalDataSource newInstance(Context appContext) {
    return new MsalDataSource(appContext);
  }
}

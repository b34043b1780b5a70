/*
 * Derives a second OkHttpClient from a base client. get() fetches the base client and passes it to
 * AppModule.provideExtendedTimeoutOkHttp, and the client it returns is null-checked and handed
 * out.
 */
package com.cynoria.charge.assist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideExtendedTimeoutOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> baseClientProvider;

  public AppModule_ProvideExtendedTimeoutOkHttpFactory(Provider<OkHttpClient> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public OkHttpClient get() {
    // The base client is fetched again on every call, so nothing here ties the result to one base
    // instance.
    return provideExtendedTimeoutOkHttp(baseClientProvider.get());
  }

  public static AppModule_ProvideExtendedTimeoutOkHttpFactory create(
      Provider<OkHttpClient> baseClientProvider) {
    return new AppModule_ProvideExtendedTimeoutOkHttpFactory(baseClientProvider);
  }

  public static OkHttpClient provideExtendedTimeoutOkHttp(OkHttpClient baseClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideExtendedTimeoutOkHttp(baseClient));
  }
}

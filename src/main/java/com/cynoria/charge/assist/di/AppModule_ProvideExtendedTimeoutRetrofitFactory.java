/*
 * Builds a Retrofit from a Gson and an OkHttpClient via AppModule.provideExtendedTimeoutRetrofit.
 * The OkHttpClient type matches what this package's extended-timeout client factory returns, but
 * which client is passed is set by the provider given to create().
 */
package com.cynoria.charge.assist.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideExtendedTimeoutRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideExtendedTimeoutRetrofitFactory(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is fetched before the client, and both are pulled again on each call.
    return provideExtendedTimeoutRetrofit(gsonProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvideExtendedTimeoutRetrofitFactory create(
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideExtendedTimeoutRetrofitFactory(gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideExtendedTimeoutRetrofit(Gson gson, OkHttpClient okHttp) {
    // A null Retrofit from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideExtendedTimeoutRetrofit(gson, okHttp));
  }
}

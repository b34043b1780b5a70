/*
 * Dagger factory that creates an ApiService from whichever Retrofit its Provider supplies, by way
 * of AppModule.provideTimeoutCynoRiaService. The extended-timeout qualifier lives on the module
 * method, not here.
 */
package com.cynoria.charge.assist.di;

import com.cynoria.charge.assist.api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AppModule_ProvideTimeoutCynoRiaServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideTimeoutCynoRiaServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideTimeoutCynoRiaService(retrofitProvider.get());
  }

  public static AppModule_ProvideTimeoutCynoRiaServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideTimeoutCynoRiaServiceFactory(retrofitProvider);
  }

  public static ApiService provideTimeoutCynoRiaService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTimeoutCynoRiaService(retrofit));
  }
}

/*
 * Dagger factory that builds a Retrofit from a Gson provider and an OkHttpClient provider by
 * delegating to AppModule.provideRetrofit. It does no caching of its own. The static method lets
 * the component pass ready instances and throws on a null result.
 */
package com.cynoria.charge.assist.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  public AppModule_ProvideRetrofitFactory(Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpProvider) {
    this.gsonProvider = gsonProvider;
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved on every call, Gson first, then the client, and a new Retrofit
    // is built each time.
    return provideRetrofit(gsonProvider.get(), okHttpProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpProvider) {
    return new AppModule_ProvideRetrofitFactory(gsonProvider, okHttpProvider);
  }

  public static Retrofit provideRetrofit(Gson gson, OkHttpClient okHttp) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(gson, okHttp));
  }
}

/*
 * Builds an OkHttpClient from a UserManager and a TokenAuthenticator via AppModule.provideOkHttp.
 * The extended-timeout client factory in this package takes an OkHttpClient as its base, and which
 * client it receives is set by its provider.
 */
package com.cynoria.charge.assist.di;

import com.cynoria.charge.assist.api.TokenAuthenticator;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  public AppModule_ProvideOkHttpFactory(Provider<UserManager> userManagerProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    this.userManagerProvider = userManagerProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The UserManager is fetched before the authenticator, and each call pulls both again and
    // builds through the module anew.
    return provideOkHttp(userManagerProvider.get(), tokenAuthenticatorProvider.get());
  }

  public static AppModule_ProvideOkHttpFactory create(Provider<UserManager> userManagerProvider,
      Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
    return new AppModule_ProvideOkHttpFactory(userManagerProvider, tokenAuthenticatorProvider);
  }

  public static OkHttpClient provideOkHttp(UserManager userManager,
      TokenAuthenticator tokenAuthenticator) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns a null client.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttp(userManager, tokenAuthenticator));
  }
}

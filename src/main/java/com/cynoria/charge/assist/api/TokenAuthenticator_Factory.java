/*
 * Builds TokenAuthenticator instances for Dagger: get() fetches an OAuthRepository from the
 * provider and passes it to newInstance(), which calls the constructor.
 */
package com.cynoria.charge.assist.api;

import com.cynoria.charge.assist.repository.user.OAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<OAuthRepository> oAuthRepositoryProvider;

  public TokenAuthenticator_Factory(Provider<OAuthRepository> oAuthRepositoryProvider) {
    this.oAuthRepositoryProvider = oAuthRepositoryProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Nothing is cached, so each get() call yields a new TokenAuthenticator holding whatever
    // repository the provider returns at that moment.
    return newInstance(oAuthRepositoryProvider.get());
  }

  public static TokenAuthenticator_Factory create(
      Provider<OAuthRepository> oAuthRepositoryProvider) {
    return new TokenAuthenticator_Factory(oAuthRepositoryProvider);
  }

  public static TokenAuthenticator newInstance(OAuthRepository oAuthRepository) {
    return new TokenAuthenticator(oAuthRepository);
  }
}

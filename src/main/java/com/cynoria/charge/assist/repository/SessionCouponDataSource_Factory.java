/*
 * Creates SessionCouponDataSource objects for Dagger. The factory keeps an API service provider
 * and a user manager provider, and each get() resolves both and forwards them through newInstance
 * to the constructor.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCouponDataSource_Factory implements Factory<SessionCouponDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public SessionCouponDataSource_Factory(Provider<ApiService> apiServiceProvider,
      Provider<UserManager> userManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SessionCouponDataSource get() {
    return newInstance(apiServiceProvider.get(), userManagerProvider.get());
  }

  public static SessionCouponDataSource_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new SessionCouponDataSource_Factory(apiServiceProvider, userManagerProvider);
  }

  /**
   * This is the direct construction path that skips the providers, for callers that already hold
   * both dependencies. get() delegates here, so the constructor is called from one place.
   */
  public static SessionCouponDataSource newInstance(ApiService apiService,
      UserManager userManager) {
    return new SessionCouponDataSource(apiService, userManager);
  }
}

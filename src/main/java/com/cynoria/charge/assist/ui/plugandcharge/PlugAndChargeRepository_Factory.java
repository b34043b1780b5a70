/*
 * Builds PlugAndChargeRepository instances for Dagger from providers of the API service and the
 * user manager. Get resolves both providers only when it is called and passes the results to
 * newInstance, which calls the repository constructor. Create wraps the providers in a new factory
 * for use where providers are at hand.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlugAndChargeRepository_Factory implements Factory<PlugAndChargeRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public PlugAndChargeRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<UserManager> userManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public PlugAndChargeRepository get() {
    // Every call constructs a new repository from values the two providers return at that moment.
    return newInstance(apiServiceProvider.get(), userManagerProvider.get());
  }

  public static PlugAndChargeRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new PlugAndChargeRepository_Factory(apiServiceProvider, userManagerProvider);
  }

  public static PlugAndChargeRepository newInstance(ApiService apiService,
      UserManager userManager) {
    // Argument order follows the constructor: API service first, then user manager.
    return new PlugAndChargeRepository(apiService, userManager);
  }
}

/*
 * Supplies ReceiptRepository objects by pulling an API service and a user manager from their
 * providers on each get() call. The two values are passed, in that order, to the constructor
 * through newInstance.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptRepository_Factory implements Factory<ReceiptRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<UserManager> userManagerProvider;

  public ReceiptRepository_Factory(Provider<ApiService> apiProvider,
      Provider<UserManager> userManagerProvider) {
    this.apiProvider = apiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ReceiptRepository get() {
    return newInstance(apiProvider.get(), userManagerProvider.get());
  }

  /**
   * This static entry point only wraps the two providers, and neither is queried until get() runs.
   */
  public static ReceiptRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<UserManager> userManagerProvider) {
    return new ReceiptRepository_Factory(apiProvider, userManagerProvider);
  }

  public static ReceiptRepository newInstance(ApiService api, UserManager userManager) {
    return new ReceiptRepository(api, userManager);
  }
}

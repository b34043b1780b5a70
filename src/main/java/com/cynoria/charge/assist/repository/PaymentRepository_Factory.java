/*
 * Builds PaymentRepository objects for Dagger from four providers: an API service, a user manager
 * and two preference stores. The providers are kept from construction. Each get() call asks every
 * provider for a value and passes the four results, in constructor order, to newInstance.
 * newInstance is the one place that calls the repository constructor, so callers that already hold
 * the dependencies can use it directly.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.utils.UserManager;
import com.cynoria.charge.assist.utils.preferences.PaymentCounterPreferences;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentRepository_Factory implements Factory<PaymentRepository> {
  /**
   * Providers are stored without a null check, so a null provider only fails with a
   * NullPointerException when get() dereferences it.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PaymentCounterPreferences> paymentCounterPreferencesProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  public PaymentRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PaymentCounterPreferences> paymentCounterPreferencesProvider,
      Provider<WalletPreferences> walletPreferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userManagerProvider = userManagerProvider;
    this.paymentCounterPreferencesProvider = paymentCounterPreferencesProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
  }

  @Override
  public PaymentRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in this order on every
    // call. A new repository is built each time, and whether two calls share dependency objects
    // depends on how each provider is scoped.
    return newInstance(apiServiceProvider.get(), userManagerProvider.get(), paymentCounterPreferencesProvider.get(), walletPreferencesProvider.get());
  }

  public static PaymentRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PaymentCounterPreferences> paymentCounterPreferencesProvider,
      Provider<WalletPreferences> walletPreferencesProvider) {
    return new PaymentRepository_Factory(apiServiceProvider, userManagerProvider, paymentCounterPreferencesProvider, walletPreferencesProvider);
  }

  public static PaymentRepository newInstance(ApiService apiService, UserManager userManager,
      PaymentCounterPreferences paymentCounterPreferences, WalletPreferences walletPreferences) {
    return new PaymentRepository(apiService, userManager, paymentCounterPreferences, walletPreferences);
  }
}

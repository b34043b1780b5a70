/*
 * Assembles LoginDataSource objects for Dagger from seven providers: the API service, user
 * manager, and the account, OAuth, account-preference, payment and app-settings repositories. The
 * providers sit in final fields. get() resolves each one once, in field order, and newInstance
 * forwards the results unchanged to the LoginDataSource constructor. AccountRepository and
 * OAuthRepository are used without imports, so they share this package.
 */
package com.cynoria.charge.assist.repository.user;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.repository.AccountPreferencesRepository;
import com.cynoria.charge.assist.repository.PaymentRepository;
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginDataSource_Factory implements Factory<LoginDataSource> {
  private final Provider<ApiService> cynoRiaServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OAuthRepository> oAuthRepositoryProvider;

  private final Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  /**
   * The seven parameter types all differ, so a swapped argument here, in create or in newInstance
   * fails to compile rather than silently wiring the wrong dependency.
   */
  public LoginDataSource_Factory(Provider<ApiService> cynoRiaServiceProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OAuthRepository> oAuthRepositoryProvider,
      Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.cynoRiaServiceProvider = cynoRiaServiceProvider;
    this.userManagerProvider = userManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.oAuthRepositoryProvider = oAuthRepositoryProvider;
    this.accountPreferencesRepositoryProvider = accountPreferencesRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public LoginDataSource get() {
    // All seven providers are called on each get(), left to right, and a new LoginDataSource is
    // built every time. If one provider throws, the earlier ones have already run and no data
    // source is returned.
    return newInstance(cynoRiaServiceProvider.get(), userManagerProvider.get(), accountRepositoryProvider.get(), oAuthRepositoryProvider.get(), accountPreferencesRepositoryProvider.get(), paymentRepositoryProvider.get(), appSettingsRepositoryProvider.get());
  }

  /**
   * Adds no checks: a null provider is stored as is and only fails with a NullPointerException
   * once get() calls it.
   */
  public static LoginDataSource_Factory create(
      Provider<ApiService> cynoRiaServiceProvider, Provider<UserManager> userManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OAuthRepository> oAuthRepositoryProvider,
      Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new LoginDataSource_Factory(cynoRiaServiceProvider, userManagerProvider, accountRepositoryProvider, oAuthRepositoryProvider, accountPreferencesRepositoryProvider, paymentRepositoryProvider, appSettingsRepositoryProvider);
  }

  /**
   * Accepts resolved instances, so a caller that already holds all seven objects can build a
   * LoginDataSource without any providers.
   */
  public static LoginDataSource newInstance(ApiService cynoRiaService, UserManager userManager,
      AccountRepository accountRepository, OAuthRepository oAuthRepository,
      AccountPreferencesRepository accountPreferencesRepository,
      PaymentRepository paymentRepository, AppSettingsRepository appSettingsRepository) {
    return new LoginDataSource(cynoRiaService, userManager, accountRepository, oAuthRepository, accountPreferencesRepository, paymentRepository, appSettingsRepository);
  }
}

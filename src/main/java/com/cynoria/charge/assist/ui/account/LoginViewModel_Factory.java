/*
 * Builds LoginViewModel instances from a LoginRepository, an AppSettingsRepository and an
 * AccountPreferencesRepository. Each get() call queries all three providers in constructor order
 * and passes the results to newInstance, which calls the constructor directly. create only stores
 * the providers, so nothing is resolved until get() is called.
 */
package com.cynoria.charge.assist.ui.account;

import com.cynoria.charge.assist.repository.AccountPreferencesRepository;
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.repository.user.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider;

  public LoginViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.accountPreferencesRepositoryProvider = accountPreferencesRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Arguments are resolved in this order: login repository, app settings, account preferences.
    // If any provider throws, the build stops before the constructor runs.
    return newInstance(loginRepositoryProvider.get(), appSettingsRepositoryProvider.get(), accountPreferencesRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider) {
    return new LoginViewModel_Factory(loginRepositoryProvider, appSettingsRepositoryProvider, accountPreferencesRepositoryProvider);
  }

  /**
   * Static entry point for building the view model from dependencies that are already resolved,
   * without going through the providers.
   */
  public static LoginViewModel newInstance(LoginRepository loginRepository,
      AppSettingsRepository appSettingsRepository,
      AccountPreferencesRepository accountPreferencesRepository) {
    return new LoginViewModel(loginRepository, appSettingsRepository, accountPreferencesRepository);
  }
}

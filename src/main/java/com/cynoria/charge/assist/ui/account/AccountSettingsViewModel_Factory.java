/*
 * Builds AccountSettingsViewModel instances from a LoginRepository and an AppSettingsRepository
 * that arrive through providers. Each get() call queries both providers and passes the results to
 * newInstance, which calls the constructor. create only stores the providers, so nothing is
 * resolved until get() runs.
 */
package com.cynoria.charge.assist.ui.account;

import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.repository.user.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSettingsViewModel_Factory implements Factory<AccountSettingsViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public AccountSettingsViewModel_Factory(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    // The providers are queried in constructor order, login repository first; if one throws, the
    // constructor never runs.
    return newInstance(loginRepositoryProvider.get(), appSettingsRepositoryProvider.get());
  }

  public static AccountSettingsViewModel_Factory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new AccountSettingsViewModel_Factory(loginRepositoryProvider, appSettingsRepositoryProvider);
  }

  /**
   * Static, so code that already holds both repositories can build the view model without a
   * factory object.
   */
  public static AccountSettingsViewModel newInstance(LoginRepository loginRepository,
      AppSettingsRepository appSettingsRepository) {
    return new AccountSettingsViewModel(loginRepository, appSettingsRepository);
  }
}

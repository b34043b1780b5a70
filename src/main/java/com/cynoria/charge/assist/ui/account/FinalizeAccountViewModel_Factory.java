/*
 * Builds FinalizeAccountViewModel instances from a SavedStateHandle, a LoginRepository and an
 * AccountPreferencesRepository. Each get() call queries all three providers in constructor order
 * and hands the results to newInstance, which calls the constructor directly. create only stores
 * the providers, so nothing is resolved until get() is called.
 */
package com.cynoria.charge.assist.ui.account;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.AccountPreferencesRepository;
import com.cynoria.charge.assist.repository.user.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinalizeAccountViewModel_Factory implements Factory<FinalizeAccountViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider;

  public FinalizeAccountViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.accountPreferencesRepositoryProvider = accountPreferencesRepositoryProvider;
  }

  @Override
  public FinalizeAccountViewModel get() {
    // Arguments are resolved in this order: saved state, login repository, account preferences. If
    // any provider throws, the build stops before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), loginRepositoryProvider.get(), accountPreferencesRepositoryProvider.get());
  }

  public static FinalizeAccountViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AccountPreferencesRepository> accountPreferencesRepositoryProvider) {
    return new FinalizeAccountViewModel_Factory(savedStateHandleProvider, loginRepositoryProvider, accountPreferencesRepositoryProvider);
  }

  /**
   * Static entry point for building the view model from dependencies that are already resolved,
   * without going through the providers.
   */
  public static FinalizeAccountViewModel newInstance(SavedStateHandle savedStateHandle,
      LoginRepository loginRepository,
      AccountPreferencesRepository accountPreferencesRepository) {
    return new FinalizeAccountViewModel(savedStateHandle, loginRepository, accountPreferencesRepository);
  }
}

/*
 * Builds SessionsFilterViewModel instances for Dagger. The constructor only stores three
 * providers. Each get() call asks every provider for a value and passes the three results to
 * newInstance. create() is the static way to wrap providers in a factory, and newInstance() lets
 * callers that already hold the dependencies build the view model directly.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionsFilterViewModel_Factory implements Factory<SessionsFilterViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  public SessionsFilterViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<WalletPreferences> walletPreferencesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
  }

  @Override
  public SessionsFilterViewModel get() {
    // The providers are queried on every call and nothing is cached here, so each view model
    // receives whatever the providers yield at that moment.
    return newInstance(savedStateHandleProvider.get(), sessionManagerProvider.get(), walletPreferencesProvider.get());
  }

  public static SessionsFilterViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<WalletPreferences> walletPreferencesProvider) {
    return new SessionsFilterViewModel_Factory(savedStateHandleProvider, sessionManagerProvider, walletPreferencesProvider);
  }

  /**
   * This is the only constructor call for the view model, so a change to its parameter list must
   * also be made here and in get().
   */
  public static SessionsFilterViewModel newInstance(SavedStateHandle savedStateHandle,
      SessionManager sessionManager, WalletPreferences walletPreferences) {
    return new SessionsFilterViewModel(savedStateHandle, sessionManager, walletPreferences);
  }
}

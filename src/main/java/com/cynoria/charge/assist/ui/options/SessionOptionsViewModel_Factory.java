/*
 * Builds SessionOptionsViewModel instances from a SavedStateHandle, the PnCRegistrationPreferences
 * and a SessionOptionsRepository, each held as a Provider. get resolves all three on every call
 * and passes them to newInstance, which calls the constructor, so each get returns a new view
 * model. create and the constructor only store the Providers.
 */
package com.cynoria.charge.assist.ui.options;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionOptionsViewModel_Factory implements Factory<SessionOptionsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PnCRegistrationPreferences> pnCRegistrationPreferencesProvider;

  private final Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider;

  // Nothing is resolved here; a Provider that would fail only fails once get runs.
  public SessionOptionsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PnCRegistrationPreferences> pnCRegistrationPreferencesProvider,
      Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.pnCRegistrationPreferencesProvider = pnCRegistrationPreferencesProvider;
    this.sessionOptionsRepositoryProvider = sessionOptionsRepositoryProvider;
  }

  @Override
  public SessionOptionsViewModel get() {
    // Arguments follow the constructor's order: saved state, then preferences, then repository.
    return newInstance(savedStateHandleProvider.get(), pnCRegistrationPreferencesProvider.get(), sessionOptionsRepositoryProvider.get());
  }

  // Returns a new factory on every call, holding the given Providers unchanged.
  public static SessionOptionsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PnCRegistrationPreferences> pnCRegistrationPreferencesProvider,
      Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider) {
    return new SessionOptionsViewModel_Factory(savedStateHandleProvider, pnCRegistrationPreferencesProvider, sessionOptionsRepositoryProvider);
  }

  // Lets the view model be built from already-resolved values, without any Provider.
  public static SessionOptionsViewModel newInstance(SavedStateHandle savedStateHandle,
      PnCRegistrationPreferences pnCRegistrationPreferences,
      SessionOptionsRepository sessionOptionsRepository) {
    return new SessionOptionsViewModel(savedStateHandle, pnCRegistrationPreferences, sessionOptionsRepository);
  }
}

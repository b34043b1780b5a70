/*
 * Builds TokenRepository objects from four providers: the API service, a user manager, the
 * PnCRegistrationPreferences and a session manager. Each get() resolves every provider in
 * declaration order and forwards the values to newInstance, the single place the constructor is
 * called. create only stores the providers without querying them.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenRepository_Factory implements Factory<TokenRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public TokenRepository_Factory(Provider<ApiService> apiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.apiProvider = apiProvider;
    this.userManagerProvider = userManagerProvider;
    this.pncRegistrationPreferencesProvider = pncRegistrationPreferencesProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public TokenRepository get() {
    // A new TokenRepository is constructed on every call. Whether the four dependencies are shared
    // between repositories depends entirely on the providers' own scoping.
    return newInstance(apiProvider.get(), userManagerProvider.get(), pncRegistrationPreferencesProvider.get(), sessionManagerProvider.get());
  }

  public static TokenRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PnCRegistrationPreferences> pncRegistrationPreferencesProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new TokenRepository_Factory(apiProvider, userManagerProvider, pncRegistrationPreferencesProvider, sessionManagerProvider);
  }

  public static TokenRepository newInstance(ApiService api, UserManager userManager,
      PnCRegistrationPreferences pncRegistrationPreferences, SessionManager sessionManager) {
    // Callers that already hold all four dependencies can call this directly and bypass the
    // providers.
    return new TokenRepository(api, userManager, pncRegistrationPreferences, sessionManager);
  }
}

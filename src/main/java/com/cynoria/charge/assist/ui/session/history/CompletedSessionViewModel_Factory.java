/*
 * Builds CompletedSessionViewModel objects for Dagger from ten dependency providers. The
 * constructor or the static create method stores the providers. Each get call resolves every
 * provider once and hands the ten values to newInstance, which calls the view model constructor.
 * Because providers rather than values are kept, each get resolves its dependencies afresh, so
 * whether two view models share a dependency depends on each provider's scope.
 */
package com.cynoria.charge.assist.ui.session.history;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.SessionRepository;
import com.cynoria.charge.assist.ui.options.SessionOptionsRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository;
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences;
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionManager;
import com.cynoria.charge.assist.utils.FavoritePreferences;
import com.cynoria.charge.assist.utils.SessionManager;
import com.cynoria.charge.assist.utils.SessionRatingPreferences;
import com.cynoria.charge.assist.utils.managers.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompletedSessionViewModel_Factory implements Factory<CompletedSessionViewModel> {
  /**
   * Each provider field is final and set only by the constructor, so the set of dependencies is
   * fixed once the factory exists.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<SessionRatingPreferences> sessionRatingPreferencesProvider;

  private final Provider<FavoritePreferences> favoritePreferencesProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * The two PnC providers sit together: pncPreferencesProvider supplies PnCRegistrationPreferences
   * and pncRepositoryProvider supplies PlugAndChargeRepository, and they keep this order in every
   * argument list below.
   */
  private final Provider<PnCRegistrationPreferences> pncPreferencesProvider;

  private final Provider<PlugAndChargeRepository> pncRepositoryProvider;

  private final Provider<SessionConsumptionManager> sessionConsumptionManagerProvider;

  private final Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider;

  /**
   * Providers arrive in the same order as the view model constructor's parameters and are stored
   * without checks, so a null provider only fails later, when get dereferences it.
   */
  public CompletedSessionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SessionRatingPreferences> sessionRatingPreferencesProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<PnCRegistrationPreferences> pncPreferencesProvider,
      Provider<PlugAndChargeRepository> pncRepositoryProvider,
      Provider<SessionConsumptionManager> sessionConsumptionManagerProvider,
      Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.sessionRatingPreferencesProvider = sessionRatingPreferencesProvider;
    this.favoritePreferencesProvider = favoritePreferencesProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.pncPreferencesProvider = pncPreferencesProvider;
    this.pncRepositoryProvider = pncRepositoryProvider;
    this.sessionConsumptionManagerProvider = sessionConsumptionManagerProvider;
    this.sessionOptionsRepositoryProvider = sessionOptionsRepositoryProvider;
  }

  @Override
  public CompletedSessionViewModel get() {
    // Providers are resolved left to right in argument order, so any work one does while resolving
    // happens before the next is asked; every call returns a new view model.
    return newInstance(savedStateHandleProvider.get(), sessionManagerProvider.get(), sessionRepositoryProvider.get(), sessionRatingPreferencesProvider.get(), favoritePreferencesProvider.get(), permissionManagerProvider.get(), pncPreferencesProvider.get(), pncRepositoryProvider.get(), sessionConsumptionManagerProvider.get(), sessionOptionsRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call returns a new factory rather than a shared
   * one, unlike the key factories, which use a holder singleton.
   */
  public static CompletedSessionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SessionRatingPreferences> sessionRatingPreferencesProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<PnCRegistrationPreferences> pncPreferencesProvider,
      Provider<PlugAndChargeRepository> pncRepositoryProvider,
      Provider<SessionConsumptionManager> sessionConsumptionManagerProvider,
      Provider<SessionOptionsRepository> sessionOptionsRepositoryProvider) {
    return new CompletedSessionViewModel_Factory(savedStateHandleProvider, sessionManagerProvider, sessionRepositoryProvider, sessionRatingPreferencesProvider, favoritePreferencesProvider, permissionManagerProvider, pncPreferencesProvider, pncRepositoryProvider, sessionConsumptionManagerProvider, sessionOptionsRepositoryProvider);
  }

  /**
   * Constructs the view model straight from resolved values without touching any provider; get
   * delegates here so the constructor call exists in one place, and callers that already hold the
   * values can use it directly.
   */
  public static CompletedSessionViewModel newInstance(SavedStateHandle savedStateHandle,
      SessionManager sessionManager, SessionRepository sessionRepository,
      SessionRatingPreferences sessionRatingPreferences, FavoritePreferences favoritePreferences,
      PermissionManager permissionManager, PnCRegistrationPreferences pncPreferences,
      PlugAndChargeRepository pncRepository, SessionConsumptionManager sessionConsumptionManager,
      SessionOptionsRepository sessionOptionsRepository) {
    return new CompletedSessionViewModel(savedStateHandle, sessionManager, sessionRepository, sessionRatingPreferences, favoritePreferences, permissionManager, pncPreferences, pncRepository, sessionConsumptionManager, sessionOptionsRepository);
  }
}

/*
 * Builds SessionsViewModel objects for Dagger from five providers: a SavedStateHandle plus token,
 * session, payment and app settings sources. The constructor or create stores them. On each call,
 * get resolves each provider once and passes the values to newInstance, which calls the view model
 * constructor, so every get yields a new view model.
 */
package com.cynoria.charge.assist.ui.sessions;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.PaymentRepository;
import com.cynoria.charge.assist.repository.TokenRepository;
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.utils.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionsViewModel_Factory implements Factory<SessionsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  /**
   * Parameter order matches the view model constructor; providers are stored as given, without
   * null checks.
   */
  public SessionsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public SessionsViewModel get() {
    // Resolution runs left to right, so the SavedStateHandle is obtained first and the app
    // settings repository last.
    return newInstance(savedStateHandleProvider.get(), tokenRepositoryProvider.get(), sessionManagerProvider.get(), paymentRepositoryProvider.get(), appSettingsRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a new factory on each call.
   */
  public static SessionsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SessionsViewModel_Factory(savedStateHandleProvider, tokenRepositoryProvider, sessionManagerProvider, paymentRepositoryProvider, appSettingsRepositoryProvider);
  }

  /**
   * Builds the view model from already resolved values, bypassing providers; get funnels through
   * here.
   */
  public static SessionsViewModel newInstance(SavedStateHandle savedStateHandle,
      TokenRepository tokenRepository, SessionManager sessionManager,
      PaymentRepository paymentRepository, AppSettingsRepository appSettingsRepository) {
    return new SessionsViewModel(savedStateHandle, tokenRepository, sessionManager, paymentRepository, appSettingsRepository);
  }
}

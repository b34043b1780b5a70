/*
 * Builds SessionFeedbackViewModel instances for Dagger from three providers: the saved state
 * handle, the session repository and the rating preferences. The constructor or create stores
 * them, and each get call asks all three for a value and passes them to newInstance.
 */
package com.cynoria.charge.assist.ui.session.feedback;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.SessionRepository;
import com.cynoria.charge.assist.utils.SessionRatingPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFeedbackViewModel_Factory implements Factory<SessionFeedbackViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<SessionRatingPreferences> sessionRatingPreferencesProvider;

  public SessionFeedbackViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SessionRatingPreferences> sessionRatingPreferencesProvider) {
    // Only references are stored here; no dependency is requested until get runs.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.sessionRatingPreferencesProvider = sessionRatingPreferencesProvider;
  }

  @Override
  public SessionFeedbackViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in parameter order. An
    // exception from any of them propagates before the view model is constructed.
    return newInstance(savedStateHandleProvider.get(), sessionRepositoryProvider.get(), sessionRatingPreferencesProvider.get());
  }

  public static SessionFeedbackViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SessionRatingPreferences> sessionRatingPreferencesProvider) {
    return new SessionFeedbackViewModel_Factory(savedStateHandleProvider, sessionRepositoryProvider, sessionRatingPreferencesProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds. No null check is made, so
   * the values go straight to the SessionFeedbackViewModel constructor in the same order.
   */
  public static SessionFeedbackViewModel newInstance(SavedStateHandle savedStateHandle,
      SessionRepository sessionRepository, SessionRatingPreferences sessionRatingPreferences) {
    return new SessionFeedbackViewModel(savedStateHandle, sessionRepository, sessionRatingPreferences);
  }
}

/*
 * Builds SessionsOptionsViewModel objects for Dagger from a single SavedStateHandle provider. On
 * each call, get asks the provider for a handle and passes it to newInstance, which calls the view
 * model constructor, so every call yields a new view model. The static create method is an
 * alternative to the constructor and returns a new factory each time.
 */
package com.cynoria.charge.assist.ui.sessions;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionsOptionsViewModel_Factory implements Factory<SessionsOptionsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SessionsOptionsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SessionsOptionsViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static SessionsOptionsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SessionsOptionsViewModel_Factory(savedStateHandleProvider);
  }

  public static SessionsOptionsViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new SessionsOptionsViewModel(savedStateHandle);
  }
}

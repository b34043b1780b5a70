/*
 * Builds SessionManager for Dagger from three providers: a DurationManager, a SessionRepository
 * and a CrashlyticsManager. The constructor and create only store the providers. get reads one
 * value from each and passes them to newInstance, which calls the SessionManager constructor in
 * that order.
 */
package com.cynoria.charge.assist.utils;

import com.cynoria.charge.assist.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<DurationManager> durationManagerProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * This provider supplies the CrashlyticsManager that becomes the constructor's third argument,
   * named crashlytics.
   */
  private final Provider<CrashlyticsManager> crashlyticsProvider;

  public SessionManager_Factory(Provider<DurationManager> durationManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CrashlyticsManager> crashlyticsProvider) {
    this.durationManagerProvider = durationManagerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  @Override
  public SessionManager get() {
    // Each provider is read on every get call. The arguments are positional, so reordering the
    // constructor parameters means updating this call and newInstance together.
    return newInstance(durationManagerProvider.get(), sessionRepositoryProvider.get(), crashlyticsProvider.get());
  }

  public static SessionManager_Factory create(Provider<DurationManager> durationManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CrashlyticsManager> crashlyticsProvider) {
    return new SessionManager_Factory(durationManagerProvider, sessionRepositoryProvider, crashlyticsProvider);
  }

  public static SessionManager newInstance(DurationManager durationManager,
      SessionRepository sessionRepository, CrashlyticsManager crashlytics) {
    return new SessionManager(durationManager, sessionRepository, crashlytics);
  }
}

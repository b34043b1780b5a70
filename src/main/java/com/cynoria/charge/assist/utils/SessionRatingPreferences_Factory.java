/*
 * Builds SessionRatingPreferences for Dagger from one Context provider. get reads the context and
 * passes it through newInstance to the SessionRatingPreferences constructor.
 */
package com.cynoria.charge.assist.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRatingPreferences_Factory implements Factory<SessionRatingPreferences> {
  private final Provider<Context> contextProvider;

  public SessionRatingPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionRatingPreferences get() {
    // The context is fetched on every get call rather than once when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static SessionRatingPreferences_Factory create(Provider<Context> contextProvider) {
    return new SessionRatingPreferences_Factory(contextProvider);
  }

  public static SessionRatingPreferences newInstance(Context context) {
    return new SessionRatingPreferences(context);
  }
}

/*
 * Builds RegistrationWorker instances from a Context and WorkerParameters given at call time, plus
 * a SharedPreferencesManager and a CrashlyticsManager taken from Providers. The get method fetches
 * both and delegates to newInstance, which calls the worker constructor. The static create only
 * wraps the constructor and calls no Provider.
 */
package com.cynoria.charge.assist.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;

import javax.inject.Provider;

public final class RegistrationWorker_Factory {
  private final Provider<SharedPreferencesManager> preferencesProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  public RegistrationWorker_Factory(Provider<SharedPreferencesManager> preferencesProvider,
      Provider<CrashlyticsManager> crashlyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  public RegistrationWorker get(Context appContext, WorkerParameters params) {
    // Both Providers are asked on every call, so any sharing of the preferences or crash reporter
    // objects comes from the Providers' scoping.
    return newInstance(appContext, params, preferencesProvider.get(), crashlyticsProvider.get());
  }

  public static RegistrationWorker_Factory create(
      Provider<SharedPreferencesManager> preferencesProvider,
      Provider<CrashlyticsManager> crashlyticsProvider) {
    return new RegistrationWorker_Factory(preferencesProvider, crashlyticsProvider);
  }

  /**
   * Forwards its arguments unchanged, in constructor order, so callers holding their own
   * dependencies can build a worker without Providers.
   */
  public static RegistrationWorker newInstance(Context appContext, WorkerParameters params,
      SharedPreferencesManager preferences, CrashlyticsManager crashlytics) {
    return new RegistrationWorker(appContext, params, preferences, crashlytics);
  }
}

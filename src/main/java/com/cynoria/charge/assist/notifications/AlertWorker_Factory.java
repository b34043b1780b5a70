/*
 * Builds AlertWorker instances by combining the Context and WorkerParameters given at call time
 * with an AlertRepository and an AnalyticsHelper taken from Providers. The get method fetches both
 * dependencies and passes everything to newInstance. Callers that already hold the dependencies
 * can call newInstance directly and skip the Providers. The static create is the same as calling
 * the constructor.
 */
package com.cynoria.charge.assist.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cynoria.charge.assist.repository.AlertRepository;
import com.cynoria.shared.analytics.AnalyticsHelper;

import javax.inject.Provider;

public final class AlertWorker_Factory {
  private final Provider<AlertRepository> alertRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  public AlertWorker_Factory(Provider<AlertRepository> alertRepositoryProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    this.alertRepositoryProvider = alertRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public AlertWorker get(Context appContext, WorkerParameters params) {
    // Each call asks both Providers again, so whether workers share a repository or analytics
    // object depends on how those Providers are scoped.
    return newInstance(appContext, params, alertRepositoryProvider.get(), analyticsProvider.get());
  }

  public static AlertWorker_Factory create(Provider<AlertRepository> alertRepositoryProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new AlertWorker_Factory(alertRepositoryProvider, analyticsProvider);
  }

  /**
   * Parameter order matters because it is forwarded unchanged to the AlertWorker constructor.
   */
  public static AlertWorker newInstance(Context appContext, WorkerParameters params,
      AlertRepository alertRepository, AnalyticsHelper analytics) {
    return new AlertWorker(appContext, params, alertRepository, analytics);
  }
}

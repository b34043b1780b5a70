/*
 * Builds AlertWorker instances for the worker framework by passing the run-time Context and
 * WorkerParameters straight to an AlertWorker_Factory. That factory adds the injected
 * dependencies. The static create wraps one such instance in a Provider.
 */
package com.cynoria.charge.assist.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AlertWorker_AssistedFactory_Impl implements AlertWorker_AssistedFactory {
  private final AlertWorker_Factory delegateFactory;

  AlertWorker_AssistedFactory_Impl(AlertWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AlertWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<AlertWorker_AssistedFactory> create(AlertWorker_Factory delegateFactory) {
    // InstanceFactory hands back this same wrapped instance on every get, so all callers share one
    // assisted factory.
    return InstanceFactory.create(new AlertWorker_AssistedFactory_Impl(delegateFactory));
  }
}

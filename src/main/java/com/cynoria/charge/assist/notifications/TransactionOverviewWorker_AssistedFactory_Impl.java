/*
 * Builds TransactionOverviewWorker instances by passing the run-time Context and WorkerParameters
 * to a TransactionOverviewWorker_Factory, which adds the injected repositories and crash reporter.
 * The static create wraps one instance in a Provider so it can be bound into the worker factory
 * map.
 */
package com.cynoria.charge.assist.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TransactionOverviewWorker_AssistedFactory_Impl implements TransactionOverviewWorker_AssistedFactory {
  private final TransactionOverviewWorker_Factory delegateFactory;

  TransactionOverviewWorker_AssistedFactory_Impl(TransactionOverviewWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TransactionOverviewWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<TransactionOverviewWorker_AssistedFactory> create(
      TransactionOverviewWorker_Factory delegateFactory) {
    // InstanceFactory returns this one wrapped instance on every get.
    return InstanceFactory.create(new TransactionOverviewWorker_AssistedFactory_Impl(delegateFactory));
  }
}

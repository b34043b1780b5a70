/*
 * Builds ReceiptWorker instances by forwarding the run-time Context and WorkerParameters to a
 * ReceiptWorker_Factory, which adds the injected repositories and crash reporter. The static
 * create wraps one instance in a Provider for registration.
 */
package com.cynoria.charge.assist.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ReceiptWorker_AssistedFactory_Impl implements ReceiptWorker_AssistedFactory {
  private final ReceiptWorker_Factory delegateFactory;

  ReceiptWorker_AssistedFactory_Impl(ReceiptWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReceiptWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ReceiptWorker_AssistedFactory> create(
      ReceiptWorker_Factory delegateFactory) {
    // InstanceFactory returns this single wrapped instance on every get.
    return InstanceFactory.create(new ReceiptWorker_AssistedFactory_Impl(delegateFactory));
  }
}

/*
 * Builds RegistrationWorker instances by forwarding the run-time Context and WorkerParameters to a
 * RegistrationWorker_Factory, which supplies the preferences manager and crash reporter. The
 * static create wraps a single instance in a Provider.
 */
package com.cynoria.charge.assist.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RegistrationWorker_AssistedFactory_Impl implements RegistrationWorker_AssistedFactory {
  private final RegistrationWorker_Factory delegateFactory;

  RegistrationWorker_AssistedFactory_Impl(RegistrationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RegistrationWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<RegistrationWorker_AssistedFactory> create(
      RegistrationWorker_Factory delegateFactory) {
    // InstanceFactory gives back this same instance on every get, so one assisted factory serves
    // all RegistrationWorker requests.
    return InstanceFactory.create(new RegistrationWorker_AssistedFactory_Impl(delegateFactory));
  }
}

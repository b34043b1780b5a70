/*
 * Implements the assisted worker factory interface by forwarding each create(context, parameters)
 * call to a ValidationTimeoutWorker_Factory. That factory combines those runtime arguments with
 * its injected repository.
 */
package com.cynoria.charge.assist.repository;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ValidationTimeoutWorker_AssistedFactory_Impl implements ValidationTimeoutWorker_AssistedFactory {
  private final ValidationTimeoutWorker_Factory delegateFactory;

  ValidationTimeoutWorker_AssistedFactory_Impl(ValidationTimeoutWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ValidationTimeoutWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ValidationTimeoutWorker_AssistedFactory> create(
      ValidationTimeoutWorker_Factory delegateFactory) {
    // InstanceFactory wraps this one Impl object, so every request for the assisted factory
    // receives the same instance.
    return InstanceFactory.create(new ValidationTimeoutWorker_AssistedFactory_Impl(delegateFactory));
  }
}

/*
 * Creates ValidationTimeoutWorker objects whose Context and WorkerParameters are supplied by the
 * caller at creation time, while the ChargeCardValidationRepository comes from an injected
 * provider. It has no no-argument get(), so it does not implement Dagger's Factory interface. The
 * assisted factory implementation calls get(Context, WorkerParameters) instead.
 */
package com.cynoria.charge.assist.repository;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class ValidationTimeoutWorker_Factory {
  private final Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider;

  public ValidationTimeoutWorker_Factory(
      Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider) {
    this.chargeCardValidationRepositoryProvider = chargeCardValidationRepositoryProvider;
  }

  public ValidationTimeoutWorker get(Context appContext, WorkerParameters params) {
    // The repository provider is resolved once for each worker built.
    return newInstance(appContext, params, chargeCardValidationRepositoryProvider.get());
  }

  public static ValidationTimeoutWorker_Factory create(
      Provider<ChargeCardValidationRepository> chargeCardValidationRepositoryProvider) {
    return new ValidationTimeoutWorker_Factory(chargeCardValidationRepositoryProvider);
  }

  public static ValidationTimeoutWorker newInstance(Context appContext, WorkerParameters params,
      ChargeCardValidationRepository chargeCardValidationRepository) {
    return new ValidationTimeoutWorker(appContext, params, chargeCardValidationRepository);
  }
}

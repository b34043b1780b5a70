/*
 * Builds ReceiptWorker instances from a Context and WorkerParameters given at call time, plus
 * three injected dependencies: a ReceiptRepository, a StorageRepository and a CrashlyticsManager.
 * The get method pulls one value from each Provider and delegates to newInstance, which runs the
 * worker constructor. Callers that already hold the dependencies can use newInstance directly. The
 * static create only wraps the constructor and fetches nothing.
 */
package com.cynoria.charge.assist.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cynoria.charge.assist.repository.ReceiptRepository;
import com.cynoria.charge.assist.repository.StorageRepository;
import com.cynoria.charge.assist.utils.CrashlyticsManager;

import javax.inject.Provider;

public final class ReceiptWorker_Factory {
  private final Provider<ReceiptRepository> receiptRepositoryProvider;

  private final Provider<StorageRepository> storageRepositoryProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  public ReceiptWorker_Factory(Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<CrashlyticsManager> crashlyticsProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  public ReceiptWorker get(Context appContext, WorkerParameters params) {
    // All three Providers are queried on every call, in the order receipt repository, storage
    // repository, crash reporter. Sharing of instances between workers therefore depends on each
    // Provider's scope.
    return newInstance(appContext, params, receiptRepositoryProvider.get(), storageRepositoryProvider.get(), crashlyticsProvider.get());
  }

  public static ReceiptWorker_Factory create(
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<CrashlyticsManager> crashlyticsProvider) {
    return new ReceiptWorker_Factory(receiptRepositoryProvider, storageRepositoryProvider, crashlyticsProvider);
  }

  /**
   * Arguments pass through unchanged and in the same order as the ReceiptWorker constructor.
   * Reordering either list would misassign the two repository parameters only if their types were
   * changed to match.
   */
  public static ReceiptWorker newInstance(Context appContext, WorkerParameters params,
      ReceiptRepository receiptRepository, StorageRepository storageRepository,
      CrashlyticsManager crashlytics) {
    return new ReceiptWorker(appContext, params, receiptRepository, storageRepository, crashlytics);
  }
}

/*
 * Builds TransactionOverviewWorker instances from the Context and WorkerParameters given at call
 * time, plus a ReceiptRepository, a StorageRepository and a CrashlyticsManager taken from
 * Providers. The dependency set and flow match the receipt worker's factory: get pulls one value
 * from each Provider and delegates to newInstance, which runs the worker constructor. The static
 * create only stores the Providers, so nothing is fetched until get is called.
 */
package com.cynoria.charge.assist.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.cynoria.charge.assist.repository.ReceiptRepository;
import com.cynoria.charge.assist.repository.StorageRepository;
import com.cynoria.charge.assist.utils.CrashlyticsManager;

import javax.inject.Provider;

public final class TransactionOverviewWorker_Factory {
  private final Provider<ReceiptRepository> receiptRepositoryProvider;

  private final Provider<StorageRepository> storageRepositoryProvider;

  private final Provider<CrashlyticsManager> crashlyticsProvider;

  public TransactionOverviewWorker_Factory(Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<CrashlyticsManager> crashlyticsProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  public TransactionOverviewWorker get(Context appContext, WorkerParameters workerParams) {
    // Each call queries all three Providers in order: receipt repository, storage repository,
    // crash reporter. Whether separate workers share these objects depends entirely on each
    // Provider's scope.
    return newInstance(appContext, workerParams, receiptRepositoryProvider.get(), storageRepositoryProvider.get(), crashlyticsProvider.get());
  }

  public static TransactionOverviewWorker_Factory create(
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<StorageRepository> storageRepositoryProvider,
      Provider<CrashlyticsManager> crashlyticsProvider) {
    return new TransactionOverviewWorker_Factory(receiptRepositoryProvider, storageRepositoryProvider, crashlyticsProvider);
  }

  /**
   * Passes every argument through unchanged in TransactionOverviewWorker's constructor order.
   * Callers that already hold the repositories and crash reporter can build a worker here without
   * any Provider.
   */
  public static TransactionOverviewWorker newInstance(Context appContext,
      WorkerParameters workerParams, ReceiptRepository receiptRepository,
      StorageRepository storageRepository, CrashlyticsManager crashlytics) {
    return new TransactionOverviewWorker(appContext, workerParams, receiptRepository, storageRepository, crashlytics);
  }
}

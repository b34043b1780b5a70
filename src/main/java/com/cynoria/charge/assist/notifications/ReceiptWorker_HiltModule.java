/*
 * Adds the ReceiptWorker assisted factory to the map of worker factories, keyed by the worker's
 * fully qualified class name.
 */
package com.cynoria.charge.assist.notifications;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ReceiptWorker_HiltModule {
  /**
   * The key string must equal ReceiptWorker's class name exactly, so a lookup by worker class name
   * reaches this factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.cynoria.charge.assist.notifications.ReceiptWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ReceiptWorker_AssistedFactory factory);
}

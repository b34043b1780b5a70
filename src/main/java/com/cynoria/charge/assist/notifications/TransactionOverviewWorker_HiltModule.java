/*
 * Adds the TransactionOverviewWorker assisted factory to the map of worker factories, keyed by the
 * worker's fully qualified class name.
 */
package com.cynoria.charge.assist.notifications;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface TransactionOverviewWorker_HiltModule {
  /**
   * The key string must equal TransactionOverviewWorker's class name exactly, so that a lookup by
   * worker class name finds this factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.cynoria.charge.assist.notifications.TransactionOverviewWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      TransactionOverviewWorker_AssistedFactory factory);
}

/*
 * Adds the AlertWorker assisted factory to a map of worker factories, keyed by the worker's fully
 * qualified class name.
 */
package com.cynoria.charge.assist.notifications;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AlertWorker_HiltModule {
  /**
   * The key must equal AlertWorker's class name exactly, or a lookup by worker class name will not
   * find this factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.cynoria.charge.assist.notifications.AlertWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(AlertWorker_AssistedFactory factory);
}

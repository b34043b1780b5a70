/*
 * Adds the RegistrationWorker assisted factory to the map of worker factories, keyed by the
 * worker's fully qualified class name.
 */
package com.cynoria.charge.assist.notifications;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface RegistrationWorker_HiltModule {
  /**
   * The key must equal RegistrationWorker's class name exactly, or a lookup by worker class name
   * will not reach this factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.cynoria.charge.assist.notifications.RegistrationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      RegistrationWorker_AssistedFactory factory);
}

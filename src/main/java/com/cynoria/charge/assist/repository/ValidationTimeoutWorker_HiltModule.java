/*
 * Contributes ValidationTimeoutWorker's assisted factory to a string-keyed Dagger map of worker
 * factories.
 */
package com.cynoria.charge.assist.repository;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ValidationTimeoutWorker_HiltModule {
  /**
   * The key is the worker's fully qualified class name, so renaming or moving that class requires
   * updating this string.
   */
  @Binds
  @IntoMap
  @StringKey("com.cynoria.charge.assist.repository.ValidationTimeoutWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ValidationTimeoutWorker_AssistedFactory factory);
}

package com.cynoria.charge.assist.repository;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Assisted Inject factory for the {@link ValidationTimeoutWorker}.
 */
@AssistedFactory
public interface ValidationTimeoutWorker_AssistedFactory extends
    WorkerAssistedFactory<ValidationTimeoutWorker> {
}

/*
 * Declares the factory type that builds a TransactionOverviewWorker from the Context and
 * WorkerParameters supplied at run time.
 */
package com.cynoria.charge.assist.notifications;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TransactionOverviewWorker_AssistedFactory extends WorkerAssistedFactory<TransactionOverviewWorker> {
}

/*
 * Declares the factory type that builds a ReceiptWorker from the Context and WorkerParameters
 * supplied at run time.
 */
package com.cynoria.charge.assist.notifications;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ReceiptWorker_AssistedFactory extends WorkerAssistedFactory<ReceiptWorker> {
}

/*
 * Resolves the store lazily: each call asks the producer for its owner and returns that owner's
 * ViewModelStore.
 */
package com.cynoria.charge.assist.ui.session.history

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
  private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}

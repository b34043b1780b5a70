/*
 * Returns the hosting activity's ViewModelStore, so ViewModels are shared with the activity. It
 * throws when the fragment is detached.
 */
package com.cynoria.charge.assist.ui.homescreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

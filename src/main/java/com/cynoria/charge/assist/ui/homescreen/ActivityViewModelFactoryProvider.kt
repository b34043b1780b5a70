/*
 * Returns the default ViewModel factory of the fragment's hosting activity, and throws if the
 * fragment is detached.
 */
package com.cynoria.charge.assist.ui.homescreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}

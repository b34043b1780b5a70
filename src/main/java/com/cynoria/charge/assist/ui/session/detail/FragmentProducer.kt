package com.cynoria.charge.assist.ui.session.detail

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the view model store owner for the [viewModels] delegate.
 */
class FragmentProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    /**
     * Returns the same fragment on every call, never a new one.
     */
    override fun invoke() = thisViewModels
}

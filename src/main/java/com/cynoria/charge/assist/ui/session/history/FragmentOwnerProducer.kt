/*
 * Returns the fragment it was constructed with, on every call.
 */
package com.cynoria.charge.assist.ui.session.history

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke() = fragment
}

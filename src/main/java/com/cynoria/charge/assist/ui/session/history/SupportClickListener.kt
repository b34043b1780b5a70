/*
 * On click, opens the servicer screen for the session's location. This happens only when the view
 * model's state is Success and its data carries a servicer; in any other state the click does
 * nothing.
 */
package com.cynoria.charge.assist.ui.session.history

import android.view.View
import com.cynoria.charge.assist.ui.servicer.ServicerFragmentArgs
import com.cynoria.charge.assist.ui.session.State
import com.cynoria.charge.assist.utils.NavDestination

internal class SupportClickListener(
  private val fragment: CompletedSessionFragment
): (View) -> Unit {
  override fun invoke(view: View) {
    val servicer = (fragment.viewModel.state.value as? State.Success)?.data?.location?.servicer
    if (servicer != null) {
      fragment.navigator.redirect(NavDestination.ServicerFragment.id, ServicerFragmentArgs(servicer).toBundle())
    }
  }
}

/*
 * On click, opens the session feedback screen with a positive rating, passing the session id from
 * the fragment's view model as bundled arguments.
 */
package com.cynoria.charge.assist.ui.session.history

import android.view.View
import com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackFragmentArgs
import com.cynoria.charge.assist.utils.NavDestination

internal class FeedbackPositiveClickListener(
  private val fragment: CompletedSessionFragment
) : (View) -> Unit {
  override fun invoke(view: View) {
    fragment.navigator.redirect(
      NavDestination.SessionFeedbackFragment.id,
      SessionFeedbackFragmentArgs(fragment.viewModel.sessionId, true).toBundle()
    )
  }
}

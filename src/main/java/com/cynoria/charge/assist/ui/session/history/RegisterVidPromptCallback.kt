/*
 * Handles the three alert events on the completed-session screen. Tapping positive calls
 * openPncRegistrationFlow with true. Tapping negative shows a message in the screen's
 * completedSessionCoordinatorLayout. Showing the alert increments the view model's prompt-shown
 * count.
 */
package com.cynoria.charge.assist.ui.session.history

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.widget.Alert

class RegisterVidPromptCallback(
  private val fragment: CompletedSessionFragment
) : Alert.Callback {
  override fun onPositiveTapped() {
    fragment.openPncRegistrationFlow(true)
  }

  override fun onNegativeTapped() {
    EventMessages.showPncDisabled(
      fragment.view?.findViewById<CoordinatorLayout>(R.id.completedSessionCoordinatorLayout)!!
    )
  }

  override fun onShown() {
    fragment.viewModel.incrementVidPromptShown()
  }
}

/*
 * Handles a back click. If chargeManagementFragment is on the back stack, it pops back to that
 * destination inclusively, which removes that destination as well. Otherwise it pops only the
 * current destination.
 */
package com.cynoria.charge.assist.ui.session.history

import android.view.View
import androidx.navigation.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.isOnBackStack

internal object GoBackClickHandler : (View) -> Unit {
  override fun invoke(view: View) {
    if (view.findNavController().isOnBackStack(R.id.chargeManagementFragment)) {
      view.findNavController().popBackStack(R.id.chargeManagementFragment, true)
    } else {
      view.findNavController().popBackStack()
    }
  }
}

/*
 * Handles the set button's click by popping the current destination off the navigation back stack.
 */
package com.cynoria.charge.assist.ui.session.history

import android.view.View
import androidx.navigation.findNavController

internal object SetButtonClickHandler : (View) -> Unit {
  override fun invoke(view: View) {
    view.findNavController().popBackStack()
  }
}

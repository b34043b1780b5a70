/*
 * Back-navigation click action that pops one entry, or two when the top two back-stack entries
 * share a destination.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.view.View
import androidx.navigation.findNavController

object GoBackTapHandler : (View) -> Unit {
    override fun invoke(it: View) {
        val controller = it.findNavController()
        val previousBackId = controller.previousBackStackEntry?.destination?.id
        val currentBackId = controller.currentBackStackEntry?.destination?.id
        // Example: stack A, B, B pops B, then pops to B inclusive, landing on A; null ids skip
        // this branch.
        if (previousBackId == currentBackId && previousBackId != null) {
            // Same destination stacked twice: pop both copies
            it.findNavController().popBackStack()
            it.findNavController().popBackStack(previousBackId, true)
        } else {
            it.findNavController().popBackStack()
        }
    }
}

/*
 * Click listener that forwards every click to the fragment's startSessionClicked and ignores the
 * view.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.view.View

internal class StartChargingClickAction(
    private val fragment: ChargeManagementFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.startSessionClicked()
    }
}

/*
 * Click handler that opens the operator screen, the same action OperatorScreenCallback's negative
 * button triggers.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.view.View

class ServicerClickHandler(
    private val fragment: ChargeManagementFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.openOperatorScreen()
    }
}

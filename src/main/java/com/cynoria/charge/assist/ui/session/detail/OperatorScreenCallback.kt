/*
 * Alert callback whose negative button, not the positive one, opens the operator screen.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class OperatorScreenCallback(
    private val fragment: ChargeManagementFragment
) : Alert.Callback {
    override fun onNegativeTapped() {
        fragment.openOperatorScreen()
    }
}

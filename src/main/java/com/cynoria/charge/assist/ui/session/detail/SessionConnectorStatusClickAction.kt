/*
 * Adapts a no-argument callback into a View click listener and ignores the clicked view.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.view.View

internal class SessionConnectorStatusClickAction(
    private val onConnectorStatusClick: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        onConnectorStatusClick()
    }
}

/*
 * Click listener that calls onClick on whatever ConnectorStatus the shared Ref holds at click
 * time.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.view.View
import kotlin.jvm.internal.Ref

internal class ConnectorStatusClickAction(private val connectorStatus: Ref.ObjectRef<ConnectorStatus>) :
    (View) -> Unit {
    override fun invoke(it: View) {
        connectorStatus.element.onClick()
    }
}

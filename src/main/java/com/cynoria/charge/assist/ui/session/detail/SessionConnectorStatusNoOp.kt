/*
 * A singleton no-argument callback whose invocation does nothing.
 */
package com.cynoria.charge.assist.ui.session.detail

internal object SessionConnectorStatusNoOp : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Lists the choices the options sheet reports back to the previous screen.
 */
package com.cynoria.charge.assist.ui.sessions

enum class SessionsOptionsResults {
    FilterSort,
    ResetList,
    Export,
    Support,
}

/*
 * Forwards each graph scroll state update straight to the fragment's graphConsumptionScrollUpdate.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.utils.ScrollStateUpdate

class GraphConsumptionScrollHandler(
    private val fragment: ChargeManagementFragment
) : (ScrollStateUpdate) -> Unit {
    override fun invoke(it: ScrollStateUpdate) {
        fragment.graphConsumptionScrollUpdate(it)
    }
}

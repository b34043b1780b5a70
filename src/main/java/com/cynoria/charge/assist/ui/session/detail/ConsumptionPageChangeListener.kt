/*
 * Keeps the view model's usage state in step with the consumption ViewPager2 by mapping each newly
 * selected page to its consumption type.
 */
package com.cynoria.charge.assist.ui.session.detail

import androidx.viewpager2.widget.ViewPager2
import com.cynoria.charge.assist.ui.session.SessionUsage

class ConsumptionPageChangeListener(
    private val fragment: ChargeManagementFragment
) : ViewPager2.OnPageChangeCallback() {
    /**
     * Runs on each page selection, including ones set from code.
     */
    override fun onPageSelected(position: Int) {
        val type = fragment.consumptionAdapter.getTypeForPosition(position)
        fragment.viewModel.setNewUsageState(
            SessionUsage.mapConsumptionType(type)
        )
    }
}

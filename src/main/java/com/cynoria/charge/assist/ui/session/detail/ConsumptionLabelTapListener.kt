/*
 * Gesture listener for the consumption label: a single tap cycles the view model's usage state,
 * and a long press opens the consumption picker.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.view.GestureDetector
import android.view.MotionEvent
import com.cynoria.charge.assist.utils.NavDestination

class ConsumptionLabelTapListener(
    private val fragment: ChargeManagementFragment
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        fragment.viewModel.setNextUsageState()
        // The inherited SimpleOnGestureListener result is false, so the tap is not reported as
        // consumed.
        return super.onSingleTapUp(event)
    }

    override fun onLongPress(e: MotionEvent?) {
        fragment.navigator.redirect(
            NavDestination.SessionConsumptionPickerFragment.id,
            null,
            null,
        )
        super.onLongPress(e)
    }
}

/*
 * Forwards a click only when at least defaultInterval milliseconds have passed since the last
 * forwarded click. Dropped clicks do not restart the wait.
 */
package com.cynoria.charge.assist.utils.extensions

import android.view.View
import java.util.Date

class DebounceClickListener(
    private var defaultInterval: Long = 1000L,
    private val callback: (View) -> Unit
) : View.OnClickListener {

    /**
     * Starting at 0 makes the first click always pass, because the elapsed time is then the full
     * epoch time.
     */
    private var lastTimeClicked: Long = 0
    override fun onClick(view: View?) {
        if (view == null) return
        val elapsedTime = Date().time - lastTimeClicked
        if (elapsedTime >= defaultInterval) {
            lastTimeClicked = Date().time
            callback.invoke(view)
        }
    }
}

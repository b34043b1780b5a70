package com.cynoria.charge.assist.ui.session.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * Modal shown (destination sessionCouponValidating) while a discount code is validated.
 * ChargeManagementFragment pops it when the validation result arrives, so it cannot be closed
 * by the user.
 */
class ValidatingCouponAlert : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ProgressBar(requireContext()).apply {
        isIndeterminate = true
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}

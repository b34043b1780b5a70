/*
 * Shows a bottom sheet dialog styled by getTheme, because onCreateDialog passes the overridden
 * theme value into the BottomSheetDialog it builds.
 */
package com.cynoria.charge.assist.widget

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cynoria.charge.assist.R

class NoBackgroundBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme_1
    }
}

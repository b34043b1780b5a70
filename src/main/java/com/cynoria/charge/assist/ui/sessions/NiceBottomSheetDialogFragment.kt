package com.cynoria.charge.assist.ui.sessions

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the bottom sheets in the sessions screens. The sheet is styled by the app theme's
 * bottomSheetDialogTheme.
 */
abstract class NiceBottomSheetDialogFragment : BottomSheetDialogFragment()

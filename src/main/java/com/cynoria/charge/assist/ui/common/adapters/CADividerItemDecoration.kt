/*
 * Divider decoration for RecyclerView lists, vertical unless another orientation is passed, that
 * swaps the default divider for the app's divider drawable.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R

class CADividerItemDecoration(
	context: Context,
	orientation: Int = RecyclerView.VERTICAL
) : DividerItemDecoration(context, orientation) {

	init {
		// The !! makes construction throw if the drawable resource cannot be loaded.
		val drawable = AppCompatResources.getDrawable(context, R.drawable.divider)!!
		setDrawable(drawable)
	}
}

/*
 * Wraps one place row and looks up its address and distance TextViews once, so that binding does
 * not search the view again.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynoria.charge.assist.R

class GeoViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val addressTextView: TextView = view.findViewById(R.id.addressTextView)
    val distanceTextView: TextView = view.findViewById(R.id.distanceTextView)
}

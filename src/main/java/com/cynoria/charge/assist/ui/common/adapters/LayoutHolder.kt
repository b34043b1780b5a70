/*
 * Holds one list row's views, looking each one up by id once when the holder is created. Later
 * binding then reuses these references instead of searching the view tree again.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R

class LayoutHolder(
    val view: View
) : RecyclerView.ViewHolder(view) {
    /**
     * Each findViewById result is assigned to a non-null property. If the inflated layout lacks
     * any of these ids, constructing the holder throws a NullPointerException.
     */
    val locationItemLayout: ConstraintLayout = view.findViewById(R.id.locationItemLayout)
    val favoriteImageView: ImageView = view.findViewById(R.id.favoriteImageView)
    val nameTextView: TextView = view.findViewById(R.id.nameTextView)
    val addressTextView: TextView = view.findViewById(R.id.addressTextView)
    val connectorsTextView: TextView = view.findViewById(R.id.connectorsTextView)
    val connectorStatusImageView: ImageView = view.findViewById(R.id.connectorStatusImageView)
    val distanceLayout: LinearLayout = view.findViewById(R.id.distanceLayout)
    val distanceTextView: TextView = view.findViewById(R.id.distanceTextView)
}

/*
 * Shows each string of a set as one row, inflating item_charge_group_list per holder and writing
 * the string straight into the row's root view, so that layout's root must be a TextView.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R

class ChargeGroupsListAdapter(
	private val groups: Set<String>
) : RecyclerView.Adapter<ChargeGroupsListAdapter.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
		ViewHolder(
			LayoutInflater.from(parent.context)
				.inflate(R.layout.item_charge_group_list, parent, false)
		)

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		(holder.itemView as TextView).text = groups.elementAt(position)
	}

	override fun getItemCount(): Int = groups.size

	class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}

/*
 * Describes to DiffUtil how an old and a new list of GeoSearchModel differ, treating a null list
 * as an empty one.
 */
package com.cynoria.charge.assist.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil

import com.cynoria.charge.assist.models.GeoSearchModel

class GeoLocationDiffUtil(
    private val oldLocations: List<GeoSearchModel>?,
    private val newLocations: List<GeoSearchModel>?
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldLocations?.size ?: 0

    override fun getNewListSize(): Int = newLocations?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Rows are matched by id alone, and two null ids also count as the same row.
        return oldLocations?.get(oldItemPosition)?.id == newLocations?.get(newItemPosition)?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Decides, through GeoSearchModel's equals, whether a matched row needs to be bound again.
        return oldLocations?.get(oldItemPosition) == newLocations?.get(newItemPosition)
    }
}

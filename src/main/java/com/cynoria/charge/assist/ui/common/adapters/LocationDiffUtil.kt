/*
 * Tells DiffUtil how two location lists differ: rows with equal ids count as the same item, and an
 * item is unchanged only when the whole models are equal.
 */
package com.cynoria.charge.assist.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil
import com.cynoria.charge.assist.models.LocationModel

class LocationDiffUtil(private val oldLocations: List<LocationModel>, private val newLocations: List<LocationModel>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldLocations.size

    override fun getNewListSize() = newLocations.size

    /**
     * For example, id "a" at old position 0 and new position 3 match, so DiffUtil reports a move
     * rather than a removal and an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldLocations[oldItemPosition].id == newLocations[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldLocations[oldItemPosition] == newLocations[newItemPosition]
    }

}

/*
 * Lets the list diff match rows by id and redraw a row only when its item is no longer equal.
 */
package com.cynoria.charge.assist.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil

internal class SessionsDiffCallback : DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(old: Item, new: Item): Boolean =
        old.id == new.id

    override fun areContentsTheSame(old: Item, new: Item): Boolean =
        old == new
}

/*
 * Shows the no-sessions placeholder row, with its subtitle set to the session history tip
 * formatted around the app name. Any two instances count as the same row with the same content, so
 * the adapter never rebinds one in place of another.
 */
package com.cynoria.charge.assist.ui.sessions.items

import android.widget.TextView
import com.cynoria.charge.assist.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class SessionListEmptyAllItem : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(viewHolder.itemView) {
            val context = context
            val subtitle = context.getString(
                R.string.session_history_tip,
                context.getString(R.string.app_name)
            )
            val tipTextView = findViewById<TextView>(R.id.noSessionsSubtitle)
            tipTextView.text = subtitle
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is SessionListEmptyAllItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is SessionListEmptyAllItem
    }

    override fun getLayout(): Int {
        return R.layout.item_sessions_no_sessions
    }
}

/*
 * Names the five steps of the charging checklist and maps each step to a localized label. A step
 * has one label while it is still pending and another once it has succeeded.
 */
package com.cynoria.charge.assist.models.enums

import android.content.Context
import com.cynoria.charge.assist.R

enum class ChecklistItemType {
    VERIFY_REQUEST,
    REQUEST_START,
    BEGIN_CHARGING,
    REQUEST_STOP,
    VERIFY_COMPLETE;

    /**
     * Each branch picks one of two string resources: succeeded false gives the in-progress text
     * and true gives the done text. For example, REQUEST_START with true yields
     * R.string.connection_established. The when is exhaustive, so a new constant needs a branch
     * here.
     */
    fun displayText(context: Context, succeeded: Boolean): String {
        return when(this) {
            VERIFY_REQUEST -> {
                context.getString(
                    if (!succeeded) R.string.verifying_request
                    else R.string.request_verified
                )
            }
            REQUEST_START -> {
                context.getString(
                    if (!succeeded) R.string.connecting_to_charger
                    else R.string.connection_established
                )
            }
            BEGIN_CHARGING -> {
                context.getString(
                    if (!succeeded) R.string.waiting_for_confirmation
                    else R.string.charging_confirmed
                )
            }
            REQUEST_STOP -> {
                context.getString(
                    if (!succeeded) R.string.charger_request_sending
                    else R.string.charger_request_sent
                )
            }
            VERIFY_COMPLETE -> context.getString(
                if (!succeeded) R.string.verifying_session_completeness
                else R.string.session_completed
            )
        }
    }
}

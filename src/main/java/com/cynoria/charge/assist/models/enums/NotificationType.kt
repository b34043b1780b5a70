/*
 * Lists notification kinds and gives some of them a localized message through getMessage. The
 * companion's has checks whether a raw string names one of these constants before a caller relies
 * on it.
 */
package com.cynoria.charge.assist.models.enums

import android.content.Context
import com.cynoria.charge.assist.R

enum class NotificationType {
    SESSION_STARTED {
        override fun getMessage(context: Context): String? {
            return context.getString(R.string.started)
        }
    },
    SESSION_STOPPED {
        override fun getMessage(context: Context): String? {
            return context.getString(R.string.stopped)
        }
    },
    /**
     * SESSION_CHANGED is one of six constants whose message is null. The others are
     * EVSE_AVAILABLE, HEALTH_ISSUE_CREATED, HEALTH_ISSUE_REMOVED, SESSION_ERRED and VID_AVAILABLE,
     * so callers must handle a null message.
     */
    SESSION_CHANGED {
        override fun getMessage(context: Context): String? {
            return null
        }
    },
    CDR_AVAILABLE {
        override fun getMessage(context: Context): String? {
            return context.getString(R.string.session_summary_available)
        }
    },
    /**
     * PARKING_STARTED returns the fully charged text, not a parking-specific string.
     */
    PARKING_STARTED {
        override fun getMessage(context: Context): String? {
            return context.getString(R.string.fully_charged)
        }
    },
    EVSE_AVAILABLE {
        override fun getMessage(context: Context): String? {
            return null
        }
    },
    HEALTH_ISSUE_CREATED {
        override fun getMessage(context: Context): String? {
            return null
        }
    },
    HEALTH_ISSUE_REMOVED {
        override fun getMessage(context: Context): String? {
            return null
        }
    },
    SESSION_ERRED {
        override fun getMessage(context: Context): String? {
            return null
        }
    },
    VID_AVAILABLE{
        override fun getMessage(context: Context): String? {
            return null
        }
    };

    companion object {
        /**
         * Compares value against each constant's name, case-sensitively. For example,
         * "SESSION_STARTED" gives true and "session_started" gives false. A null value skips the
         * loop and returns false. Unlike valueOf, it never throws.
         */
        fun has(value: String?): Boolean {
            value?.let { val types = values()
                for (t in types) {
                    if (t.name == value) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Nullable because several constants have no message to show.
     */
    abstract fun getMessage(context: Context): String?

}

/*
 * Lists the states of a charging session and groups them with predicates into error, completed and
 * active sets. A status travels in an Android Parcel as its constant name.
 */
package com.cynoria.charge.assist.models.enums

import android.os.Parcel
import android.os.Parcelable

enum class SessionStatus: Parcelable {
    REQUESTED,
    REJECTED,
    STARTING,
    CHARGING,
    STOPPING,
    COMPLETED,
    PARKING,
    CDR_AVAILABLE,
    LOCAL_TIMEOUT,
    TIMEOUT,
    ERROR;

    fun isError(): Boolean {
        return this == REJECTED || this == TIMEOUT || this == LOCAL_TIMEOUT || this == ERROR
    }

    fun isCompleted(): Boolean {
        return this == CDR_AVAILABLE || this == COMPLETED
    }

    /**
     * REQUESTED and STARTING match none of these predicates, so they count as neither active,
     * completed nor failed.
     */
    fun isActive(): Boolean {
        return this == CHARGING || this == STOPPING || this == PARKING
    }

    fun isCdrAvailable(): Boolean {
        return this == CDR_AVAILABLE
    }

    companion object CREATOR : Parcelable.Creator<SessionStatus> {
        override fun createFromParcel(parcel: Parcel): SessionStatus {
            // Reads back the name that writeToParcel wrote. A null string throws, and so does a
            // name with no matching constant, so renaming a constant breaks old parcels.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SessionStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}

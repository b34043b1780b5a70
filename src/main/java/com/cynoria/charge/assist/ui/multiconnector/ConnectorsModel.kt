/*
 * A Parcelable model with the connectors, the location and EVSE ids, and an optional session id.
 */
package com.cynoria.charge.assist.ui.multiconnector

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConnectorsModel(
    val connectors: List<ConnectorItem>,
    val locationId: String,
    val evseUid: String,
    val sessionId : String? = null
) : Parcelable

/*
 * Holds a token record whose fields map to JSON names through Gson, with optional group,
 * charger-setting, pinned-session and VID data, plus a helper that creates new app tokens.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class TokenModel(
    @SerializedName("appToken") val appToken: String,
    @SerializedName("shareableId") val shareableId: String,
    @SerializedName("authId") val authId: String?,
    @SerializedName("groups") val groups: Set<String>?,
    @SerializedName("groupFilterString") val groupFilterString: String?,
    @SerializedName("personalChargerSettings") val personalChargerSettings: List<PersonalChargerSettingsModel>?,
    @SerializedName("pinnedSession") val pinnedSession: PinnedSessionModel?,
    @SerializedName("vidMapping") val vidMapping: VidMapping?,
    @SerializedName("vidUpdating") val vidUpdating: Boolean
) {

    companion object {
        /**
         * Each call returns the prefix android- followed by a new random UUID, so successive calls
         * give distinct tokens.
         */
        fun createAppToken() = "android-${UUID.randomUUID()}"
    }

}

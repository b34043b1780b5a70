package com.cynoria.charge.assist.ui.gps

import android.content.IntentSender

import com.google.android.gms.common.api.ResolvableApiException

/**
 * Actions the observer cannot take itself because they need UI: permission prompts and the
 * settings dialog.
 */
interface LocationLifecycleCallbacks {
    /**
     * App does not have location permission. Launch the permission flow.
     */
    fun onPermissionRequired()

    /**
     * User turned off location services from Settings. Launch user dialog to enable.
     */
    @Throws(IntentSender.SendIntentException::class)
    fun onResolutionRequired(exception: ResolvableApiException)
}

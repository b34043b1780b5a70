/*
 * Wraps the FirebaseCrashlytics instance as a single shared object reached through getInstance,
 * enabling collection when that instance is first built. Callers record exceptions, set a user id
 * and attach custom keys, using the names held in Key.
 */
package com.cynoria.charge.assist.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsManager private constructor() {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance().apply {
        setCrashlyticsCollectionEnabled(true)
    }

    fun setUserIdentifier(id: String) {
        crashlytics.setUserId(id)
    }

    fun logException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    /**
     * Null values are skipped, so the key keeps whatever value it last received.
     */
    fun setString(key: String, value: String?) {
        value?.let {
            crashlytics.setCustomKey(key, value)
        }
    }

    object Key {
        const val MESSAGE = "Message"
        const val ERROR = "Error"
        const val CORRELATION_ID = "CorrelationId"
        const val CHARGE_SESSION_ID = "ChargeSessionId"
        const val CHARGE_LOCATION_ID = "ChargeLocationId"
        const val CHARGE_EVSE_ID = "ChargeEvseId"
        const val SELECTED_LOCATION_ID = "SelectedLocationId"
        const val SELECTED_CONNECTOR_ID = "SelectedConnectorId"
        const val SELECTED_EVSE_ID = "SelectedEvseId"
        const val SHAREABLE_ID = "ShareableId"
    }

    /**
     * getInstance comes from SingletonHolderNoArg, given the private constructor as its factory.
     */
    companion object : SingletonHolderNoArg<CrashlyticsManager>(::CrashlyticsManager)
}

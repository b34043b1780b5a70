/*
 * Stores app tokens, user settings, map filter choices and one-time flags as key/value pairs in
 * one private SharedPreferences file, each with its own getter and setter. Most reads pass a
 * default, so they return a usable value before anything is saved; the FCM token, polarity,
 * connector type and app version return null instead. Writes use the androidx edit extension,
 * which applies in the background unless commit is set: the app and bearer token setters let the
 * caller choose, and the app version and validation timeout setters always commit. The PDF viewer
 * URL falls back to a Firebase Remote Config value when none is stored.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.cynoria.charge.assist.models.enums.MeasuringUnits
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPreferencesManager @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * Every method shares this one handle, opened in private mode with the application context, so
     * its values outlive any single screen.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(
        PREFERENCES_FILE,
        Context.MODE_PRIVATE
    )

    /**
     * The Remote Config value is read on the first call to getPdfViewerUrl, because the default
     * argument is evaluated even when a URL is stored, and then stays fixed for the life of this
     * singleton.
     */
    private val fallbackPdfViewerUrl: String by lazy {
        Firebase.remoteConfig.getString(PDF_VIEWER_URL_KEY)
    }

    /**
     * The elvis turns a missing token into an empty string rather than null.
     */
    fun getAppToken() = preferences.getString(APP_TOKEN, "") ?: ""

    /**
     * With commit false the change is visible in memory at once and written to disk later. With
     * commit true it is written before the call returns, blocking the calling thread.
     */
    fun setAppToken(token: String, commit: Boolean = false) {
        preferences.edit(commit) {
            putString(APP_TOKEN, token)
        }
    }

    fun getBearerToken() = preferences.getString(BEARER_TOKEN, "") ?: ""

    fun setBearerToken(token: String, commit: Boolean = false) {
        preferences.edit(commit) {
            putString(BEARER_TOKEN, token)
        }
    }

    fun setFcmToken(token: String) {
        preferences.edit {
            putString(FCM_TOKEN, token)
        }
    }

    /**
     * Unlike the app and bearer tokens, this returns null when nothing has been saved.
     */
    fun getFcmToken(): String? {
        return preferences.getString(FCM_TOKEN, null)
    }

    fun isAppTokenRegistered(): Boolean {
        return preferences.getBoolean(IS_APP_TOKEN_REGISTERED, false)
    }

    fun setAppTokenRegistered(registered: Boolean) {
        preferences.edit {
            putBoolean(IS_APP_TOKEN_REGISTERED, registered)
        }
    }

    fun getTags(): Set<String> {
        // Reads the token on every call, so the tag follows the latest setAppToken; a stored token
        // abc gives the set {"app:abc"}.
        return setOf("$TAG_TOKEN_KEY:${getAppToken()}")
    }

    fun getMeasuringMetric(): String {
        // The default is given twice because the platform call's result is typed nullable even
        // with a non-null default.
        return preferences.getString(SETTINGS_MEASURING_METRIC, MeasuringUnits.METRIC.value)
            ?: MeasuringUnits.METRIC.value
    }

    /**
     * The string is stored as given, without a check against MeasuringUnits.
     */
    fun setMeasuringMetric(metric: String) {
        preferences.edit {
            putString(SETTINGS_MEASURING_METRIC, metric)
        }
    }

    fun isEasyChargingEnabled(): Boolean {
        return preferences.getBoolean(SETTINGS_EASY_CHARGING, false)
    }

    fun setEasyChargingEnabled(easyChargingEnabled: Boolean) {
        preferences.edit {
            putBoolean(SETTINGS_EASY_CHARGING, easyChargingEnabled)
        }
    }

    fun isFilterStatusAvailable(): Boolean {
        return preferences.getBoolean(FILTERS_STATUS_AVAILABLE, false)
    }

    fun setFilterStatusAvailable(isAvailable: Boolean) {
        preferences.edit {
            putBoolean(FILTERS_STATUS_AVAILABLE, isAvailable)
        }
    }

    fun getFilterPolarity(): String? {
        return preferences.getString(FILTERS_POLARITY, null)
    }

    fun setFilterPolarity(filter: String?) {
        preferences.edit {
            // Passing null removes the key, so the getter then returns null again.
            putString(FILTERS_POLARITY, filter)
        }
    }

    fun getFilterConnectorType(): String? {
        return preferences.getString(FILTERS_CONNECTOR_TYPE, null)
    }

    fun setFilterConnectorType(type: String?) {
        preferences.edit {
            putString(FILTERS_CONNECTOR_TYPE, type)
        }
    }

    fun getFilterPaymentOptionsMobilePay(): Boolean {
        return preferences.getBoolean(FILTERS_PAYMENT_OPTIONS_MOBILEPAY, false)
    }

    fun setFilterPaymentOptionsMobilePay(filter: Boolean) {
        preferences.edit {
            putBoolean(FILTERS_PAYMENT_OPTIONS_MOBILEPAY, filter)
        }
    }

    fun getFilterFastCharging(): Boolean {
        return preferences.getBoolean(FILTERS_FAST_CHARGING, false)
    }

    fun setFilterFastCharging(filter: Boolean) {
        preferences.edit {
            putBoolean(FILTERS_FAST_CHARGING, filter)
        }
    }

    fun setIsEasyChargingOverruleEnabled(isChargingEnabled: Boolean) {
        preferences.edit {
            putBoolean(EASY_CHARGING_OVERRULE, isChargingEnabled)
        }
    }

    fun isEasyChargingOverruleEnabled(): Boolean {
        return preferences.getBoolean(EASY_CHARGING_OVERRULE, false)
    }

    fun hasRequestedLocationPermission(): Boolean {
        return preferences.getBoolean(LOCATION_PERMISSION_REQUEST_KEY, false)
    }

    /**
     * This flag only ever goes to true; nothing in this class clears it.
     */
    fun setLocationPermissionRequested() {
        preferences.edit {
            putBoolean(LOCATION_PERMISSION_REQUEST_KEY, true)
        }
    }

    fun setPdfViewerUrl(url: String) {
        preferences.edit {
            putString(PDF_VIEWER_URL, url)
        }
    }

    fun getPdfViewerUrl(): String {
        // A stored URL takes priority; otherwise the Remote Config value is returned.
        return preferences.getString(PDF_VIEWER_URL, fallbackPdfViewerUrl)!!
    }

    fun hasPdfViewerUrl(): Boolean {
        val url = preferences.getString(PDF_VIEWER_URL, null)
        // An empty stored URL counts as not set, although getPdfViewerUrl would still return it.
        return !(url == null || url.isEmpty())
    }

    /**
     * Determines whether the unverified card warning should be shown.
     *
     * @return `true` unless the warning has been hidden, `false` otherwise.
     */
    fun shouldShowUnVerifiedCardWarning(): Boolean {
        // Defaults to true so the warning shows until the hide method runs. That method only
        // writes false, so once hidden the warning stays hidden.
        return preferences.getBoolean(UN_VERIFIED_CARD_CHECK, true)
    }

    /**
     * Hides the unverified card warning.
     */
    fun setHideUnVerfiedCardWarning() {
        preferences.edit {
            putBoolean(UN_VERIFIED_CARD_CHECK, false)
        }
    }

    fun getAppVersion(): String? {
        return preferences.getString(APP_VERSION, null)
    }

    /**
     * Updates the app version in shared preferences.
     *
     * @param version The new version of the application.
     */
    fun updateAppVersion(version: String) {
        // Committed synchronously so the new version is on disk before the caller continues.
        preferences.edit(commit = true) {
            putString(APP_VERSION, version)
        }
    }

    /**
     * Retrieves the charge card validation timeout from shared preferences.
     *
     * @return The timeout duration.
     */
    fun getChargeCardValidationTimeout(): Long {
        // Returns 120 until a timeout has been saved.
        return preferences.getLong(CHARGE_CARD_VALIDATION_TIMEOUT, DEFAULT_VALIDATION_TIMEOUT)
    }

    /**
     * Sets the charge card validation timeout in shared preferences.
     *
     * @param timeout The timeout duration.
     */
    fun setChargeCardValidationTimeout(timeout: Long) {
        preferences.edit(commit = true) {
            putLong(CHARGE_CARD_VALIDATION_TIMEOUT, timeout)
        }
    }

    fun setSemiPublicCharger(allChargers: Boolean) {
        preferences.edit {
            putBoolean(SEMI_PUBLIC_CHARGERS, allChargers)
        }
    }

    fun getSemiPublicCharger(): Boolean {
        // Defaults to true when the value has never been set, unlike the other boolean filters.
        return preferences.getBoolean(SEMI_PUBLIC_CHARGERS, true)
    }

    companion object {
        /**
         * Renaming this file or any key below would leave earlier values unread, and the getters
         * would fall back to their defaults.
         */
        private const val PREFERENCES_FILE = "preferences_file"

        private const val APP_TOKEN = "appToken"
        private const val APP_VERSION = "AppVersion"
        private const val BEARER_TOKEN = "bearerToken"
        private const val FCM_TOKEN = "fcmToken"
        private const val IS_APP_TOKEN_REGISTERED = "isAppTokenRegistered"

        /**
         * The prefix used by getTags before the colon and the app token.
         */
        private const val TAG_TOKEN_KEY = "app"

        private const val APP_STATE = "appState"
        private const val SETTINGS_MEASURING_METRIC = "settingsMeasuringMetric"
        private const val SETTINGS_EASY_CHARGING = "SettingsEasyCharging"

        private const val FILTERS_STATUS_AVAILABLE = "filtersStatusAvailable"
        private const val FILTERS_POLARITY = "filtersPolarity"
        private const val FILTERS_CONNECTOR_TYPE = "filtersConnectorType"
        private const val FILTERS_PAYMENT_OPTIONS_MOBILEPAY = "filtersPaymentOptionsMobilePay"
        private const val FILTERS_FAST_CHARGING = "filtersFastCharging"
        private const val EASY_CHARGING_OVERRULE = "EasyChargingOverule"

        private const val LOCATION_PERMISSION_REQUEST_KEY = "requestedLocationPermission"
        private const val PDF_VIEWER_URL = "PdfViewerUrl"
        /**
         * This is public and names the Remote Config parameter. PDF_VIEWER_URL is the local
         * preferences key.
         */
        const val PDF_VIEWER_URL_KEY = "pdf_viewer_url"

        private const val UN_VERIFIED_CARD_CHECK = "UnVerifiedCardCheck"

        private const val CHARGE_CARD_VALIDATION_TIMEOUT = "ChargeCardValidationTimeout"

        private const val DEFAULT_VALIDATION_TIMEOUT = 120L

        private const val SEMI_PUBLIC_CHARGERS = "SemiPublicChargers"
    }
}

/*
 * Keeps plug-and-charge registration state in one private SharedPreferences file. It holds three
 * Status values exposed as observable Preference objects, a VidMapping stored as Gson JSON with a
 * separate backup slot, a boolean flag that tracks whether a mapping is stored, and a counter that
 * limits how often a prompt is shown. The flag is written only as a side effect of
 * updateVidMapping, so it follows each live-mapping write, including backup and restore.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cynoria.charge.assist.models.VidMapping
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

private const val PNC_REGISTRATION_FILE = "pncRegistration"
private const val PNC_REGISTRATION_STATUS = "pncRegistrationStatus"
private const val PNC_DEREGISTRATION_STATUS = "pncDeregistrationStatus"
private const val PNC_PAYMENT_UPDATED_STATUS = "pncPaymentUpdatedStatus"
private const val PNC_VID_MAPPING = "pncVidMapping"
private const val PNC_VID_MAPPING_TMP = "pncVidMappingTmp"
private const val PNC_VID_MAPPING_STATE = "pncVidMappingState"
private const val PNC_VID_MAPPING_SHOWN_COUNT = "pncVidMappingShownCount"
/**
 * The prompt may be shown while the stored count is below this value; with 2, counts 0 and 1 allow
 * it and 2 does not.
 */
private const val PNC_VID_MAPPING_SHOW_LIMIT = 2

@Singleton
class PnCRegistrationPreferences @Inject constructor(
    @ApplicationContext context: Context,
) {

    /**
     * Shared by the registration, deregistration and payment-update outcomes; None is returned
     * while nothing has been stored.
     */
    enum class Status { None, Success, Cancelled, Failed }

    private val pref: SharedPreferences =
        context.getSharedPreferences(PNC_REGISTRATION_FILE, Context.MODE_PRIVATE)
    private val rxPreferences: RxSharedPreferences = RxSharedPreferences.create(pref)
    private val gson = com.google.gson.Gson()

    // RegistrationStatus
    private val pncRegistrationStatusPreference =
        rxPreferences.getEnum(PNC_REGISTRATION_STATUS, Status.None, Status::class.java)

    /**
     * Exposed as an rx Preference so callers can both read and observe it; setStatus writes to the
     * same instance.
     */
    val status: Preference<Status>
        get() = pncRegistrationStatusPreference

    fun setStatus(status: Status) {
        pncRegistrationStatusPreference.set(status)
    }

    // DeregistrationStatus
    private val pncDeregistrationStatusPreference =
        rxPreferences.getEnum(PNC_DEREGISTRATION_STATUS, Status.None, Status::class.java)

    val deregistrationStatus: Preference<Status>
        get() = pncDeregistrationStatusPreference

    fun setDeregistrationStatus(status: Status) {
        pncDeregistrationStatusPreference.set(status)
    }

    // PaymentUpdatedStatus
    private val pncPaymentUpdatedStatusPreference =
        rxPreferences.getEnum(PNC_PAYMENT_UPDATED_STATUS, Status.None, Status::class.java)

    val paymentUpdatedStatus: Preference<Status>
        get() = pncPaymentUpdatedStatusPreference

    fun setPaymentUpdatedStatus(status: Status) {
        pncPaymentUpdatedStatusPreference.set(status)
    }

    /**
     * Gson writes a null mapping as the JSON text null, which getVidMapping reads back as null;
     * the enabled flag is then set from whether the mapping is non-null.
     */
    fun updateVidMapping(vidMapping: VidMapping?) {
        pref.edit {
            putString(PNC_VID_MAPPING, Gson().toJson(vidMapping))
        }
        setVidMappingState(vidMapping != null)
    }

    fun clearVidMappingBackup() {
        pref.edit {
            putString(PNC_VID_MAPPING_TMP, null)
        }
    }

    /**
     * The backup is read and made live before its slot is emptied; if no backup exists, this
     * clears the live mapping and sets the flag to false.
     */
    fun restoreVidMappingBackup() {
        updateVidMapping(getVidMappingBackup())
        clearVidMappingBackup()
    }

    /**
     * The current mapping is copied to the backup key before updateVidMapping(null) clears it; a
     * second call in a row overwrites the backup with null.
     */
    fun backupAndClearVidMapping(): Unit {
        pref.edit {
            putString(PNC_VID_MAPPING_TMP, Gson().toJson(getVidMapping()))
        }
        updateVidMapping(null)
    }

    /**
     * Returns null both when the key is absent, because fromJson on a null string gives null, and
     * when it holds the JSON null.
     */
    fun getVidMapping(): VidMapping? {
        val jsonVidMapping = pref.getString(PNC_VID_MAPPING, null)
        return gson.fromJson(jsonVidMapping, object : TypeToken<VidMapping?>() {}.type)
    }

    /**
     * Starts from 0 when unset, so the first call stores 1 and the next one reaches the limit.
     */
    fun incrementVidPromptShown() {
        val counterResult = pref.getInt(PNC_VID_MAPPING_SHOWN_COUNT, 0)
        pref.edit {
            putInt(PNC_VID_MAPPING_SHOWN_COUNT, counterResult + 1)
        }
    }

    fun canShowVidPrompt(): Boolean {
        val counterResult = pref.getInt(PNC_VID_MAPPING_SHOWN_COUNT, 0)
        return counterResult < PNC_VID_MAPPING_SHOW_LIMIT
    }

    /**
     * Sets the counter straight to the limit, so canShowVidPrompt returns false from then on,
     * however many times the prompt was shown.
     */
    fun completeVidShownPrompt() {
        pref.edit {
            putInt(PNC_VID_MAPPING_SHOWN_COUNT, PNC_VID_MAPPING_SHOW_LIMIT)
        }
    }

    private fun getVidMappingBackup(): VidMapping? {
        val jsonVidMapping = pref.getString(PNC_VID_MAPPING_TMP, null)
        return gson.fromJson(jsonVidMapping, object : TypeToken<VidMapping?>() {}.type)
    }

    // VidMappingState
    private val pncRegistrationMappingStatePreference =
        rxPreferences.getBoolean(PNC_VID_MAPPING_STATE, false)

    /**
     * True only while updateVidMapping last stored a non-null mapping.
     */
    val pncEnabled: Preference<Boolean>
        get() = pncRegistrationMappingStatePreference

    private fun setVidMappingState(enabled: Boolean) {
        pncRegistrationMappingStatePreference.set(enabled)
    }
}

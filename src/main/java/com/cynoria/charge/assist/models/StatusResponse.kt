/*
 * Gson-deserialized snapshot of a charging session, with derived values recomputed on every
 * access. Timestamp strings become local Calendars through DateUtils.convertUTCToLocal with fixed
 * patterns, and these feed nextCall and durationInMilliseconds. Status helpers delegate to
 * SessionStatus and fall back to false when status is missing. latestStateOfCharge scans the
 * usage-summary data points.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.PrioritySessionStatus
import com.cynoria.charge.assist.models.enums.SessionError
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.utils.DateUtils
import java.util.Calendar
import java.util.Currency

data class StatusResponse (

    @SerializedName("locationId")
    val locationId: String,

    @SerializedName("evseUid")
    val evseUid: String,

    @SerializedName("connectorId")
    val connectorId: String,

    @SerializedName("status")
    val status: SessionStatus?,

    @SerializedName("error")
    val error: SessionError?,

    @SerializedName("energyInKwh")
    val energyInKwh: Double?,

    @SerializedName("currentPowerInKw")
    val currentPowerInKw: Double?,

    @SerializedName("totalCosts")
    val totalCosts: Double?,

    @SerializedName("startTime")
    val startTime: String?,

    @SerializedName("endTime")
    val endTime: String?,

    @SerializedName("nextStatusCall")
    val nextStatusCall: String,

    @SerializedName("currency")
    val currency: Currency?,

    @SerializedName("usageSummary")
    val usageSummary: UsageSummaryModel?,

    @SerializedName("smartChargingEnabled")
    val smartChargingEnabled: Boolean?,

    @SerializedName("prioritySessionStatus")
    val prioritySessionStatus: PrioritySessionStatus?,

    @SerializedName("canRateSession")
    val canRateSession: Boolean?,

    @SerializedName("totalVat")
    val totalVat: Double?,

    @SerializedName("vidStatus")
    val vidStatus: VidStatus,

    @SerializedName("receiptNumber")
    val receiptNumber: String?,

    @SerializedName("paymentMethodId")
    val paymentMethodId: String,

    /** Status of coupon code validation. */
    @SerializedName("couponStatus")
    val couponStatus: CouponStatus,

) {

    /** Milliseconds until the next status call; 5000 when unknown or already due */
    val nextCall : Long get() { return calendarFromNextStatusCall()?.let {

        val timeMillis = it.timeInMillis - Calendar.getInstance().timeInMillis; // msec until next call
        // A time already past or exactly now gives zero or less, so the 5000 ms default is used; a
        // call due in 3 s yields 3000.
        if (timeMillis > 0) timeMillis else 5000L

    } ?: 5000L }

    // ### Status Helpers ###
    val isCompleted : Boolean get() = status?.isCompleted() ?: false
    val isError : Boolean get() = status?.isError() ?: false

    /** Latest state of charge (%) from data points or null */
    val latestStateOfCharge : Int? get() {

        // Points without a charge value are dropped, then the last remaining one wins: [40, null,
        // 55] gives 55, and an empty or absent list gives null.
        return usageSummary?.dataPoints?.mapNotNull { it.stateOfCharge }?.reversed()?.firstOrNull()
    }

}

/**
 * Uses end minus start when both parse, otherwise start until now clamped at zero: start 10:00, no
 * end, now 10:30 gives 1800000.
 */
fun StatusResponse.durationInMilliseconds(): Long {
    val calendarOfStart = calendarFromStartTime()
    val calendarOfEnd = calendarFromEndTime()
    return when {
        // Only the open-session branch below is clamped; this difference is returned as computed.
        calendarOfStart != null && calendarOfEnd != null -> {
            (calendarOfEnd.timeInMillis - calendarOfStart.timeInMillis)
        }
        calendarOfStart != null -> {
            val timeDiff = Calendar.getInstance().timeInMillis - calendarOfStart.timeInMillis
            timeDiff.takeIf { it > 0 } ?: 0
        }
        else -> 0L
    }
}

fun StatusResponse.calendarFromStartTime(): Calendar? {
    return DateUtils.convertUTCToLocal(startTime, "yyyy-MM-dd'T'HH:mm:ssZ")
}

fun StatusResponse.calendarFromEndTime(): Calendar? {
    return DateUtils.convertUTCToLocal(endTime, "yyyy-MM-dd'T'HH:mm:ssZ")
}

/**
 * Expects seven fractional-second digits, unlike the start and end pattern, so the formats are not
 * interchangeable.
 */
fun StatusResponse.calendarFromNextStatusCall(): Calendar? {
    return DateUtils.convertUTCToLocal(nextStatusCall, "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ")
}

// Stand-in of the app's backend (a server that commands charge points), for local runs and tests.
// This file: the state kept per app token, and charge sessions that progress with the (injectable) clock.
package com.cynoria.charge.assist.stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * TokenState keeps the mutable data for each app token, such as groups, favourites, alerts, wallet
 * and VID mapping. Session stores no progress of its own: its status, energy, power, cost and data
 * points are all computed from the time t passed in, compared with chargingStart, stoppedAt,
 * priorityAt and cdrAt, and energy is capped at the room left in the seeded battery. State owns
 * the token and session maps and reads the time from its injected now(). It builds each JSON
 * response from those maps at the moment of the call, so changing that clock moves every session
 * forward at once.
 */
internal class TokenState(val appToken: String) {
    var authId: String? = null
    val groups = linkedSetOf<String>()
    val personalChargers = linkedMapOf<String, JsonObject>()
    var pinnedSessionId: String? = null
    var vidMapping: JsonObject? = null
    var vidDeregistered = false
    var vidUpdatingUntil = 0L
    val favourites = linkedSetOf<String>()
    /** locationId → expiry (ms) of the availability alert. */
    val alerts = linkedMapOf<String, Long>()
    /** Payment methods as PaymentMethodModel JSON; keys starting with "_" stay on the server. */
    val wallet = linkedMapOf<String, JsonObject>()
    var appVersion: String? = null
    val shareableId = "SH-" + Integer.toHexString(appToken.hashCode()).uppercase().padStart(8, '0')
    /** The one car of this driver, as Plug & Charge sees it. */
    val vid = "VID" + Integer.toHexString(appToken.reversed().hashCode()).uppercase().padStart(8, '0')
}

internal class Session(
    val id: String,
    val token: TokenState,
    val evse: Evse,
    val connector: JsonObject,
    val pm: JsonObject,
    val tariff: Tariff,
    val requestedAt: Long,
    startDelayMs: Long,
    seed: Seed,
) {
    val chargingStart = requestedAt + startDelayMs
    var stoppedAt: Long? = null
    var priorityAt: Long? = null
    var couponCode: String? = null
    var couponPercent = 0.0
    var rating: JsonObject? = null
    var receiptNumber: String? = null
    /** When the charge detail record (and with it the receipt) comes in after the stop. */
    var cdrAt: Long? = null
    private val error = evse.sessionError
    private val dc = connector.str("powerType") == "DC"
    private val basePowerKw = min(connector.num("kw") ?: 11.0, if (dc) seed.maxDcKw else seed.maxAcKw)
    private val batteryKwh = seed.batteryKwh
    private val startSoc = seed.startSoc
    private val roomKwh = seed.batteryKwh * (100 - seed.startSoc) / 100
    val chargeCard get() = pm.str("type") == "CHARGE_CARD"

    fun status(t: Long): String {
        val stop = stoppedAt
        return when {
            stop != null && (error == null || stop < chargingStart) -> if (t >= (cdrAt ?: Long.MAX_VALUE)) "CDR_AVAILABLE" else "COMPLETED"
            error != null && t >= chargingStart -> "ERROR"
            t < chargingStart -> "STARTING"
            else -> "CHARGING"
        }
    }
    fun active(t: Long) = status(t).let { it == "STARTING" || it == "CHARGING" }
    fun completed(t: Long) = status(t).let { it == "COMPLETED" || it == "CDR_AVAILABLE" }

    /** Energy that flowed until [t]: half power on a smart-charging EVSE until priority is granted. */
    private fun rawKwh(t: Long): Double {
        val end = min(t, stoppedAt ?: Long.MAX_VALUE)
        if (error != null || end <= chargingStart) return 0.0
        val slowUntil = if (evse.smart) min(end, priorityAt ?: end) else chargingStart
        val slowMs = max(0L, slowUntil - chargingStart)
        val fastMs = end - chargingStart - slowMs
        return basePowerKw * (0.5 * slowMs + fastMs) / 3_600_000.0
    }
    fun kwh(t: Long) = min(rawKwh(t), roomKwh)
    private fun pointPower(t: Long) =
        if (rawKwh(t) >= roomKwh) 0.0 else basePowerKw * (if (evse.smart && (priorityAt ?: Long.MAX_VALUE) > t) 0.5 else 1.0)
    fun powerKw(t: Long) = if (status(t) == "CHARGING") pointPower(t) else 0.0
    private fun soc(t: Long) = if (dc) (startSoc + kwh(t) / batteryKwh * 100).toInt() else null
    private fun chargingMs(t: Long) = if (error != null) 0L else max(0L, min(t, stoppedAt ?: t) - chargingStart)
    fun cost(t: Long) = round2(tariff.cost(kwh(t), chargingMs(t)) * (1 - couponPercent / 100))
    fun vat(total: Double) = round2(total * tariff.vat / (100 + tariff.vat))

    fun startTime(t: Long): Long? = when {
        stoppedAt?.let { it < chargingStart } == true -> requestedAt
        status(t) == "STARTING" -> null
        status(t) == "ERROR" -> requestedAt
        else -> chargingStart
    }
    fun endTime(t: Long) = if (completed(t)) stoppedAt else null

    /** Consumption data points from the start of charging, one a minute (or spread over [maxPoints]), the last one at [t]. */
    fun points(t: Long, maxPoints: Int): List<JsonObject> {
        val end = min(t, stoppedAt ?: t)
        if (error != null || end <= chargingStart) return emptyList()
        val n = max(2, maxPoints)
        val step = max(60_000L, ceil((end - chargingStart) / (n - 1.0)).toLong())
        val times = generateSequence(chargingStart) { it + step }.takeWhile { it < end }.toList() + end
        return times.takeLast(n).map { p ->
            jo("timestamp" to fmt(p), "energyInKwh" to round3(kwh(p)), "powerInKw" to round2(pointPower(p)),
                "status" to "CHARGING", "stateOfCharge" to soc(p))
        }
    }

    fun couponStatus(t: Long) = when {
        couponCode != null -> "APPLIED"
        chargeCard || !active(t) -> "NOT_APPLICABLE"
        else -> "NOT_APPLIED"
    }
}

internal class State(val seed: Seed, val now: () -> Long) {
    val tokens = HashMap<String, TokenState>()
    val sessions = LinkedHashMap<String, Session>()
    val evseStatus = HashMap<String, String>()
    val healthIssues: JsonArray = seed.root.arr("healthIssues").deepCopy()
    val appSettings: JsonObject = (seed.root.obj("appSettings") ?: JsonObject()).deepCopy()
    /** Access token → (name, email), registered by tests. */
    val accessTokens = HashMap<String, Pair<String, String>>()
    /** (app token, payment method id) → start body refused with CHARGECARD_NOT_VERIFIED. */
    val pendingCardStarts = HashMap<Pair<String, String>, JsonObject>()
    private var seq = 0

    fun next(prefix: String) = "%s-%06d".format(prefix, ++seq)
    fun token(appToken: String) = tokens.getOrPut(appToken) { TokenState(appToken) }
    fun session(ts: TokenState, id: String?) = sessions[id ?: invalid("chargeSessionId missing")]?.takeIf { it.token === ts } ?: notFound("Session $id")

    /** EVSE status as the map shows it: CHARGING while a session runs on it, else a test override or the seed status. */
    fun liveStatus(e: Evse): String {
        val t = now()
        return if (sessions.values.any { it.evse === e && it.active(t) }) "CHARGING" else evseStatus[e.uid] ?: e.seedStatus
    }

    fun locModel(l: Loc, filter: Filter?): JsonObject {
        val statuses = l.evses.map { liveStatus(it) }
        val available = statuses.count { it == "AVAILABLE" }
        val ratio = if (statuses.isEmpty()) 0.0 else available.toDouble() / statuses.size
        return l.base.deepCopy().apply {
            add("evses", json(l.evses.zip(statuses).map { (e, s) -> e.model(s, filter) }))
            addProperty("availability", when { available == 0 -> "NONE"; ratio <= 1 / 3.0 -> "LOW"; ratio <= 2 / 3.0 -> "MODERATE"; else -> "HIGH" })
        }
    }

    fun included(l: Loc, f: Filter) =
        (!f.directPay || l.dp) && (f.favourites == null || l.id in f.favourites) && l.evses.any { f.evse(it, liveStatus(it)) }

    fun compatible(pm: JsonObject, l: Loc): Boolean {
        val type = pm.str("type")
        if (type !in l.pms || pm.str("verificationStatus") == "INVALID") return false
        return type != "CHARGE_CARD" || l.issuers == null || l.issuers.any { it.equals(pm.str("chargeCardIssuer"), true) }
    }

    /** PaymentMethodModel; isCompatible only when asked for a location. */
    fun pmJson(ts: TokenState, pm: JsonObject, l: Loc?) = JsonObject().apply {
        pm.entrySet().filter { !it.key.startsWith("_") }.forEach { add(it.key, it.value) }
        l?.let { addProperty("isCompatible", compatible(pm, it)) }
        addProperty("isVidMapped", ts.vidMapping?.str("paymentMethodId") == pm.str("id"))
    }

    fun tokenJson(ts: TokenState) = jo(
        "appToken" to ts.appToken, "shareableId" to ts.shareableId, "authId" to ts.authId,
        "groups" to ts.groups.toList(), "groupFilterString" to ts.groups.joinToString(","),
        "personalChargerSettings" to ts.personalChargers.values.toList(),
        "pinnedSession" to ts.pinnedSessionId?.let { sessions[it] }?.let {
            jo("chargeSessionId" to it.id, "status" to it.status(now()), "locationId" to it.evse.loc.id, "evseUid" to it.evse.uid)
        },
        "vidMapping" to ts.vidMapping, "vidUpdating" to (now() < ts.vidUpdatingUntil),
    )

    fun vidStatus(s: Session): String {
        val ts = s.token
        return when {
            !s.evse.pnc -> "VID_NOT_AVAILABLE"
            now() < ts.vidUpdatingUntil -> "VID_REGISTRATON_IN_PROGRESS"
            ts.vidMapping != null -> "VID_REGISTERED"
            ts.vidDeregistered -> "VID_DEREGISTERED"
            else -> "VID_NOT_REGISTERED"
        }
    }

    /** StatusResponse at the current time. */
    fun statusJson(s: Session, maxPoints: Int): JsonObject {
        val t = now()
        val st = s.status(t)
        val total = s.cost(t)
        val pts = s.points(t, maxPoints)
        return jo(
            "locationId" to s.evse.loc.id, "evseUid" to s.evse.uid, "connectorId" to s.connector.str("id"), "status" to st,
            "error" to if (st == "ERROR") s.evse.sessionError else null,
            "energyInKwh" to round3(s.kwh(t)), "currentPowerInKw" to round2(s.powerKw(t)), "totalCosts" to total,
            "startTime" to s.startTime(t)?.let(::fmt), "endTime" to s.endTime(t)?.let(::fmt),
            "nextStatusCall" to fmt7(t + when (st) { "STARTING" -> 2_000; "CHARGING" -> 10_000; else -> 30_000 }),
            "currency" to s.tariff.currency,
            "usageSummary" to if (pts.isEmpty()) null else jo(
                "maxEnergyInKwh" to pts.maxOf { it.num("energyInKwh")!! }, "maxPowerInKw" to pts.maxOf { it.num("powerInKw")!! },
                "minEnergyInKwh" to pts.minOf { it.num("energyInKwh")!! }, "minPowerInKw" to pts.minOf { it.num("powerInKw")!! },
                "dataPoints" to pts,
            ),
            "smartChargingEnabled" to s.evse.smart,
            "prioritySessionStatus" to when { !s.evse.smart -> "NOT_APPLICABLE"; s.priorityAt != null -> "ON"; else -> "OFF" },
            "canRateSession" to (s.completed(t) && s.rating == null), "totalVat" to s.vat(total),
            "vidStatus" to vidStatus(s), "receiptNumber" to s.receiptNumber.takeIf { st == "CDR_AVAILABLE" }, "paymentMethodId" to s.pm.str("id"),
            "couponStatus" to s.couponStatus(t),
        )
    }

    /** SessionHistoryModel. */
    fun historyJson(s: Session): JsonObject {
        val t = now()
        val st = s.status(t)
        return jo(
            "chargeSessionId" to s.id, "status" to st, "location" to locModel(s.evse.loc, null), "evseUid" to s.evse.uid,
            "paymentMethod" to pmJson(s.token, s.pm, null), "startTime" to fmt(s.startTime(t) ?: s.requestedAt),
            "endTime" to s.endTime(t)?.let(::fmt), "retailCostInclVat" to s.cost(t), "currency" to s.tariff.currency,
            "energyInKwh" to round3(s.kwh(t)), "prioritySessionEnabled" to (s.priorityAt != null),
            "hasMoreDetails" to s.completed(t), "vatPercentage" to s.tariff.vat,
        )
    }

    fun tokenSessions(ts: TokenState) = sessions.values.filter { it.token === ts }
}

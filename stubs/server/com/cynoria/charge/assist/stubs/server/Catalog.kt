// Stand-in of the app's backend (a server that commands charge points), for local runs and tests.
// This file: the seed catalogue (seed.json) of locations, EVSEs, connectors and tariffs, shaped as the app's models.
package com.cynoria.charge.assist.stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** Great-circle distance in metres (haversine). */
internal fun distanceM(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * 6_371_000.0 * asin(sqrt(a))
}

internal class Tariff(val id: String, o: JsonObject) {
    val currency = o.str("currency") ?: "EUR"
    val vat = o.num("vat") ?: 0.0
    val flat = o.num("flat") ?: 0.0
    val energy = o.num("energy") ?: 0.0
    /** Price per hour of charging. */
    val time = o.num("time") ?: 0.0
    val text = o.str("text") ?: ""
    private val countryCode = o.str("countryCode")

    /** TariffModel: one element whose first FLAT / ENERGY / TIME components the app reads; description languages in upper case, as the app matches them. */
    fun model() = jo(
        "tariffType" to "RETAIL", "currency" to currency, "isVatIncluded" to true, "countryCode" to countryCode,
        "descriptionUrl" to "https://cynoria.example/tariffs/$id",
        "descriptions" to listOf(jo("language" to "EN", "text" to text)),
        "elements" to listOf(jo("priceComponents" to listOfNotNull(
            jo("price" to flat, "type" to "FLAT", "stepSize" to 1),
            jo("price" to energy, "type" to "ENERGY", "stepSize" to 1),
            if (time > 0) jo("price" to time, "type" to "TIME", "stepSize" to 60) else null,
        ))),
        "vatPercentage" to vat.roundToInt(),
    )

    /** Cost incl. VAT; nothing is charged for a session that delivered nothing. */
    fun cost(kwh: Double, chargingMs: Long) = if (kwh <= 0.0 && chargingMs <= 0) 0.0 else flat + energy * kwh + time * chargingMs / 3_600_000.0
}

/** Filters the app sends with location queries (filter.*). */
internal class Filter(
    val powerType: String? = null,
    val standard: String? = null,
    val onlyAvailable: Boolean = false,
    val directPay: Boolean = false,
    val favourites: Set<String>? = null,
    val groups: Set<String> = emptySet(),
    val includeRestricted: Boolean = false,
) {
    fun connector(c: JsonObject): Boolean {
        val pt = c.str("powerType")
        val ptClass = if (pt == "DC") "DC" else "AC"
        return (powerType == null || powerType.equals(pt, true) || powerType.equals(ptClass, true)) &&
            (standard == null || standard.equals(c.str("standard"), true))
    }
    fun accessible(e: Evse) = e.group == null || e.group in groups || includeRestricted
    fun evse(e: Evse, status: String) = accessible(e) && (!onlyAvailable || status == "AVAILABLE") && e.connectors.any(::connector)

    companion object {
        private fun Req.list(name: String) = q(name)?.split(',', ';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
        fun of(req: Req, favourites: Set<String>) = Filter(
            powerType = req.q("filter.powerType")?.takeUnless { it.equals("ALL", true) },
            standard = req.q("filter.connectorType")?.takeUnless { it.equals("ALL", true) },
            onlyAvailable = req.qBool("filter.isAvailable") == true,
            directPay = req.qBool("filter.directPayEnabled") == true,
            favourites = if (req.qBool("filter.isFavorite") == true) favourites else null,
            groups = req.list("filter.groupIds") ?: emptySet(),
            includeRestricted = req.qBool("filter.restrictedAccess") == true,
        )
    }
}

internal class Evse(val loc: Loc, o: JsonObject) {
    val uid = o.str("uid")!!
    val name = o.str("name") ?: uid
    val seedStatus = o.str("status") ?: "AVAILABLE"
    val tariffId = o.str("tariff")
    val chargeCardTariffId = o.str("chargeCardTariff") ?: tariffId
    /** Charging group whose members may use this access-restricted EVSE. */
    val group = o.str("group")
    /** Validation code the start request is refused with (e.g. COMMAND_TIMED_OUT). */
    val startError = o.str("startError")
    /** Error a started session ends in (status ERROR) once it should have begun charging. */
    val sessionError = o.str("sessionError")
    val caps = o.arr("caps").strs()
    val smart = "CHARGING_PROFILE_CAPABLE" in caps
    val chargingNotAllowed = o.bool("chargingNotAllowed") ?: false
    val ref = o.str("ref")
    val connectors = o.arr("connectors").strs().mapIndexed { i, s -> connector("${i + 1}", s) }
    /** Plug & Charge: the car reports a vehicle id (VID) on these, by default on DC. */
    val pnc = o.bool("pnc") ?: connectors.any { it.str("powerType") == "DC" }
    val qr = o.str("qr") ?: "https://qr.example/qr/$uid"
    private val floor = o.str("floor")
    private val parking = o.arr("parking")

    /** "IEC_62196_T2 SOCKET AC_3_PHASE 22" → Connector JSON. */
    private fun connector(id: String, spec: String): JsonObject {
        val (standard, format, powerType, kwText) = spec.trim().split(Regex("\\s+"))
        val kw = kwText.toDouble()
        val (phases, voltage) = when (powerType) { "AC_1_PHASE" -> 1 to 230; "AC_3_PHASE" -> 3 to 400; else -> 0 to 500 }
        val amps = if (phases == 3) kw * 1000 / (sqrt(3.0) * voltage) else kw * 1000 / voltage
        return jo("id" to id, "standard" to standard, "format" to format, "powerType" to powerType, "phases" to phases, "kw" to kw,
            "voltage" to voltage, "amperage" to amps.roundToInt(), "termsAndConditions" to "https://cynoria.example/terms",
            "lastUpdated" to "2024-01-01T00:00:00+0000")
    }

    /** EvseModel with the live [status]; matchesFilter is set per connector and for the EVSE ([filter] null: all match). */
    fun model(status: String, filter: Filter?): JsonObject {
        val conns = connectors.map { c -> c.deepCopy().also { it.addProperty("matchesFilter", filter == null || (filter.accessible(this) && filter.connector(c))) } }
        return jo(
            "uid" to uid, "displayName" to name, "status" to status, "capabilities" to caps, "connectors" to conns,
            "floorLevel" to floor, "coordinates" to listOf(jo("latitude" to loc.lat, "longitude" to loc.lng)),
            "physicalReference" to ref, "parkingRestrictions" to parking,
            "matchesFilter" to (filter == null || filter.evse(this, status)),
            "chargingNotAllowed" to chargingNotAllowed, "restrictedAccess" to (group != null),
        )
    }
}

internal class Loc(o: JsonObject, seed: Seed) {
    val id = o.str("id")!!
    val name = o.str("name")!!
    val address = o.str("address")!!
    val city = o.str("city")!!
    val postalCode = o.str("postalCode") ?: ""
    val country = o.str("country") ?: "NLD"
    val lat = o.num("lat")!!
    val lng = o.num("lng")!!
    val dp = o.bool("dp") ?: true
    val pms = o.arr("pms").strs().ifEmpty { listOf("CHARGE_CARD", "VISA", "MASTER_CARD", "AMEX", "GOOGLE_PAY", "MOBILE_PAY") }
    val issuers: List<String>? = if (o.has("issuers")) o.arr("issuers").strs() else null
    val evses = o.arr("evses").objs().map { Evse(this, it) }
    val operatorName = seed.operators.obj(o.str("operator") ?: "")?.str("name") ?: "Cynoria Charge"
    val searchText = listOf(name, address, city, postalCode).joinToString(" ").lowercase()

    /** LocationModel without the EVSEs and availability, which depend on live state. */
    val base: JsonObject = jo(
        "id" to id, "type" to (o.str("type") ?: "OTHER"), "name" to name, "address" to address, "city" to city,
        "postalCode" to postalCode, "country" to country, "coordinates" to jo("latitude" to lat, "longitude" to lng),
        "directions" to o.str("directions")?.let { listOf(jo("language" to "en", "text" to it)) },
        "operator" to seed.operators.obj(o.str("operator") ?: ""), "owner" to seed.operators.obj(o.str("operator") ?: ""),
        "facilities" to o.arr("facilities"), "dp" to dp, "rfid" to (o.bool("rfid") ?: true),
        "branding" to seed.brandings.obj(o.str("branding") ?: ""), "pms" to pms, "issuers" to issuers,
        "openingTimes" to (o.obj("openingTimes") ?: jo("twentyfourseven" to true)),
        "images" to listOf(jo("url" to "https://cynoria.example/img/$id.jpg", "thumbnail" to "https://cynoria.example/img/$id-small.jpg",
            "category" to "LOCATION", "type" to "jpg", "width" to 640, "height" to 480)),
        "energyMix" to seed.energyMixes.obj(o.str("energyMix") ?: ""),
    )

    fun distanceTo(latitude: Double, longitude: Double) = distanceM(latitude, longitude, lat, lng)
}

internal class Seed(val root: JsonObject) {
    val operators = root.obj("operators") ?: JsonObject()
    val brandings = root.obj("brandings") ?: JsonObject()
    val energyMixes = root.obj("energyMixes") ?: JsonObject()
    val tariffs = (root.obj("tariffs") ?: JsonObject()).entrySet().associate { it.key to Tariff(it.key, it.value.asJsonObject) }
    val locations = root.arr("locations").objs().map { Loc(it, this) }
    val evses = locations.flatMap { it.evses }.associateBy { it.uid }
    val places = root.arr("places").objs()
    val coupons = root.arr("coupons").objs()
    val chargeCards = root.arr("chargeCards").objs()
    val accounts = root.arr("accounts").objs()
    val walletPresets = root.arr("walletPresets").objs()
    private val vehicle = root.obj("vehicle") ?: JsonObject()
    val batteryKwh = vehicle.num("batteryKwh") ?: 60.0
    val startSoc = vehicle.num("startSoc") ?: 30.0
    val maxAcKw = vehicle.num("maxAcKw") ?: 11.0
    val maxDcKw = vehicle.num("maxDcKw") ?: 100.0
    val defaultLat = root.obj("defaultPosition")?.num("latitude") ?: 52.373811
    val defaultLng = root.obj("defaultPosition")?.num("longitude") ?: 4.90549

    fun loc(id: String) = locations.firstOrNull { it.id.equals(id, true) }

    companion object {
        const val SEED_PROPERTY = "standin.seed"

        /** seed.json from -Dstandin.seed, the class path (next to these classes), or stubs/server/ under the working directory or a parent. */
        fun load(): Seed {
            val text = System.getProperty(SEED_PROPERTY)?.let { File(it).readText() }
                ?: Seed::class.java.getResourceAsStream("seed.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
                    .flatMap { sequenceOf(File(it, "stubs/server/seed.json"), File(it, "main/stubs/server/seed.json")) }
                    .firstOrNull { it.isFile }?.readText()
                ?: error("stand-in server: seed.json not found (set -D$SEED_PROPERTY=/path/to/seed.json)")
            return Seed(JsonParser.parseString(text).asJsonObject)
        }
    }
}

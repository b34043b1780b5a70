// Stand-in of the app's backend (a server that commands charge points), for local runs and tests.
// This file: every endpoint of the app's ApiService, each computed from the request and the kept state.
package com.cynoria.charge.assist.stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import kotlin.math.abs

internal class Api(private val st: State, private val startDelayMs: () -> Long, private val cdrDelayMs: () -> Long) {
    private val seed = st.seed
    private fun now() = st.now()
    private fun loc(id: String) = seed.loc(id) ?: notFound("Location $id")
    private fun meta(count: Int, more: Boolean = false) = jo("count" to count, "hasMoreData" to more)
    private fun Req.token(name: String = "t") = st.token(this[name])
    private fun Req.queryToken() = st.token(q("appToken") ?: invalid("appToken missing", "INVALID_TOKEN"))
    private fun Req.position() = (qDouble("userLatitude") ?: qDouble("latitude")) to (qDouble("userLongitude") ?: qDouble("longitude"))
    private fun Req.filter() = Filter.of(this, q("filter.appToken")?.let { st.token(it).favourites } ?: emptySet())

    val routes = listOf(
        // Tokens: PUT registers, GET reads (an unknown token is created too, so a restarted stand-in never locks the app out).
        Route("GET", "/v1.0/token/{t}") { st.tokenJson(it.token()) },
        Route("PUT", "/v1.0/token/{t}") { st.tokenJson(it.token()) },
        Route("POST", "/v1.0/token/{t}/appversion") { it.token().appVersion = it.b("version", "appVersion") ?: invalid("version missing"); null },
        Route("PUT", "/v1.0/token/{t}/personalCharger/{evse}/settings/", this::personalCharger),
        Route("GET", "/v1.0/token/{t}/sessions/", this::history),
        Route("GET", "/v1.0/Token/{t}/sessions/export", this::export),
        Route("POST", "/v1.0/accounts/{t}/authorize", this::authorize),

        Route("POST", "/v1.0/qr/", this::qr),
        Route("GET", "/v1.0/Geo/search/", this::geo),
        Route("GET", "/v2.0/locations/search", this::search),
        Route("GET", "/v2.0/locations/nearby", this::nearby),
        Route("GET", "/v2.0/locations/boundingbox", this::box),
        Route("GET", "/v1.0/locations/{id}") { st.locModel(loc(it["id"]), null) },
        Route("GET", "/v2.0/locations/{id}") { st.locModel(loc(it["id"]), it.filter()) },
        Route("POST", "/v2.0/locations/{id}/alert/") { alert(it, add = true) },
        Route("DELETE", "/v2.0/locations/{id}/alert/") { alert(it, add = false) },

        Route("GET", "/v2.0/favorites/{t}/locations", this::favourites),
        Route("POST", "/v2.0/favorites/{t}/location/{id}") { it.token().favourites += loc(it["id"]).id; null },
        Route("DELETE", "/v2.0/favorites/{t}/location/{id}") { it.token().favourites -= loc(it["id"]).id; null },

        Route("GET", "/v2.0/payment/{t}/wallet") { req ->
            val ts = req.token()
            val l = req.q("locationId")?.let { seed.loc(it) }
            jo("data" to ts.wallet.values.map { st.pmJson(ts, it, l) }, "meta" to meta(ts.wallet.size))
        },
        Route("PUT", "/v2.0/payment/{t}/stripesource", this::stripeSource),
        Route("PUT", "/v2.0/payment/{t}/chargecard", this::chargeCard),
        Route("GET", "/v2.0/payment/{t}/requestChargeCardUrl") {
            jo("requestChargeCardUrl" to "${st.appSettings.str("requestChargeCardUrl")}?shareableId=${it.token().shareableId}")
        },
        Route("POST", "/v2.0/payment/{t}/stripeSetupIntent") { jo("clientSecret" to "seti_${st.next("SI")}_secret_${abs(it["t"].hashCode())}") },
        Route("DELETE", "/v2.0/payment/{t}/{pm}") { req ->
            val ts = req.token()
            ts.wallet.remove(req["pm"]) ?: notFound("Payment method ${req["pm"]}")
            // Plug & Charge can't go on without its payment method.
            if (ts.vidMapping?.str("paymentMethodId") == req["pm"]) { ts.vidMapping = null; ts.vidDeregistered = true }
            null
        },
        Route("GET", "/v1.0/tariff/{t}/evse/{loc}/{evse}", this::tariffs),

        Route("POST", "/v1.0/session/start") { req -> startJson(start(req.queryToken(), req.body ?: JsonObject())) },
        Route("POST", "/v1.0/session/restart") { req ->
            val ts = req.queryToken()
            val old = st.session(ts, req.q("chargeSessionId"))
            startJson(start(ts, jo("locationId" to old.evse.loc.id, "evseUid" to old.evse.uid, "connectorId" to old.connector.str("id"), "paymentMethodId" to old.pm.str("id"))))
        },
        Route("POST", "/v1.0/session/stop", this::stop),
        Route("GET", "/v1.0/session/status") { req ->
            st.statusJson(st.session(req.queryToken(), req.q("chargeSessionId")), req.q("maxDataPoints")?.toIntOrNull() ?: 200)
        },
        Route("POST", "/v1.0/session/highpriority", this::priority),
        Route("POST", "/v1.0/session/{id}/pin") { req ->
            val ts = req.queryToken()
            ts.pinnedSessionId = st.session(ts, req["id"]).id
            jo("status" to "SUCCESS", "sessionId" to req["id"])
        },
        Route("POST", "/v1.0/session/{id}/unpin") { req ->
            val ts = req.queryToken()
            st.session(ts, req["id"])
            if (ts.pinnedSessionId == req["id"]) ts.pinnedSessionId = null
            jo("status" to "SUCCESS", "sessionId" to req["id"])
        },
        Route("POST", "/v1.0/session/{id}/rating", this::rating),
        Route("POST", "/v1/coupon/{t}", this::coupon),
        Route("GET", "/v1.0/receipts/{t}/session/{id}") { req ->
            val s = st.session(req.token(), req["id"])
            if (s.receiptNumber == null || s.status(now()) != "CDR_AVAILABLE") notFound("Receipt of session ${s.id}")
            PdfWriter.receipt(s, now())
        },

        Route("GET", "/v1.0/healthissues/") { st.healthIssues.deepCopy() },
        Route("GET", "/v1.0/subscriptions/settings") { st.appSettings.deepCopy() },
        Route("POST", "/v1.0/Vid/{t}/register", this::registerVid),
        Route("POST", "/v1.0/Vid/{t}/changepaymentmethod") { req ->
            val ts = req.token()
            val mapping = ts.vidMapping ?: invalid("Plug & Charge is not registered")
            val pmId = req.b("paymentMethodId") ?: invalid("paymentMethodId missing")
            if (pmId !in ts.wallet) notFound("Payment method $pmId")
            mapping.addProperty("paymentMethodId", pmId)
            ts.vidUpdatingUntil = now() + VID_UPDATE_MS
            null
        },
        Route("POST", "/v1.0/Vid/{t}/deregister") { req ->
            val ts = req.token()
            if (ts.vidMapping != null) {
                ts.vidMapping = null; ts.vidDeregistered = true; ts.vidUpdatingUntil = now() + VID_UPDATE_MS
            }
            null
        },
    )

    // ---- locations ----

    private fun qr(req: Req): JsonObject {
        val url = (req.b("url", "qrUrl", "qrCode", "code") ?: invalid("url missing")).trim().trimEnd('/')
        for (e in seed.evses.values) {
            val connector = when {
                url.equals(e.qr, true) -> e.connectors.singleOrNull()?.str("id") ?: ""
                url.startsWith(e.qr + "/", true) -> url.substring(e.qr.length + 1).takeIf { c -> e.connectors.any { it.str("id") == c } }
                else -> null
            } ?: continue
            return jo("valid" to true, "datasource" to "CYNORIA", "operator" to e.loc.operatorName, "locationId" to e.loc.id,
                "evseUid" to e.uid, "connectorId" to connector.ifEmpty { null })
        }
        return jo("valid" to false, "datasource" to "CYNORIA", "operator" to "")
    }

    private fun geo(req: Req): List<JsonObject> {
        val words = (req.q("q") ?: return emptyList()).lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val (lat, lng) = req.position()
        val radius = req.qDouble("radius")
        val places = seed.places.map { p ->
            listOf(p.str("id"), p.str("name"), p.str("address"), p.str("city"), p.str("postalCode"), p.str("country")) to Triple(p.num("lat")!!, p.num("lng")!!, p.num("span") ?: 0.01)
        } + seed.locations.map { l -> listOf("ADDR-${l.id}", l.address, l.address, l.city, l.postalCode, l.country) to Triple(l.lat, l.lng, 0.005) }
        return places.filter { (f, _) -> words.all { w -> f.drop(1).filterNotNull().joinToString(" ").lowercase().contains(w) } }
            .map { (f, c) -> Triple(f, c, if (lat != null && lng != null) distanceM(lat, lng, c.first, c.second) else null) }
            .filter { (_, _, d) -> radius == null || d == null || d <= radius }
            .sortedWith(compareBy({ it.third ?: 0.0 }, { it.first[1] }))
            .take(10)
            .map { (f, c, d) ->
                val (pLat, pLng, span) = c
                fun r6(v: Double) = Math.round(v * 1e6) / 1e6
                jo("id" to f[0], "dist" to d?.let(::round2), "coordinates" to jo("latitude" to pLat, "longitude" to pLng),
                    "viewPort" to jo("topLeftLat" to r6(pLat + span), "topLeftLng" to r6(pLng - span), "bottomRightLat" to r6(pLat - span), "bottomRightLng" to r6(pLng + span)),
                    "address" to f[2], "name" to f[1], "city" to f[3], "postalCode" to f[4], "country" to f[5])
            }
    }

    private fun sortByDistance(list: List<Loc>, lat: Double?, lng: Double?) =
        if (lat != null && lng != null) list.sortedBy { it.distanceTo(lat, lng) } else list.sortedBy { it.name }

    private fun search(req: Req): JsonObject {
        val q = req.q("q") ?: ""
        val words = q.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val f = req.filter()
        val (lat, lng) = req.position()
        val locs = sortByDistance(seed.locations.filter { l -> words.all { it in l.searchText } && st.included(l, f) }, lat, lng)
        val key = q.uppercase().filter { it.isLetterOrDigit() }
        val evses = if (key.length < 3) emptyList() else sortByDistance(seed.locations, lat, lng).flatMap { it.evses }.filter { e ->
            (e.uid.uppercase().filter { it.isLetterOrDigit() }.contains(key) || e.ref?.uppercase() == key) && f.evse(e, st.liveStatus(e))
        }
        return jo("locations" to locs.map { st.locModel(it, f) },
            "evses" to evses.map { jo("evse" to it.model(st.liveStatus(it), f), "location" to st.locModel(it.loc, f)) })
    }

    private fun listAnswer(all: List<Loc>, f: Filter, limit: Int, box: JsonObject?): JsonObject {
        val page = all.take(limit)
        val bounds = box ?: if (page.isEmpty()) null else jo(
            "bottomLeftLat" to page.minOf { it.lat }, "bottomLeftLng" to page.minOf { it.lng },
            "topRightLat" to page.maxOf { it.lat }, "topRightLng" to page.maxOf { it.lng })
        return jo("boundingBox" to bounds, "data" to page.map { st.locModel(it, f) }, "meta" to meta(page.size, all.size > page.size))
    }

    private fun nearby(req: Req): JsonObject {
        val f = req.filter()
        val lat = req.qDouble("latitude") ?: seed.defaultLat
        val lng = req.qDouble("longitude") ?: seed.defaultLng
        return listAnswer(sortByDistance(seed.locations.filter { st.included(it, f) }, lat, lng), f, NEARBY_LIMIT, null)
    }

    private fun box(req: Req): JsonObject {
        fun need(n: String) = req.qDouble(n) ?: invalid("$n missing")
        val (blLat, blLng, trLat, trLng) = listOf(need("bottomLeftLat"), need("bottomLeftLng"), need("topRightLat"), need("topRightLng"))
        val f = req.filter()
        val inside = seed.locations.filter { l ->
            l.lat in blLat..trLat && (if (blLng <= trLng) l.lng in blLng..trLng else l.lng >= blLng || l.lng <= trLng) && st.included(l, f)
        }
        val (uLat, uLng) = req.position()
        val sorted = sortByDistance(inside, uLat ?: (blLat + trLat) / 2, uLng ?: (blLng + trLng) / 2)
        return listAnswer(sorted, f, BOX_LIMIT, jo("bottomLeftLat" to blLat, "bottomLeftLng" to blLng, "topRightLat" to trLat, "topRightLng" to trLng))
    }

    private fun favourites(req: Req): JsonObject {
        val ts = req.token()
        val (lat, lng) = req.position()
        val favs = ts.favourites.mapNotNull { seed.loc(it) }
        return listAnswer(sortByDistance(favs, lat ?: seed.defaultLat, lng ?: seed.defaultLng), Filter(favourites = ts.favourites), Int.MAX_VALUE, null)
    }

    private fun alert(req: Req, add: Boolean): Any? {
        val l = loc(req["id"])
        val ts = st.token(req.b("appToken") ?: invalid("appToken missing"))
        if (add) ts.alerts[l.id] = now() + (req.body?.num("expirationTimeInS") ?: 28_800.0).toLong() * 1000 else ts.alerts.remove(l.id)
        return null
    }

    // ---- payment ----

    private fun stripeSource(req: Req): JsonObject {
        val ts = req.token()
        val stripeId = req.b("stripePaymentMethodId") ?: invalid("stripePaymentMethodId missing")
        if (!stripeId.startsWith("pm_")) invalid("'$stripeId' is not a Stripe payment method id")
        ts.wallet.values.firstOrNull { it.str("_stripeId") == stripeId }?.let { return st.pmJson(ts, it, null) }
        val hint = req.b("cardNumberHint")?.filter { it.isDigit() }?.takeLast(4)?.ifEmpty { null }
        val pm = jo("id" to st.next("pm"), "cardAlias" to req.b("cardAlias")?.ifBlank { null }, "type" to (req.b("cardType") ?: "VISA"),
            "cardHint" to hint?.let { "**** **** **** $it" }, "cardShortHint" to hint, "isAccountPaymentMethod" to (ts.authId != null),
            "_stripeId" to stripeId, "_declined" to (hint == "0002"))
        ts.wallet[pm.str("id")!!] = pm
        return st.pmJson(ts, pm, null)
    }

    private fun chargeCard(req: Req): JsonObject {
        val ts = req.token()
        fun norm(s: String) = s.trim().uppercase().replace(" ", "")
        val number = norm(req.b("visualNumber") ?: invalid("visualNumber missing"))
        if (!Regex("[A-Z0-9-]{8,24}").matches(number)) invalid("'$number' is not a charge card number")
        if (ts.wallet.values.any { it.str("cardHint") == number }) throw ApiError(409, "Charge card $number is already in the wallet")
        val known = seed.chargeCards.firstOrNull { norm(it.str("visualNumber") ?: "") == number }
        val status = known?.str("status") ?: "PENDING"
        if (status == "INVALID") invalid("Charge card $number is blocked")
        val pm = jo("id" to st.next("pm"), "cardAlias" to req.b("cardAlias")?.ifBlank { null }, "type" to "CHARGE_CARD",
            "chargeCardIssuer" to (req.b("tokenIssuer") ?: known?.str("issuer") ?: number.take(6).trimEnd('-')),
            "cardHint" to number, "cardShortHint" to number.filter { it.isLetterOrDigit() }.takeLast(4), "verificationStatus" to status,
            "driverName" to known?.str("driverName"), "isAccountPaymentMethod" to (ts.authId != null))
        ts.wallet[pm.str("id")!!] = pm
        return st.pmJson(ts, pm, null)
    }

    /** One entry per wallet payment method, then the default tariff (no payment method): the app preselects the first entry's method. */
    private fun tariffs(req: Req): JsonObject {
        val ts = req.token()
        val l = loc(req["loc"])
        val e = l.evses.firstOrNull { it.uid.equals(req["evse"], true) } ?: notFound("EVSE ${req["evse"]}")
        val default = e.tariffId?.let { seed.tariffs[it] }
        val items = ts.wallet.values.map { pm ->
                val t = (if (pm.str("type") == "CHARGE_CARD") e.chargeCardTariffId else e.tariffId)?.let { seed.tariffs[it] }
                jo("tariff" to t?.model(), "isDefaultTariff" to false, "paymentMethod" to st.pmJson(ts, pm, l),
                    "validity" to when { t == null -> "NO_TARIFF_FOUND"; st.compatible(pm, l) -> "VALID"; else -> "NOT_COMPATIBLE" })
            } + jo("tariff" to default?.model(), "isDefaultTariff" to true, "validity" to if (default == null) "NO_TARIFF_FOUND" else "VALID")
        return jo("data" to items)
    }

    // ---- sessions ----

    private fun startJson(s: Session) = jo("chargeSessionId" to s.id, "nextStatusCall" to fmt7(now() + 2_000))

    /** Checks the request the way the app's error branches expect, then creates, and pins, a session. */
    fun start(ts: TokenState, body: JsonObject): Session {
        fun b(vararg k: String) = k.firstNotNullOfOrNull { body.str(it) }
        if (ts.appToken.isBlank()) invalid("Unknown app token", "INVALID_TOKEN")
        val l = loc(b("locationId") ?: invalid("locationId missing"))
        val evseUid = b("evseUid", "evseId") ?: invalid("evseUid missing")
        val e = l.evses.firstOrNull { it.uid.equals(evseUid, true) } ?: notFound("EVSE $evseUid")
        val connector = b("connectorId")?.let { c -> e.connectors.firstOrNull { it.str("id") == c } ?: invalid("No connector $c on ${e.uid}", "EVSE_NOT_AVAILABLE") }
            ?: e.connectors.first()
        if (e.chargingNotAllowed || st.liveStatus(e) != "AVAILABLE" || (e.group != null && e.group !in ts.groups)) {
            invalid("EVSE ${e.uid} is not available", "EVSE_NOT_AVAILABLE")
        }
        e.startError?.let { invalid("The charge point did not answer the start command", it) }
        val pmId = b("paymentMethodId")
        val pm = ts.wallet[pmId] ?: invalid("Unknown payment method $pmId", "PAYMENT_PREAUTH_FAILED")
        val cc = pm.str("type") == "CHARGE_CARD"
        val tariff = (if (cc) e.chargeCardTariffId else e.tariffId)?.let { seed.tariffs[it] } ?: invalid("No retail tariff for ${e.uid}", "RETAIL_TARIFF_NOTFOUND")
        if (cc && pm.str("verificationStatus") == "PENDING") {
            st.pendingCardStarts[ts.appToken to pmId!!] = body.deepCopy()
            invalid("Charge card ${pm.str("cardHint")} is not verified yet", "CHARGECARD_NOT_VERIFIED")
        }
        if (!st.compatible(pm, l) || pm.bool("_declined") == true) invalid("Pre-authorisation failed", "PAYMENT_PREAUTH_FAILED")
        val s = Session(st.next("CS"), ts, e, connector, pm, tariff, now(), startDelayMs(), seed)
        st.sessions[s.id] = s
        ts.pinnedSessionId = s.id
        return s
    }

    /** Stops [s] at [at]; a direct-pay session gets a receipt, a charge-card session is billed by the card's issuer (no receipt). */
    fun complete(s: Session, at: Long) {
        s.stoppedAt = at
        s.cdrAt = at + cdrDelayMs()
        if (!s.chargeCard) s.receiptNumber = "R" + fmt(at, "yyyyMMdd") + "-" + s.id.substringAfter('-')
    }

    private fun stop(req: Req): JsonObject {
        val s = st.session(req.queryToken(), req.b("chargeSessionId", "sessionId"))
        if (s.active(now())) complete(s, now())
        return st.statusJson(s, 200)
    }

    private fun priority(req: Req): JsonObject {
        val ts = req.queryToken()
        val s = req.b("chargeSessionId")?.let { st.sessions[it] }?.takeIf { it.token === ts } ?: return jo("status" to "ERROR")
        val granted = s.evse.smart && s.status(now()) == "CHARGING"
        if (granted && s.priorityAt == null) s.priorityAt = now()
        return jo("status" to if (granted) "APPROVED" else "DENIED")
    }

    private fun rating(req: Req): Any? {
        val s = st.session(req.queryToken(), req["id"])
        if (!s.completed(now())) invalid("Session ${s.id} is not completed")
        if (s.rating != null) throw ApiError(409, "Session ${s.id} is already rated")
        req.bBool("thumbsUp") ?: invalid("thumbsUp missing")
        s.rating = req.body!!.deepCopy()
        return null
    }

    private fun coupon(req: Req): JsonObject {
        val ts = req.token()
        val s = st.session(ts, req.b("sessionId", "chargeSessionId"))
        val code = req.b("couponCode")?.trim() ?: invalid("couponCode missing")
        val c = seed.coupons.firstOrNull { it.str("code").equals(code, true) }
        val valid = c != null && s.couponCode == null && s.couponStatus(now()) == "NOT_APPLIED"
        if (valid) { s.couponCode = c!!.str("code"); s.couponPercent = c.num("percentOff") ?: 0.0 }
        return jo("valid" to valid)
    }

    private fun historyOf(ts: TokenState, pmIds: String?, from: String?, to: String?, desc: Boolean): List<Session> {
        val ids = pmIds?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()?.ifEmpty { null }
        val start = from?.let(::parseTime) ?: Long.MIN_VALUE
        val end = to?.let(::parseTime) ?: Long.MAX_VALUE
        val t = now()
        val list = st.tokenSessions(ts).filter { s ->
            (ids == null || s.pm.str("id") in ids) && (s.startTime(t) ?: s.requestedAt) in start..end
        }.sortedBy { it.startTime(t) ?: it.requestedAt }
        return if (desc) list.reversed() else list
    }

    private fun history(req: Req): JsonObject {
        val list = historyOf(req.token(), req.q("filter.PaymentMethodIds"), req.q("filter.DateTimeFrom"), req.q("filter.DateTimeTo"),
            req.qBool("filter.sortDesc") ?: req.qBool("sortDesc") ?: false)
        return jo("data" to list.map { st.historyJson(it) }, "meta" to meta(list.size))
    }

    private fun export(req: Req): Pdf {
        val ts = req.token()
        val sessionId = req.q("filter.chargeSessionId")
        val type = req.q("filter.paymentMethodType")
        val list = historyOf(ts, req.q("filter.paymentMethodIds"), req.q("filter.dateTimeFrom"), req.q("filter.dateTimeTo"),
            req.qBool("sortDesc") ?: req.qBool("filter.sortDesc") ?: true).filter { s ->
            s.completed(now()) && (sessionId == null || s.id == sessionId) &&
                (type == null || (type == "CHARGE_CARD") == s.chargeCard)
        }
        if (list.isEmpty()) notFound("Completed sessions for this export")
        return PdfWriter.overview(list, now(), req.q("filter.dateTimeFrom")?.let(::parseTime), req.q("filter.dateTimeTo")?.let(::parseTime), req.q("exportDateTime"))
    }

    // ---- account, Plug & Charge, personal charger ----

    private fun claims(jwt: String): Pair<String, String>? = try {
        val payload = JsonParser.parseString(String(Base64.getUrlDecoder().decode(jwt.split('.')[1].trimEnd('=')))).asJsonObject
        val email = payload.str("email") ?: payload.str("preferred_username") ?: payload.str("upn") ?: payload.arr("emails").strs().firstOrNull()
        email?.let { (payload.str("name") ?: it.substringBefore('@')) to it }
    } catch (e: Exception) { null }

    /** The account of the bearer token the sign-in stand-in handed out: a registered token, a JWT's claims, or an e-mail address. The token's groups become the account's (seed "accounts"). */
    private fun authorize(req: Req): JsonObject {
        val ts = req.token()
        var bearer = req.authorization?.trim() ?: ""
        while (bearer.startsWith("Bearer ", true)) bearer = bearer.substring(7).trim()
        if (bearer.isEmpty()) throw ApiError(401, "Bearer token missing")
        val (name, email) = st.accessTokens[bearer] ?: (if (bearer.count { it == '.' } == 2) claims(bearer) else null)
            ?: bearer.takeIf { Regex("[^@\\s]+@[^@\\s]+").matches(it) }?.let { it.substringBefore('@') to it }
            ?: throw ApiError(403, "Bearer token not recognised", "INVALID_TOKEN")
        val account = seed.accounts.firstOrNull { it.str("email").equals(email, true) }
        ts.authId = email
        ts.groups.clear()
        account?.arr("groups")?.strs()?.let { ts.groups += it }
        return jo("account" to jo("name" to (account?.str("name") ?: name), "email" to email))
    }

    private fun registerVid(req: Req): JsonObject {
        val ts = req.token()
        val s = st.session(ts, req.b("sessionID", "sessionId"))
        val email = req.b("emailId") ?: invalid("emailId missing")
        if (!email.contains('@')) invalid("'$email' is not an e-mail address")
        if (!s.evse.pnc) invalid("Session ${s.id} reported no vehicle id")
        return jo("vid" to ts.vid, "appToken" to ts.appToken, "paymentMethodId" to s.pm.str("id"), "emailId" to email).also {
            ts.vidMapping = it; ts.vidDeregistered = false; ts.vidUpdatingUntil = now() + VID_UPDATE_MS
        }
    }

    private fun personalCharger(req: Req): JsonObject {
        val ts = req.token()
        if (req["evse"] !in seed.evses) notFound("EVSE ${req["evse"]}")
        // The app sends the hour without a leading zero ("9:00:00").
        val time = Regex("\\d{1,2}:\\d{2}:\\d{2}")
        val (start, end) = req.b("startTime") to req.b("endTime")
        listOfNotNull(start, end).forEach { if (!time.matches(it)) invalid("'$it' is not H:mm:ss") }
        val settings = jo("evseUid" to req["evse"], "pauseEnabled" to (req.bBool("pauseEnabled") ?: invalid("pauseEnabled missing")),
            "startTime" to start, "endTime" to end)
        ts.personalChargers[req["evse"]] = settings
        return settings
    }

    companion object {
        const val NEARBY_LIMIT = 25
        const val BOX_LIMIT = 100
        const val VID_UPDATE_MS = 5_000L
    }
}

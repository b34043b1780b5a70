// Stand-in of the app's backend (a server that commands charge points), for local runs and tests.
// This file: start/stop/reset, the injectable clock, and the few hooks tests use to set up cases.
package com.cynoria.charge.assist.stubs.server

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * In-process HTTP stand-in of the backend, serving every endpoint of the app's ApiService on
 * http://localhost:[port]/ (default 8089, or -Dstandin.port). State lives in memory per app token;
 * seed data comes from seed.json. Time comes from [clock] plus [advance]d offsets, so tests can move
 * sessions along without waiting.
 */
object StandInServer {
    const val DEFAULT_PORT = 8089
    const val PORT_PROPERTY = "standin.port"

    /** Milliseconds source; tests may replace it. */
    @JvmStatic @Volatile var clock: () -> Long = { System.currentTimeMillis() }
    /** How long a session stays STARTING before it is CHARGING. */
    @JvmStatic @Volatile var startDelayMs = 5_000L
    /** How long after the stop the charge detail record, and with it the receipt, comes in (status COMPLETED, then CDR_AVAILABLE). */
    @JvmStatic @Volatile var cdrDelayMs = 10_000L
    /** How long each answer takes, like a real network (default 0). */
    @JvmStatic @Volatile var latencyMs = 0L
    @Volatile private var offsetMs = 0L

    private val lock = Any()
    private val seed by lazy { Seed.load() }
    @Volatile private var state = State(seed) { now() }
    @Volatile private var api = Api(state, { startDelayMs }, { cdrDelayMs })
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    @JvmStatic fun now(): Long = clock() + offsetMs
    /** Moves the server's time forward by [ms]. */
    @JvmStatic fun advance(ms: Long) { offsetMs += ms }

    val isRunning get() = server != null
    val port get() = server?.address?.port ?: -1
    val baseUrl get() = "http://localhost:$port/"

    /** Starts serving on the loopback interface (port 0 picks a free port); returns the port. Does nothing if already running. */
    @JvmStatic @JvmOverloads
    fun start(port: Int = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT)): Int = synchronized(this) {
        server?.let { return it.address.port }
        val pool = Executors.newFixedThreadPool(8) { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { ex ->
            requests.add("${ex.requestMethod} ${ex.requestURI.rawPath}")
            if (latencyMs > 0) Thread.sleep(latencyMs)
            dispatch(ex, api.routes, lock)
        }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        http.address.port
    }

    @JvmStatic fun stop() = synchronized(this) {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Forgets every token, session and test setting; time offset, start and CDR delays and latency go back to their defaults. */
    @JvmStatic fun reset() = synchronized(lock) {
        offsetMs = 0
        startDelayMs = 5_000L
        requests.clear()
        cdrDelayMs = 10_000L
        latencyMs = 0L
        state = State(seed) { now() }
        api = Api(state, { startDelayMs }, { cdrDelayMs })
    }

    // ---- hooks for tests ----

    /** Requests served since the last reset, in order, as "METHOD /raw/path" (without the query). */
    @JvmStatic val requests: MutableList<String> = CopyOnWriteArrayList()

    /** Adds a health issue; any issue puts the app into maintenance mode. */
    @JvmStatic fun addHealthIssue(id: String, header: String, text: String) = synchronized(lock) {
        state.healthIssues.add(jo("id" to id, "descriptions" to listOf(jo("header" to header, "language" to "en", "text" to text))))
    }
    @JvmStatic fun clearHealthIssues() = synchronized(lock) { while (state.healthIssues.size() > 0) state.healthIssues.remove(0) }

    /** Replaces the Android minimum versions with one entry; [applicationDate] in ms. */
    @JvmStatic fun setMinAndroidVersion(minVersion: String, applicationDate: Long) = synchronized(lock) {
        state.appSettings.add("versionSettings", jo("android" to jo("versions" to listOf(jo("minVersion" to minVersion, "applicationDate" to fmt7(applicationDate))))))
    }
    /** Sets one app setting, e.g. ("loginRequired", true). */
    @JvmStatic fun setAppSetting(name: String, value: Any?) = synchronized(lock) { state.appSettings.add(name, json(value)) }

    /** Overrides an EVSE's seed status (null: back to the seed). */
    @JvmStatic fun setEvseStatus(evseUid: String, status: String?) = synchronized(lock) {
        if (status == null) state.evseStatus.remove(evseUid) else state.evseStatus[evseUid] = status
    }

    @JvmStatic fun setGroups(appToken: String, vararg groups: String) = synchronized(lock) {
        state.token(appToken).groups.apply { clear(); addAll(groups) }
    }

    /** Lets [accessToken] authorize as this account. */
    @JvmStatic fun registerAccessToken(accessToken: String, name: String, email: String) = synchronized(lock) {
        state.accessTokens[accessToken] = name to email
    }

    /** Puts the seed's preset payment methods (a Visa, a verified charge card) into the token's wallet; returns their ids. */
    @JvmStatic fun seedWallet(appToken: String): List<String> = synchronized(lock) {
        val ts = state.token(appToken)
        seed.walletPresets.map { preset ->
            val pm = JsonObject().apply {
                addProperty("id", state.next("pm"))
                preset.entrySet().forEach { add(it.key, it.value.deepCopy()) }
                addProperty("isAccountPaymentMethod", ts.authId != null)
            }
            ts.wallet[pm.str("id")!!] = pm
            pm.str("id")!!
        }
    }

    /** Marks a PENDING charge card VALID (the driver showed it at the charger); if a start was refused for it, starts that session and returns its id. */
    @JvmStatic fun verifyChargeCard(appToken: String, paymentMethodId: String): String? = synchronized(lock) {
        val ts = state.token(appToken)
        val pm = ts.wallet[paymentMethodId] ?: return null
        pm.addProperty("verificationStatus", "VALID")
        state.pendingCardStarts.remove(appToken to paymentMethodId)?.let { body ->
            try { api.start(ts, body).id } catch (e: ApiError) { null }
        }
    }

    /** Adds a completed session that charged for [minutes] from [startMillis] (the payment method must be in the wallet); returns its id. */
    @JvmStatic fun addPastSession(appToken: String, evseUid: String, paymentMethodId: String, startMillis: Long, minutes: Int): String = synchronized(lock) {
        val ts = state.token(appToken)
        val e = seed.evses[evseUid] ?: error("unknown EVSE $evseUid")
        val pm = ts.wallet[paymentMethodId] ?: error("payment method $paymentMethodId is not in the wallet of $appToken")
        val tariffId = if (pm.str("type") == "CHARGE_CARD") e.chargeCardTariffId else e.tariffId
        val s = Session(state.next("CS"), ts, e, e.connectors.first(), pm, seed.tariffs[tariffId ?: "AC"] ?: seed.tariffs.values.first(),
            startMillis - startDelayMs, startDelayMs, seed)
        state.sessions[s.id] = s
        api.complete(s, startMillis + minutes * 60_000L)
        s.id
    }

    /** The rating (thumbsUp, feedbackText, appVersion) the app sent for a session, or null. */
    @JvmStatic fun rating(appToken: String, sessionId: String): JsonObject? = synchronized(lock) {
        state.sessions[sessionId]?.takeIf { it.token.appToken == appToken }?.rating?.deepCopy()
    }

    @JvmStatic fun favourites(appToken: String): Set<String> = synchronized(lock) { state.token(appToken).favourites.toSet() }
    /** The app version the token last reported (null: none). */
    @JvmStatic fun appVersion(appToken: String): String? = synchronized(lock) { state.tokens[appToken]?.appVersion }
    /** The session the token has pinned on the server (null: none). */
    @JvmStatic fun pinnedSession(appToken: String): String? = synchronized(lock) { state.tokens[appToken]?.pinnedSessionId }
    @JvmStatic fun alerts(appToken: String): Set<String> = synchronized(lock) { state.token(appToken).alerts.keys.toSet() }

    /** Runs the stand-in alone: `java ... StandInServer [port]`. */
    @JvmStatic fun main(args: Array<String>) {
        val p = start(args.firstOrNull()?.toInt() ?: Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT))
        println("stand-in server on http://localhost:$p/")
        Thread.currentThread().join()
    }
}

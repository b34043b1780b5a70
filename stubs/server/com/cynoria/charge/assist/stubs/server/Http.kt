// Stand-in of the app's backend (a server that commands charge points), for local runs and tests.
// This file: HTTP plumbing (routes, query and body parsing, JSON/PDF/error answers) and JSON helpers.
package com.cynoria.charge.assist.stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** Builds a JsonObject; null values are left out (the app's Gson reads a missing key as null). */
internal fun jo(vararg kv: Pair<String, Any?>) = JsonObject().also { o -> kv.forEach { (k, v) -> if (v != null) o.add(k, json(v)) } }

internal fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(json(it)) } }
    else -> gson.toJsonTree(v)
}

internal fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.num(k: String): Double? = get(k)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble
internal fun JsonObject.bool(k: String): Boolean? = get(k)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
internal fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.arr(k: String): JsonArray = get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
internal fun JsonArray.objs(): List<JsonObject> = filter { it.isJsonObject }.map { it.asJsonObject }
internal fun JsonArray.strs(): List<String> = filter { it.isJsonPrimitive }.map { it.asString }

internal fun round2(v: Double) = Math.round(v * 100) / 100.0
internal fun round3(v: Double) = Math.round(v * 1000) / 1000.0

/** The app's time format ("yyyy-MM-dd'T'HH:mm:ssZ"), always in UTC ("+0000"). */
internal fun fmt(ms: Long, pattern: String = "yyyy-MM-dd'T'HH:mm:ssZ"): String =
    SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

/** nextStatusCall / applicationDate format with seven zero fraction digits (the app reads them as milliseconds). */
internal fun fmt7(ms: Long) = fmt(ms, "yyyy-MM-dd'T'HH:mm:ss'.0000000'Z")

private val TIME = Regex("""^(\d{4})-(\d{2})-(\d{2})(?:[T ](\d{2}):(\d{2})(?::(\d{2}))?(?:\.\d+)?)?\s*(Z|[+-]\d{2}:?\d{2})?$""")

/** Reads a filter time such as 2024-05-01T00:00:00, 2024-05-01T00:00:00+0200 or ...Z; no offset means this JVM's zone. */
internal fun parseTime(raw: String): Long {
    // A '+' of an offset that some client turned into a space: "...T10:00:00 0200".
    val s = raw.trim().let { if ('T' in it) it.replace(Regex(""" (\d{2}:?\d{2})$"""), "+$1") else it }
    val m = TIME.matchEntire(s) ?: invalid("Unreadable time '$raw'")
    val (y, mo, d, h, mi, se, z) = m.destructured
    val zone = when {
        z.isEmpty() -> TimeZone.getDefault()
        z == "Z" -> TimeZone.getTimeZone("UTC")
        else -> TimeZone.getTimeZone("GMT" + z.replace(":", "").let { it.substring(0, 3) + ":" + it.substring(3) })
    }
    val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = zone }
    return f.parse("$y-$mo-$d ${h.ifEmpty { "00" }}:${mi.ifEmpty { "00" }}:${se.ifEmpty { "00" }}").time
}

internal class ApiError(val status: Int, message: String, val code: String? = null) : RuntimeException(message)
internal fun notFound(what: String): Nothing = throw ApiError(404, "$what not found")
internal fun invalid(message: String, code: String? = null): Nothing = throw ApiError(400, message, code)

internal class Pdf(val bytes: ByteArray, val fileName: String)

internal class Req(
    private val pathParams: Map<String, String>,
    private val query: Map<String, String>,
    val body: JsonObject?,
    val authorization: String?,
) {
    operator fun get(name: String): String = pathParams.getValue(name)
    /** Query value (names compared case-insensitively); blank and "null" count as absent. */
    fun q(name: String): String? = query.entries.firstOrNull { it.key.equals(name, true) }?.value?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
    fun qDouble(name: String) = q(name)?.toDoubleOrNull()
    fun qBool(name: String) = q(name)?.lowercase()?.toBooleanStrictOrNull()
    /** First present body string among the given keys. */
    fun b(vararg names: String): String? = names.firstNotNullOfOrNull { n -> body?.get(n)?.takeIf { it.isJsonPrimitive }?.asString }
    fun bBool(name: String): Boolean? = body?.bool(name)
}

internal class Route(val method: String, pattern: String, val handler: (Req) -> Any?) {
    val names = Regex("""\{(\w+)}""").findAll(pattern).map { it.groupValues[1] }.toList()
    val regex = Regex("^" + pattern.trimEnd('/').split(Regex("""\{\w+}""")).joinToString("([^/]+)") { Regex.escape(it) } + "/?$", RegexOption.IGNORE_CASE)
}

/** Percent-decodes without turning '+' into a space (encoded query values such as "+0200" arrive raw). */
internal fun pct(s: String): String {
    if ('%' !in s) return s
    val out = ByteArrayOutputStream()
    var i = 0
    while (i < s.length) {
        val hex = if (s[i] == '%' && i + 2 < s.length) s.substring(i + 1, i + 3).toIntOrNull(16) else null
        if (hex != null) { out.write(hex); i += 3 } else { out.write(s[i].toString().toByteArray(Charsets.UTF_8)); i++ }
    }
    return out.toString("UTF-8")
}

internal fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { p ->
    val i = p.indexOf('=')
    if (i < 0) pct(p) to "" else pct(p.substring(0, i)) to pct(p.substring(i + 1))
}

/** Answers one exchange: finds the route, runs it under [lock] and writes JSON (200), nothing (204), a PDF or an ErrorResponse. */
internal fun dispatch(ex: HttpExchange, routes: List<Route>, lock: Any) {
    val correlationId = UUID.randomUUID().toString()
    var status = 200
    var type = "application/json; charset=utf-8"
    var bytes: ByteArray? = null
    try {
        val path = ex.requestURI.rawPath
        val matching = routes.filter { it.regex.matches(path) }
        val route = matching.firstOrNull { it.method.equals(ex.requestMethod, true) }
            ?: throw ApiError(if (matching.isEmpty()) 404 else 405, "No route for ${ex.requestMethod} $path")
        val values = route.regex.matchEntire(path)!!.groupValues.drop(1).map(::pct)
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) null else try {
            JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) { invalid("Body is not JSON") }
        val req = Req(route.names.zip(values).toMap(), parseQuery(ex.requestURI.rawQuery), body, ex.requestHeaders.getFirst("Authorization"))
        when (val result = synchronized(lock) { route.handler(req) }) {
            null, is Unit -> status = 204
            is Pdf -> {
                type = "application/pdf"; bytes = result.bytes
                ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"${result.fileName}\"")
            }
            is JsonElement -> bytes = gson.toJson(result).toByteArray(Charsets.UTF_8)
            else -> bytes = gson.toJson(result).toByteArray(Charsets.UTF_8)
        }
    } catch (e: Throwable) {
        val err = e as? ApiError ?: ApiError(500, e.toString()).also { e.printStackTrace() }
        status = err.status
        bytes = gson.toJson(jo(
            "validationMessages" to err.code?.let { listOf(jo("code" to it, "message" to err.message)) },
            "message" to err.message,
            "developerMessage" to "stand-in server: ${err.message}",
        )).toByteArray(Charsets.UTF_8)
    }
    try {
        ex.responseHeaders.add("X-Correlation-ID", correlationId)
        val out = bytes
        if (out == null || out.isEmpty()) ex.sendResponseHeaders(status, -1) else {
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(status, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
    } finally {
        ex.close()
    }
}

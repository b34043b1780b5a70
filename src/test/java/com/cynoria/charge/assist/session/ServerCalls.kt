package com.cynoria.charge.assist.session

import com.cynoria.charge.assist.stubs.server.StandInServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/** What the stand-in server holds, read over its own HTTP endpoints (as the app would see it). */
object ServerCalls {
    fun get(path: String): JsonObject = call("GET", path, null)

    fun call(method: String, path: String, body: String?): JsonObject {
        val c = URL(StandInServer.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val answer = c.inputStream.reader().use { JsonParser.parseReader(it) }
        return if (answer.isJsonObject) answer.asJsonObject else JsonObject()
    }

    /** Signs the app token in as the driver account of [email] (what the sign-in does on the server). */
    fun authorize(appToken: String, email: String) {
        val c = URL(StandInServer.baseUrl + "v1.0/accounts/$appToken/authorize").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Authorization", "Bearer $email")
        c.doOutput = true
        c.outputStream.use { it.write("{}".toByteArray()) }
        check(c.responseCode == 200) { "authorize: ${c.responseCode}" }
    }

    /** Adds a charge card the server doesn't know yet (PENDING until verified at a charger); returns its id. */
    fun addPendingChargeCard(appToken: String, number: String = "NL-NEW-C00000042-7"): String =
        call("PUT", "v2.0/payment/$appToken/chargecard", """{"visualNumber":"$number"}""").get("id").asString
}

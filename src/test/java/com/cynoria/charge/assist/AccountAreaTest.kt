package com.cynoria.charge.assist

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.MainActivity
import com.cynoria.charge.assist.widget.Alert
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Helpers of the payment, account, settings and Plug & Charge tests: reach a screen as the user
 * does, click, type, answer alerts, and read what the screen shows.
 */
abstract class AccountAreaTest : AppTest() {

    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun openTab(itemId: Int) {
        activity.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(itemId).performClick()
        waitUntil("tab ${name(itemId)}") { currentDestination == itemId }
    }

    fun openWallet() {
        openTab(R.id.settingsFragment)
        click(R.id.walletLayout)
        waitFor(R.id.walletFragment)
    }

    /** Opens a charger's screen as the app's session shortcut does (no session yet). */
    fun openCharger(locationId: String, evseUid: String) {
        controller.newIntent(
            Intent(context, MainActivity::class.java).setAction(MainActivity.ACTION_SESSION)
                .putExtra("locationId", locationId).putExtra("evseUid", evseUid)
        )
        waitFor(R.id.chargeManagementFragment)
    }

    /** Hands the running app a (dynamic) link, as tapping it does. */
    fun openLink(link: String) {
        controller.newIntent(Intent(context, MainActivity::class.java).setData(Uri.parse(link)))
        idle(50)
    }

    fun waitFor(destination: Int, timeoutMs: Long = 10_000) =
        waitUntil("screen ${name(destination)} (now ${currentDestination?.let(::name)})", timeoutMs) { currentDestination == destination }

    fun name(id: Int): String = context.resources.getResourceEntryName(id)

    val screen: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** A view of the current screen (waits until the screen has it). */
    fun <T : View> view(id: Int): T {
        var found: T? = null
        waitUntil("view ${name(id)} on ${screen.javaClass.simpleName}") {
            found = screen.view?.findViewById(id)
            found != null
        }
        return found!!
    }

    fun text(id: Int): String = view<TextView>(id).text.toString()

    fun click(id: Int) = click(view<View>(id))

    private val lastClicks = HashMap<View, Long>()

    fun click(v: View) {
        waitUntil("${if (v.id == View.NO_ID) v else name(v.id)} has a click listener") { v.hasOnClickListeners() }
        // the app ignores a second tap on a view within a second (of real time)
        lastClicks[v]?.let { Thread.sleep(maxOf(0, it + 1_100 - System.currentTimeMillis())) }
        lastClicks[v] = System.currentTimeMillis()
        v.performClick()
        idle(50)
    }

    /** A finger's tap at the middle of [v] (the touch goes to whatever view takes it there). */
    fun tap(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(50)
    }

    fun type(id: Int, value: String) {
        view<TextView>(id).text = value
        idle(50)
    }

    /** The alerts showing now, in any fragment manager of the activity. */
    val alerts: List<Alert>
        get() {
            fun collect(fm: FragmentManager): List<Fragment> =
                fm.fragments.flatMap { listOf(it) + (if (it.isAdded) collect(it.childFragmentManager) else emptyList()) }
            return collect(activity.supportFragmentManager).filterIsInstance<Alert>()
                .filter { it.isAdded && it.dialog?.isShowing == true }
        }

    /** Waits for the alert titled [title] (a string resource) and returns it. */
    fun alert(title: Int, timeoutMs: Long = 10_000): Alert {
        val expected = context.getString(title)
        var found: Alert? = null
        waitUntil("alert \"$expected\" (showing: ${alerts.map { alertTitle(it) }})", timeoutMs) {
            found = alerts.firstOrNull { alertTitle(it) == expected }
            found != null
        }
        return found!!
    }

    fun alertTitle(a: Alert) = a.view?.findViewById<TextView>(R.id.dialogTitle)?.text?.toString()

    fun Alert.tapPositive() = click(requireView().findViewById<View>(R.id.dialogButtonPositive))
    fun Alert.tapNegative() = click(requireView().findViewById<View>(R.id.dialogButtonNegative))

    /** Row views of a list (laid out), with the texts they show. */
    fun rows(list: RecyclerView): List<View> {
        idle(50)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    /** The row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        waitUntil("row \"$text\"") {
            found = rows(list).firstOrNull { r -> texts(r).any { it.contains(text) } }
            found != null
        }
        return found!!
    }

    /** The Activity the app started last (e.g. the in-app web page), or null. */
    val startedActivity: Intent? get() = shadowOf(activity).peekNextStartedActivity()

    fun assertScreen(destination: Int) {
        assertNotNull(currentDestination)
        assertEquals(name(destination), name(currentDestination!!))
    }

    /** What the server answers to a GET of [path] (as the app would see it). */
    fun serverGet(path: String): JsonElement =
        JsonParser.parseString(URL(StandInServer.baseUrl + path.removePrefix("/")).readText())

    /** A POST of [json] to the server, as from another device of the driver; returns the answer. */
    fun serverPost(path: String, json: String): String = serverCall("POST", path, json)

    fun serverDelete(path: String): String = serverCall("DELETE", path, null)

    private fun serverCall(method: String, path: String, json: String?): String {
        val c = URL(StandInServer.baseUrl + path.removePrefix("/")).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        check(c.responseCode in 200..299) { "$method $path: ${c.responseCode}" }
        return c.inputStream.bufferedReader().readText()
    }

    /** The user leaves the app and comes back to it. */
    fun backgroundAndReturn() {
        controller.pause().stop()
        idle()
        controller.start().resume()
        idle(50)
    }

    /** The payment methods the server keeps in this app token's wallet. */
    val serverWallet: List<JsonObject>
        get() = serverGet("/v2.0/payment/$appToken/wallet").asJsonObject["data"].asJsonArray.map { it.asJsonObject }

    /** The app token as the server keeps it. */
    val serverToken: JsonObject get() = serverGet("/v1.0/token/$appToken").asJsonObject
}

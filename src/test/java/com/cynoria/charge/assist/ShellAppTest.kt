package com.cynoria.charge.assist

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import com.cynoria.charge.assist.notifications.FirebaseService
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.widget.Alert
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Helpers for the tests of the app's shell and entry points (start, update gate, tabs, banners,
 * links, shortcuts, push, web page, debug screens).
 */
abstract class ShellAppTest : AppTest() {

    val app: Context get() = RuntimeEnvironment.getApplication()

    /** The user leaves the app and comes back to it. */
    fun backgroundAndForeground() {
        controller.pause().stop()
        idle(100)
        controller.restart().resume()
        idle()
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun click(id: Int) = click(activity.findViewById<View>(id)!!)

    fun click(view: View) {
        check(view.performClick()) { "no click listener" }
        idle()
    }

    val bottomNavigation: BottomNavigationView get() = view(R.id.bottomNavigationView)

    val navController get() = activity.findNavController(R.id.navigationHostFragment)

    /** The argument [key] of the screen shown now. */
    fun currentArgument(key: String): Any? = navController.currentBackStackEntry?.arguments?.get(key)

    /** The texts of the top banners (event messages) shown now. */
    fun bannerTitles(): List<String> =
        textsOf(view(R.id.mainCoordinator)) { it.id == R.id.messageTitle && it.isShown }

    /** Every alert dialog open now, the activity's and its fragments'. */
    fun openAlerts(): List<Alert> = alertsIn(activity.supportFragmentManager)

    private fun alertsIn(manager: FragmentManager): List<Alert> = manager.fragments.flatMap { f: Fragment ->
        (if (f is Alert && f.isAdded && f.view != null) listOf(f) else emptyList()) + alertsIn(f.childFragmentManager)
    }

    fun Alert.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

    /** Types [input] into the alert's field and taps its positive button. */
    fun Alert.submit(input: String) {
        requireView().findViewById<TextView>(R.id.dialogEditText).text = input
        click(requireView().findViewById<View>(R.id.dialogButtonPositive))
    }

    fun textsOf(root: View, which: (TextView) -> Boolean = { it.isShown }): List<String> = when (root) {
        is TextView -> if (which(root)) listOf(root.text.toString()) else emptyList()
        is ViewGroup -> (0 until root.childCount).flatMap { textsOf(root.getChildAt(it), which) }
        else -> emptyList()
    }

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** The activity the app asked Android to start last (null: none since the last call). */
    fun nextStartedActivity(): Intent? = shadowOf(activity).nextStartedActivity

    /** The launcher shortcut with [id] the app has published. */
    fun shortcutIntent(id: String): Intent =
        app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.first { it.id == id }.intent!!

    fun hasShortcut(id: String) = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.any { it.id == id }

    /** Hands a push message to the app's messaging service, as Firebase does. */
    fun push(vararg data: Pair<String, String>) {
        firebaseService().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
        idle()
    }

    fun firebaseService(): FirebaseService = Robolectric.buildService(FirebaseService::class.java).create().get()

    val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Starts a charge session for [token] on the server, as the app's start request does (the server pins it). */
    fun startSessionOnServer(token: String, locationId: String, evseUid: String, paymentMethodId: String): String {
        val c = URL("${StandInServer.baseUrl}v1.0/session/start?appToken=$token").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use {
            it.write("""{"locationId":"$locationId","evseUid":"$evseUid","paymentMethodId":"$paymentMethodId"}""".toByteArray())
        }
        val body = (if (c.responseCode == 200) c.inputStream else c.errorStream).use { it.readBytes().toString(Charsets.UTF_8) }
        check(c.responseCode == 200) { body }
        return Regex("\"chargeSessionId\":\"([^\"]+)\"").find(body)!!.groupValues[1]
    }
}

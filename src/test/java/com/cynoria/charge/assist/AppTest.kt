package com.cynoria.charge.assist

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import androidx.navigation.findNavController
import androidx.work.impl.WorkManagerImpl
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.MainActivity
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Base of the tests that run the app from its start (Application, MainActivity) against the
 * stand-in server, which is started before the app and reset before each test.
 */
abstract class AppTest {

    @Before
    fun startServer() {
        StandInServer.start()
        StandInServer.reset()
    }

    /**
     * WorkManager keeps its instance in static fields, and the app's Navigator is a process-wide
     * object: each test's app gets its own WorkManager, and each test ends its own activity, so
     * nothing of one test runs on in the next.
     */
    @Before
    @After
    fun freshWorkManager() {
        for (field in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun closeActivity() {
        if (::controller.isInitialized) runCatching { controller.pause().stop().destroy() }
    }

    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity
    }

    /** The app token the app registered with the server on its first start. */
    val appToken: String
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("preferences_file", Context.MODE_PRIVATE).getString("appToken", "")!!

    /** First start as a guest: the login screen, skipped to the home screen. */
    fun launchAsGuest() {
        launch()
        waitUntil("login screen") { currentDestination == R.id.loginFragment }
        activity.findViewById<View>(R.id.skipButton).performClick()
        waitUntil("home screen") { currentDestination == R.id.homeScreenFragment }
    }

    /** A main-frame GET of [url] tapped by the user, as a web view hands it to its client. */
    fun webRequest(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Runs the main looper (and [Duration] of its clock) while background work answers. */
    fun idle(forMillis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(forMillis))
    }

    /** Idles the main looper until [condition] holds, failing after [timeoutMs] of real time. */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (true) {
            idle(50)
            if (condition()) return
            if (System.nanoTime() > end) fail("timed out waiting for: $what")
            Thread.sleep(20)
        }
    }

    val currentDestination: Int?
        get() = activity.findNavController(R.id.navigationHostFragment).currentDestination?.id
}

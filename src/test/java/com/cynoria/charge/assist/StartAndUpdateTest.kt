package com.cynoria.charge.assist

import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (J01: which first screen the code decides), the update gate (J02) and the app token,
 * app version and remote-config defaults (J04), each from the app's start against the server.
 */
@RunWith(RobolectricTestRunner::class)
class StartAndUpdateTest : ShellAppTest() {

    /**
     * One day in milliseconds (24 × 3600 × 1000), used to move the minimum-version date.
     */
    private val day = 86_400_000L

    /** The activity is closed and the app opened again (the process lives on). */
    private fun relaunch() {
        controller.pause().stop().destroy()
        launch()
    }

    @Test
    fun aRequiredUpdateBlocksTheAppWithItsScreen() {
        // The running version, 2.9.0, is below 99.0.0, and the date is a day past, so the update
        // is required now.
        StandInServer.setMinAndroidVersion("99.0.0", StandInServer.now() - day)
        launch()
        waitUntil("forced update screen") { currentDestination == R.id.forcedUpdateFragment }
        assertTrue(textsOf(activity.window.decorView).contains(string(R.string.appUpdate_required_navigation_title)))

        click(R.id.button)
        // The update button opens the store page for the app's package.
        assertEquals("market://details?id=com.cynoria.charge.assist", nextStartedActivity()!!.dataString)
        // there is no way around it: back leaves the app
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUpcomingUpdateIsNoticedOnceThenTheAppGoesOn() {
        // The same minimum version, due in 7 days, only gives a notice. Its text must include the
        // 7.
        StandInServer.setMinAndroidVersion("99.0.0", StandInServer.now() + 7 * day)
        launch()
        waitUntil("update notice") { openAlerts().isNotEmpty() }
        val notice = openAlerts().single()
        assertEquals(string(R.string.appUpdate_appWillExpire_alert_title), notice.text(R.id.dialogTitle))
        assertTrue(notice.text(R.id.dialogText), notice.text(R.id.dialogText).contains("7"))
        // The notice sits over the login screen, so the start is not blocked.
        assertEquals(R.id.loginFragment, currentDestination)

        click(notice.requireView().findViewById(R.id.dialogButtonNegative))
        assertTrue(openAlerts().isEmpty())

        // After dismissing, a relaunch must not show the notice again.
        relaunch()
        waitUntil("login screen") { currentDestination == R.id.loginFragment }
        // Idling 500 ms gives a late alert time to appear before the check for none.
        idle(500)
        assertTrue(openAlerts().isEmpty())
    }

    @Test
    fun aGuestOfAnAppWithoutDriverAccountsStartsAtHome() {
        StandInServer.setAppSetting("driverAccount", false)
        launch()
        waitUntil("home screen") { currentDestination == R.id.homeScreenFragment }
    }

    @Test
    fun theAppTokenIsRegisteredThenRefreshedOnEachStartAndTheVersionReportedOnce() {
        // The token starts with "android-". The first start registers it with PUT and reports the
        // version, but does not fetch it with GET.
        launchAsGuest()
        val token = appToken
        assertTrue(token.startsWith("android-"))
        waitUntil("token registered and version reported") {
            "PUT /v1.0/token/$token" in StandInServer.requests && StandInServer.appVersion(token) == "2.9.0"
        }
        assertFalse("GET /v1.0/token/$token" in StandInServer.requests)

        backgroundAndForeground()
        waitUntil("token refreshed") { "GET /v1.0/token/$token" in StandInServer.requests }

        relaunch()
        // Coming back to the foreground and relaunching each add one GET, for two in all. PUT and
        // the version POST stay at one each.
        waitUntil("token refreshed again") { StandInServer.requests.count { it == "GET /v1.0/token/$token" } == 2 }
        assertEquals(1, StandInServer.requests.count { it == "POST /v1.0/token/$token/appversion" })
        assertEquals(1, StandInServer.requests.count { it == "PUT /v1.0/token/$token" })
    }

    @Test
    fun theTermsOpenInThePdfViewerOfTheRemoteConfigDefaults() {
        launchAsGuest()
        click(bottomNavigation.findViewById(R.id.settingsFragment))
        waitUntil("settings") { currentDestination == R.id.settingsFragment }
        click(R.id.terms)
        val page = nextStartedActivity()!!
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // With no remote config loaded, the terms url is the default: the local pdfviewer with
        // terms.pdf.
        assertEquals("http://localhost:8089/pdfviewer?url=terms.pdf", page.getStringExtra("url"))
    }

    @Test
    fun withoutTheServerAFirstStartGoesHomeAndRegistersTheTokenWhenItIsBack() {
        StandInServer.stop()
        launch()
        // no settings and none cached: the defaults ask for no login and no update
        waitUntil("home screen") { currentDestination == R.id.homeScreenFragment }
        StandInServer.start()
        // A longer timeout, 15 s, lets the app retry registration once the server is back.
        waitUntil("token registered", timeoutMs = 15_000) { "PUT /v1.0/token/$appToken" in StandInServer.requests }
    }
}

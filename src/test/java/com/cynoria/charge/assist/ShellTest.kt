package com.cynoria.charge.assist

import android.net.ConnectivityManager
import com.cynoria.charge.assist.stubs.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * J03: the app shell around the screens: bottom-navigation tabs, the settings badge and the top
 * banners for a lost network and for the server's maintenance (its health issues).
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest : ShellAppTest() {

    private val settingsBadgeShown get() = bottomNavigation.getBadge(R.id.settingsFragment)?.isVisible == true

    @Test
    fun theTabsSwitchScreens() {
        launchAsGuest()
        for (tab in listOf(R.id.favoritesFragment, R.id.qrFragment, R.id.sessionsFragment, R.id.settingsFragment, R.id.homeScreenFragment)) {
            click(bottomNavigation.findViewById(tab))
            waitUntil("tab ${app.resources.getResourceEntryName(tab)}") { currentDestination == tab }
            assertEquals(tab, bottomNavigation.selectedItemId)
        }
        assertFalse(settingsBadgeShown)
    }

    @Test
    fun aServerIssueShowsTheMaintenanceBannerAndBadgeUntilItIsRemoved() {
        launchAsGuest()
        StandInServer.addHealthIssue("HI-1", "Charge points", "Charge points do not answer")
        // seen when the app comes back to the foreground
        backgroundAndForeground()
        waitUntil("maintenance banner") { bannerTitles() == listOf(string(R.string.appError_serviceIssue_message)) }
        assertTrue(settingsBadgeShown)

        // a push tells the app that the issue is gone
        StandInServer.clearHealthIssues()
        push("type" to "HEALTH_ISSUE_REMOVED")
        waitUntil("restored banner") { bannerTitles() == listOf(string(R.string.appError_serviceIssue_restoredMessage)) }
        assertFalse(settingsBadgeShown)
    }

    @Test
    fun losingTheLastNetworkShowsTheNoConnectionBannerAndBadgeUntilOneIsBack() {
        launchAsGuest()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        // as Android reports the networks there are to a new callback
        connectivity.networkCallbacks.forEach { it.onAvailable(wifi); it.onAvailable(cellular) }

        connectivity.networkCallbacks.forEach { it.onLost(cellular) }
        idle(500)
        assertEquals(emptyList<String>(), bannerTitles())
        assertFalse(settingsBadgeShown)

        connectivity.networkCallbacks.forEach { it.onLost(wifi) }
        waitUntil("no-connection banner") { bannerTitles() == listOf(string(R.string.appError_noConnection_message)) }
        assertTrue(settingsBadgeShown)

        connectivity.networkCallbacks.forEach { it.onAvailable(wifi) }
        waitUntil("restored banner") { bannerTitles() == listOf(string(R.string.appError_noConnection_restoredMessage)) }
        assertFalse(settingsBadgeShown)
    }
}

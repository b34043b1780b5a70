/*
 * Robolectric tests of the driver account: logging in through the button, a sign-in that still
 * holds an older account, which starts offer login, a required login, and finalizing an invited
 * account from a link. Each test launches the app, waits for destinations, and checks both the
 * screens and the token record that StandInServer keeps for the app.
 */
package com.cynoria.charge.assist

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.microsoft.identity.client.PublicClientApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J30 log in with the driver account (sign-in stand-in, server authorize, the account in
 * settings), skip, log out, and the login requirement from the app settings; J31 finalize an
 * invited account in the web view.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AccountAreaTest() {

    /**
     * Some tests change the username the sign-in hands out, so it is reset after each test.
     */
    @After
    fun defaultUser() {
        PublicClientApplication.testUsername = "driver@example.com"
    }

    /**
     * Read anew on every access, and waits through text() until the view exists.
     */
    private val accountEmail get() = text(R.id.loginEmailTextView)

    @Test
    fun loginShowsTheAccountInSettingsAndLogoutMakesAGuestAgain() {
        launch()
        waitFor(R.id.loginFragment)
        click(R.id.loginButton)
        waitFor(R.id.homeScreenFragment)
        // The server's token record names the signed-in account in authId.
        assertEquals("driver@example.com", serverToken["authId"].asString)

        openTab(R.id.settingsFragment)
        waitUntil("the account in settings") { accountEmail == "driver@example.com" }

        click(R.id.loginTextLayout)
        waitFor(R.id.accountSettingsFragment)
        click(R.id.logoutButton)
        waitFor(R.id.settingsFragment)
        waitUntil("logged out") { accountEmail == "" }
        assertEquals(
            context.getString(R.string.settings_driver_accounts_not_logged_in_android, context.getString(R.string.app_name)),
            text(R.id.loginLayoutTextView)
        )
    }

    @Test
    fun loginWhileTheSignInStillHoldsAnAccountSignsOutAndInAgain() {
        // an earlier sign-in was left behind (e.g. the app was stopped half way)
        context.getSharedPreferences("msal_stand_in", Context.MODE_PRIVATE).edit()
            .putString("username", "someone@example.com").putString("access_token", "someone@example.com").commit()
        // Differs from the account in the stored preferences, so the assertion below shows that
        // the old account was replaced.
        PublicClientApplication.testUsername = "new.driver@example.com"
        launch()
        waitFor(R.id.loginFragment)
        click(R.id.loginButton)
        waitFor(R.id.homeScreenFragment)
        assertEquals("new.driver@example.com", serverToken["authId"].asString)
    }

    /** Closes the app and starts it again (same install: its stored data stays). */
    private fun restart() {
        // The activity is destroyed and launched again within the same test, so stored data
        // survives between starts.
        controller.pause().stop().destroy()
        idle()
        launch()
    }

    private fun firstScreen(): Int {
        waitUntil("the first screen") { currentDestination == R.id.loginFragment || currentDestination == R.id.homeScreenFragment }
        // Gives a redirect from one of the two screens to the other time to happen before the
        // destination is read.
        idle(500)
        return currentDestination!!
    }

    @Test
    fun loginIsOfferedOnTheFirstThreeStarts() {
        launch()
        // Three starts offer login and each one is skipped; the fourth start, after the last
        // restart, goes straight home.
        repeat(3) {
            assertEquals(name(R.id.loginFragment), name(firstScreen()))
            click(R.id.skipButton)
            waitFor(R.id.homeScreenFragment)
            restart()
        }
        assertEquals(name(R.id.homeScreenFragment), name(firstScreen()))
    }

    @Test
    fun requiredLoginCannotBeSkipped() {
        StandInServer.setAppSetting("loginRequired", true)
        launch()
        assertEquals(name(R.id.loginFragment), name(firstScreen()))
        assertFalse(view<View>(R.id.skipButton).isShown)
    }

    @Test
    fun withoutDriverAccountsThereIsNoLogin() {
        // driverAccount false wins over loginRequired true: the app starts at home, and settings
        // show no login row.
        StandInServer.setAppSetting("driverAccount", false)
        StandInServer.setAppSetting("loginRequired", true)
        launch()
        assertEquals(name(R.id.homeScreenFragment), name(firstScreen()))
        openTab(R.id.settingsFragment)
        waitUntil("no login row") { !view<View>(R.id.loginLayout).isShown }
    }

    /**
     * A result of false means the web view loads the page itself; true means the app took over the
     * navigation.
     */
    private fun navigate(web: WebView, url: String): Boolean =
        web.webViewClient.shouldOverrideUrlLoading(web, webRequest(url))

    @Test
    fun finalizingAnInvitedAccountEndsInTheLoginOfThatAccount() {
        launchAsGuest()
        val invite = "https://charge-portal.example/accounts/invite/7f3a"
        // The invite address goes in encoded as the url query parameter, and the web view must
        // load it decoded.
        openLink("https://cynoria.example/accounts/invite?url=" + Uri.encode(invite))
        waitFor(R.id.finalizeAccountFragment)
        val web = view<WebView>(R.id.webView)
        assertEquals(invite, shadowOf(web).lastLoadedUrl)

        // the portal's own pages load in the web view as usual
        assertFalse(navigate(web, "https://charge-portal.example/accounts/invite/7f3a/password"))
        assertScreen(R.id.finalizeAccountFragment)

        // its home page ends the flow: the login opens and signs the account in by itself
        assertTrue(navigate(web, "https://charge-portal.example/accounts/ca/home"))
        // authId may be absent or JSON null before sign-in, and reading a string from JSON null
        // throws, hence the guard.
        waitUntil("signed in") { serverToken["authId"]?.takeIf { !it.isJsonNull }?.asString == "driver@example.com" }
        waitFor(R.id.homeScreenFragment)
    }
}

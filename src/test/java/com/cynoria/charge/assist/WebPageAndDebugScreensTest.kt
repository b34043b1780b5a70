/*
 * Tests the in-app web page, the server-issues screen and the QA menu. The last two are opened
 * with Navigator.redirect instead of through the UI. The web page is built by hand from the intent
 * the help link produced. Its WebViewClient is then asked directly which links it keeps and which
 * it hands to the browser. The QA tests edit values through the menu's alert dialogs and read the
 * results back from the dialogs, the app token or a toast.
 */
package com.cynoria.charge.assist

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import com.cynoria.charge.assist.ui.webview.WebViewActivity
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.jakewharton.processphoenix.ProcessPhoenix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The in-app web page (J39), and the server-issues screen (J40) and QA menu (J41), which are
 * reached through their navigation destinations.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageAndDebugScreensTest : ShellAppTest() {

    @Test
    fun theHelpLinkOpensTheSupportPageWithItsTitleAndKeepsOtherSitesOut() {
        launch()
        waitUntil("login screen") { currentDestination == R.id.loginFragment }
        // click(id) throws until the help view exists and has a listener, so the tap is retried
        // until it succeeds.
        waitUntil("help link") { runCatching { click(R.id.helpTextView) }.isSuccess }
        val intent = nextStartedActivity()!!
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        // Robolectric only records the started intent, so the page is built from that intent here.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(string(R.string.help_with_user_accounts), page.findViewById<TextView>(R.id.titleTextView).text.toString())
        val webView = page.findViewById<WebView>(R.id.webView)
        assertEquals("https://cynoria.example/support", shadowOf(webView).lastLoadedUrl)

        // a link on the same site stays in the page, another site opens in the browser
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/page")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } }
        )
        val client = shadowOf(webView).webViewClient
        // false means the WebView loads the same-site link itself. true means the page took over
        // and started the browser intent checked below.
        assertFalse(client.shouldOverrideUrlLoading(webView, webRequest("https://cynoria.example/support/faq")))
        assertTrue(client.shouldOverrideUrlLoading(webView, webRequest("https://elsewhere.example/page")))
        val browser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://elsewhere.example/page", browser.dataString)
    }

    @Test
    fun theServerIssuesScreenExplainsAndCloses() {
        launchAsGuest()
        Navigator.redirect(NavDestination.ServerIssuesFragment.id)
        waitUntil("server issues screen") { currentDestination == R.id.serverIssuesFragment }
        val texts = textsOf(activity.window.decorView)
        // The screen must show both the issue text and its tip.
        assertTrue(texts.toString(), texts.containsAll(listOf(string(R.string.server_issues), string(R.string.server_issues_tip))))

        click(R.id.button)
        waitUntil("back home") { currentDestination == R.id.homeScreenFragment }
    }

    @Test
    fun theQaMenuChangesTheAppTokenAndRestartsTheApp() {
        launchAsGuest()
        val oldToken = appToken
        Navigator.redirect(NavDestination.QaDialog.id)
        waitUntil("QA menu") { currentDestination == R.id.qaDialog }

        click(R.id.changeAppToken)
        val dialog = openAlerts().single()
        // The dialog is prefilled with the current token.
        assertEquals(oldToken, dialog.text(R.id.dialogEditText))
        dialog.submit("android-qa-token")
        assertEquals("android-qa-token", appToken)
        // Submitting stores the new token and restarts the app through ProcessPhoenix.
        assertEquals(ProcessPhoenix::class.java.name, nextStartedActivity()!!.component!!.className)
    }

    @Test
    fun theQaMenuSetsTheCardValidationTimeoutAndRefusesAnythingButANumber() {
        launchAsGuest()
        Navigator.redirect(NavDestination.QaDialog.id)
        waitUntil("QA menu") { currentDestination == R.id.qaDialog }

        click(R.id.cardValidationTimeout)
        // The timeout starts at 120 and is changed to 30.
        openAlerts().single().also { assertEquals("120", it.text(R.id.dialogEditText)) }.submit("30")
        click(R.id.cardValidationTimeout)
        openAlerts().single().also { assertEquals("30", it.text(R.id.dialogEditText)) }.submit("soon")
        // A value that is not a number is refused with a toast.
        assertEquals(string(R.string.invalid_timeout_entered), ShadowToast.getTextOfLatestToast())
        click(R.id.cardValidationTimeout)
        // After the refusal, the stored value is still 30.
        assertEquals("30", openAlerts().single().text(R.id.dialogEditText))
    }
}

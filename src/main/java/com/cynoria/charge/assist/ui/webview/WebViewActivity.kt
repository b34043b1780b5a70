/*
 * Shows one web page, whose title and URL come from the navigation arguments, in a full-screen
 * WebView under a toolbar with a back button. onCreate inflates the layout, wires the toolbar,
 * then configures the WebView and loads the URL. The client stays on the starting URL's host and
 * sends links to other hosts to an external page intent. Both back paths end in finish, which
 * plays a custom exit animation, and each resume logs a screen view.
 */
package com.cynoria.charge.assist.ui.webview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.navArgs
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import javax.inject.Inject

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    @Inject
    lateinit var analytics: AnalyticsHelper
    /**
     * Read lazily from the launching intent's extras, so it is first used after the activity has
     * its intent.
     */
    private val args: WebViewActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setToolbar()
        setWebView()
    }

    private fun setToolbar() {
        with(findViewById<View>(R.id.webViewToolbar)) {
            findViewById<FrameLayout>(R.id.backIconLayout).setOnDebounceClickListener {
                onBackPressed()
            }
            findViewById<ImageView>(R.id.backIconImageView).setNavigationBack(true)
            findViewById<TextView>(R.id.titleTextView).text = args.title
        }
    }

    private fun setWebView() {
        // The client is attached before loadUrl, so links and redirects from the first page
        // already pass the host check.
        findViewById<WebView>(R.id.webView).webViewClient = CustomWebViewClient(this, args.url)
        with(findViewById<WebView>(R.id.webView).settings) {
            javaScriptEnabled = true
            allowFileAccess = false
            loadWithOverviewMode = true
            builtInZoomControls = true
            useWideViewPort = true
        }

        findViewById<WebView>(R.id.webView).loadUrl(args.url)
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.WebView)
    }

    /**
     * The transition is set after super.finish so that it applies to this activity's close.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.partial_slide_left_restore,
            R.anim.pop_exit
        )
    }

    /**
     * Skips the default back handling so the exit animation in finish is always used.
     */
    override fun onBackPressed() {
        finish()
    }

    private class CustomWebViewClient(val context: Context, requestedUrl: String) : WebViewClient() {

        /**
         * Taken once from the starting URL, so later pages cannot widen the allowed host.
         */
        private val host: String = URI(requestedUrl).host

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            // Only a URL whose host equals the first URL's host stays in the WebView.
            if (request?.url?.host.equals(host, ignoreCase = true)) {
                // False lets the WebView load the page itself.
                return false
            }

            CommonUtils.startWebPageIntent(context, url)
            // True tells the WebView not to load it, because the external intent handles it.
            return true
        }
    }
}

/*
 * Shows a web page in a WebView and closes itself once the ViewModel sees the web flow reach its
 * finished page. The WebViewClient passes each navigation it is asked about to
 * FinalizeAccountViewModel, which may log out and post a Finalized event. The fragment observes
 * that event, pops itself and, when no login screen sits underneath, redirects to login.
 */
package com.cynoria.charge.assist.ui.account

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.isOnBackStack
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FinalizeAccountFragment :
    Hilt_FinalizeAccountFragment(
        R.layout.fragment_finalize_account,
    ) {
    private val viewModel by viewModels<FinalizeAccountViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarLayout = requireView().findViewById<View>(R.id.toolbarLayout)
        // The shared toolbar's back icon becomes a close icon, and tapping its container just pops
        // this screen without finishing the flow.
        toolbarLayout.findViewById<FrameLayout>(R.id.backIconLayout)
            .findViewById<ImageView>(R.id.backIconImageView)
            .setImageResource(R.drawable.ic_icon_close_small)
        toolbarLayout.findViewById<FrameLayout>(R.id.backIconLayout)
            .setOnDebounceClickListener {
                it.findNavController().popBackStack()
            }
        // Set before loadUrl below so redirects of the first page already go through the
        // ViewModel's URL check.
        requireView().findViewById<WebView>(R.id.webView).webViewClient =
            FinalizeAccountViewClient(viewModel)
        requireView().findViewById<WebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            loadWithOverviewMode = true
            builtInZoomControls = true
            useWideViewPort = true
        }
        // Bound to viewLifecycleOwner, so events stop arriving once the view is destroyed even
        // though the ViewModel may outlive it.
        viewModel.events.observeEvent(viewLifecycleOwner) {
            when (it) {
                FinalizeAccountViewModel.FinalizeAccountsEvents.Finalized -> navigateWhenFinalized()
            }
        }
        requireView().findViewById<WebView>(R.id.webView).loadUrl(viewModel.url)
    }

    private fun navigateWhenFinalized() {
        findNavController().popBackStack()
        // Checked after the pop: if the login screen is not beneath this one, navigator redirects
        // to it with LoginFragmentArgs(true).
        if (!findNavController().isOnBackStack(R.id.loginFragment)) {
            navigator.redirect(
                NavDestination.LoginFragment.id,
                LoginFragmentArgs(true).toBundle(),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.FinalizeAccount)
    }

    private class FinalizeAccountViewClient(
        private val viewModel: FinalizeAccountViewModel,
    ) : WebViewClient() {
        /**
         * Returning true keeps the WebView from loading the URL; a null request becomes the string
         * "null", which never matches, so loading proceeds.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ) = viewModel.shouldOverrideUrlLoading(request?.url.toString())
    }
}

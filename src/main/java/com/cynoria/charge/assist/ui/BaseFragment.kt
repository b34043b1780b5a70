/*
 * Base fragment whose host activity must implement FragmentInterface, captured when the fragment
 * attaches. Each time a view is created, it shows or hides the host's navigation bar using the
 * same destination check that subclasses may override. It also guards alerts against duplicates
 * through the shared alert manager, keeps at most one top snackbar reference, and opens links in
 * the web view activity through the navigator.
 */
package com.cynoria.charge.assist.ui

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.cynoria.charge.assist.models.enums.SnackbarMessages
import com.cynoria.charge.assist.ui.common.interfaces.FragmentInterface
import com.cynoria.charge.assist.ui.webview.WebViewActivityArgs
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.TopSnackbar
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.AlertManager
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseFragment(
    @LayoutRes contentLayoutId: Int
) : Hilt_BaseFragment(contentLayoutId) {

    // Hilt Injections
    @Inject lateinit var analytics: AnalyticsHelper
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var crashlytics: CrashlyticsManager
    @Inject lateinit var alertManager: AlertManager

    private var topSnackbar: TopSnackbar? = null
    protected var activityCallback: FragmentInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that doesn't implement the interface is logged to Crashlytics and then fails
            // fast with a message naming the activity, so no fragment runs without a callback.
            activityCallback = activity as FragmentInterface
        } catch (e: ClassCastException) {
            crashlytics.logException(e)
            throw ClassCastException("${requireActivity()} must implement FragmentInterface")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning to a fragment restores the bar state it needs.
        if (shouldShowNavigation()) {
            activityCallback?.showNavigationBar()
        } else {
            activityCallback?.hideNavigationBar()
        }
    }

    protected fun showAlert(
        alert: Alerts,
        data: Any? = null,
        callback: Alert.Callback? = null
    ): Alert? {
        // Same duplicate guard as the activity version, but the alert is placed in this fragment's
        // child fragment manager.
        return (alert.takeIf { !alertManager.isShowing(alert) })?.let {
            alertManager.add(it.name)
            it.show(requireContext(), childFragmentManager, data, callback)
        }
    }

    protected open fun showTopSnackbar(
        view: View,
        error: SnackbarMessages,
        leftActionClickListener: View.OnClickListener?,
        rightActionClickListener: View.OnClickListener?,
        layout1ClickListener: View.OnClickListener?,
    ) {
        // When a snackbar exists and is visible, the call does nothing, so a new message is
        // dropped while one is on screen.
        topSnackbar?.let {
            if (!it.isShown) {
                topSnackbar = TopSnackbar.make(
                    view, error, leftActionClickListener, rightActionClickListener, layout1ClickListener
                ).apply {
                    show()
                }
            }
        } ?: run {
            // On the first call the snackbar is stored and the method calls itself, which then
            // takes the branch above, finds it not shown, and builds and shows one.
            topSnackbar = TopSnackbar.make(
                view, error, leftActionClickListener, rightActionClickListener, layout1ClickListener
            )
            showTopSnackbar(view, error, leftActionClickListener, rightActionClickListener, layout1ClickListener)
        }
    }

    open fun hideTopSnackbar() {
        // Dismisses only a visible snackbar; the reference is kept, so the next show call replaces
        // it.
        topSnackbar?.let { if (it.isShown) topSnackbar?.dismiss() }
    }

    open fun shouldShowNavigation(): Boolean =
        findNavController().let {
            // True on the five top-level destinations, or anywhere Settings is on the back stack;
            // getBackStackEntry throws when it is absent, which runCatching turns into false.
            it.currentDestination?.id in listOf(
                NavDestination.SettingsFragment.id,
                NavDestination.HomeScreenFragment.id,
                NavDestination.FavoritesFragment.id,
                NavDestination.SessionsFragment.id,
                NavDestination.QrFragment.id
            ) || runCatching { it.getBackStackEntry(NavDestination.SettingsFragment.id) }.isSuccess
        }

    /**
     * Packs title and url into the web view's generated arguments bundle and navigates there
     * through the navigator.
     */
    fun openLink(title: String, url: String) =
        navigator.redirect(NavDestination.WebViewActivity.id,
            bundle = WebViewActivityArgs(title = title, url = url).toBundle()
        )
}

package com.cynoria.charge.assist.session

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.cynoria.charge.assist.AppTest
import com.cynoria.charge.assist.ChargeAssistApplication
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragment
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragmentArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import org.junit.Assert.assertNotNull
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Helpers of the charging and session tests: start the app as a guest at home, open a charger the
 * way the app does (a redirect through the Navigator), find views, texts and alerts.
 */
abstract class SessionAppTest : AppTest() {

    /** The seed wallet: a Visa, then a verified charge card; returns their ids. */
    fun seedWallet(): List<String> = StandInServer.seedWallet(appToken)

    fun openCharger(locationId: String, evseId: String) {
        val before = fragment<ChargeManagementFragment>()
        activity.runOnUiThread {
            Navigator.redirect(
                NavDestination.ChargeManagementFragment.id,
                ChargeManagementFragmentArgs(locationId, evseId).toBundle()
            )
        }
        waitUntil("charger screen") { fragment<ChargeManagementFragment>().let { it != null && it !== before } }
    }

    val root: View get() = activity.window.decorView

    /** Every visible view in the tree under [v] (dialog windows are not in it: see [alert]). */
    fun visibleViews(v: View = root): List<View> {
        if (!v.isShown) return emptyList()
        return listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { visibleViews(v.getChildAt(it)) } else emptyList()
    }

    fun visibleTexts(v: View = root): List<String> = visibleViews(v).mapNotNull { (it as? TextView)?.text?.toString() }

    fun hasText(text: String, v: View = root) = visibleTexts(v).any { it.contains(text) }

    /** Taps the toolbar's menu (again, once the screen has settled) until the options sheet shows. */
    fun openOptions() = waitUntil("options") {
        if (currentDestination != R.id.sessionOptionsFragment) view<View>(R.id.sessionToolbarMenu).performClick()
        currentDestination == R.id.sessionOptionsFragment
    }

    /** The row (direct child) of the list [listId] that shows [text]. */
    fun row(listId: Int, text: String): View {
        val list = view<ViewGroup>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { hasText(text, it) }
            ?: throw AssertionError("no row with '$text' in ${visibleTexts(list)}")
    }

    /** The view [id] in the activity, or else in a shown dialog (bottom sheets, dialog destinations). */
    fun <T : View> view(id: Int): T = root.findViewById<T>(id)
        ?: allFragments().filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
            .firstNotNullOfOrNull { it.view?.findViewById<T>(id) }
        ?: throw AssertionError("no view ${name(id)}")

    fun text(id: Int): String = (view<View>(id) as TextView).text.toString()

    fun name(id: Int): String = activity.resources.getResourceEntryName(id)

    fun str(id: Int, vararg args: Any): String = activity.getString(id, *args)

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    fun allFragments(): List<Fragment> = fragments(activity.supportFragmentManager)

    /** The shown alerts, by kind. */
    fun shownAlerts(): List<String> = allFragments().filterIsInstance<Alert>()
        .filter { it.isAdded && it.dialog?.isShowing == true }
        .mapNotNull { it.arguments?.getParcelable<Alert.Config>("config")?.type }

    /** The shown alert of that kind, or null. */
    fun alert(kind: Alerts): Alert? = allFragments().filterIsInstance<Alert>().firstOrNull {
        it.isAdded && it.dialog?.isShowing == true && it.arguments?.getParcelable<Alert.Config>("config")?.type == kind.name
    }

    fun waitForAlert(kind: Alerts): DialogFragment {
        try {
            waitUntil("alert $kind") { alert(kind) != null }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; shown: ${shownAlerts()}")
        }
        return alert(kind)!!
    }

    fun tapAlert(kind: Alerts, positive: Boolean = true) {
        val dialog = waitForAlert(kind)
        val button = dialog.requireView().findViewById<View>(if (positive) R.id.dialogButtonPositive else R.id.dialogButtonNegative)
        assertNotNull(button)
        button.performClick()
        idle(500)
    }

    /** Runs a worker the way WorkManager would, built by the app's own HiltWorkerFactory; returns its result. */
    fun runWorker(workerClass: Class<out ListenableWorker>, input: Data): ListenableWorker.Result {
        val app = activity.application as ChargeAssistApplication
        val executor = Executors.newSingleThreadExecutor()
        try {
            val params = WorkerParameters(
                UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0,
                executor, WorkManagerTaskExecutor(executor), app.workerFactory,
                { _, _, _ -> done() }, { _, _, _ -> done() }
            )
            val worker = app.workerFactory.createWorker(app, workerClass.name, params)
                ?: throw AssertionError("the app's worker factory does not build ${workerClass.simpleName}")
            return worker.startWork().get()
        } finally {
            executor.shutdown()
        }
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    inline fun <reified T : Fragment> fragment(): T? = allFragments().filterIsInstance<T>().firstOrNull { it.isResumed }
}

/*
 * Base activity that gets a navigator and an alert manager from Hilt and offers a guarded way to
 * show alerts.
 */
package com.cynoria.charge.assist.ui

import androidx.appcompat.app.AppCompatActivity

import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.AlertManager
import com.cynoria.charge.assist.widget.Alerts

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    // Hilt Injections
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var alertManager: AlertManager


    protected fun showAlert(
        alert: Alerts,
        data: Any? = null,
        callback: Alert.Callback? = null
    ): Alert? {
        // Gives null and shows nothing if this alert is already on screen; otherwise the name is
        // registered before showing, so a repeat call sees it as showing.
        return (alert.takeIf { !alertManager.isShowing(alert) })?.let {
            alertManager.add(it.name)
            it.show(this, supportFragmentManager, data, callback)
        }
    }

}

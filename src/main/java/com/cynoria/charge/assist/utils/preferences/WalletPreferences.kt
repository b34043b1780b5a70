/*
 * Persists saved payment methods as a Gson JSON list in a private preferences file and emits each
 * newly saved list to observers. The same file also holds two pre-authorization flags, read
 * through Rx preference wrappers.
 */
package com.cynoria.charge.assist.utils.preferences

import android.content.Context
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cynoria.charge.assist.models.PaymentMethodModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WalletPreferences @Inject constructor(
    @ApplicationContext appContext: Context,
    private val gson: Gson
) {

    /**
     * Publish subject: only lists saved after subscribing are delivered; getWallet gives the
     * current contents.
     */
    private val walletUpdatedSubject = PublishSubject.create<List<PaymentMethodModel>>()

    val walletUpdated: Observable<List<PaymentMethodModel>> = walletUpdatedSubject.hide()

    private val pref = appContext.getSharedPreferences(WALLET_FILE, Context.MODE_PRIVATE)
    private val walletInternal = RxSharedPreferences.create(pref)


    fun getWallet(): List<PaymentMethodModel> {
        val json = pref.getString(WALLET_ITEMS, null)
        val type = object : TypeToken<ArrayList<PaymentMethodModel>>() {}.type
        // With nothing stored the JSON is null, Gson returns null, and an empty list is returned.
        return gson.fromJson(json, type) ?: emptyList()
    }

    fun updateWallet(wallet: List<PaymentMethodModel>) {
        pref.edit().apply {
            putString(WALLET_ITEMS, gson.toJson(wallet))
            // apply() writes to disk asynchronously, yet reads through pref see the new value at
            // once.
            apply()
        }
        walletUpdatedSubject.onNext(wallet)
    }

    // pre authorization
    val appLaunchSessionPreAuth: Preference<Boolean>
        get() = walletInternal.getBoolean(APP_STARTUP_PRE_AUTH, false)

    fun setAppLaunchSessionPreAuthPresented() {
        appLaunchSessionPreAuth.set(true)
    }

    val sessionPreAuth: Preference<Boolean>
        get() = walletInternal.getBoolean(GENERAL_PRE_AUTH, false)

    /**
     * Stores false because true means a pre-auth may be shown, so presenting one switches the flag
     * off.
     */
    fun setSessionPreAuthPresented() {
        sessionPreAuth.set(false)
    }

    fun setSessionPreAuthPresentable() {
        sessionPreAuth.set(true)
    }

    companion object {
        private const val WALLET_FILE = "wallet"
        private const val WALLET_ITEMS = "wallet_items"
        private const val APP_STARTUP_PRE_AUTH = "app_startup_pre_auth"
        private const val GENERAL_PRE_AUTH = "general_pre_auth"
    }
}

package com.cynoria.charge.assist.repository

import io.reactivex.Flowable

interface AccountPreferencesRepository {
    /**
     * Emits again each time the stored preferences change.
     */
    fun getShowLogin(): Flowable<Boolean>
    fun getShowNoAccountPaymentMethod(): Flowable<Boolean>
    fun getAutoLaunchLoginWebView(): Flowable<Boolean>

    fun incrementShowLogin()
    fun resetLogin()

    /**
     * Marks the login as done, so it is no longer shown until [resetLogin] is called.
     */
    fun finishLogin()

    fun setAutoLaunchLoginWebView(autoLaunch: Boolean)
    fun setShowNoAccountPaymentMethod(show: Boolean)
}

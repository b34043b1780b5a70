/*
 * Contract for the login flow: whether the login screen is due, sign-in returning the account,
 * token refresh, sign-out and login-prompt bookkeeping.
 */
package com.cynoria.charge.assist.repository.user

import android.app.Activity

import com.cynoria.charge.assist.proto.Account

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface LoginRepository {
    val requiresLogin: Flowable<Boolean>

    fun login(activity: Activity): Maybe<Account>

    fun refreshLogin(): Single<String>

    fun logout(showLogin: Boolean = false): Completable

    fun skipLogin()

    fun finishLogin()
}

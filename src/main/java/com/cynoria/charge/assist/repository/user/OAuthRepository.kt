/*
 * Contract for an OAuth provider: interactive sign-in that may complete empty, silent token
 * refresh and sign-out.
 */
package com.cynoria.charge.assist.repository.user

import android.app.Activity

import com.microsoft.identity.client.IAuthenticationResult

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface OAuthRepository {
    fun signIn(activity: Activity): Maybe<IAuthenticationResult>

    fun refresh(): Single<String>

    fun logout(): Completable
}

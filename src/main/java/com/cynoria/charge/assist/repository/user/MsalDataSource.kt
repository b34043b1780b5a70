/*
 * Wraps the MSAL single-account client in RxJava types for sign-in, silent token refresh and
 * sign-out. The client is built from a raw configuration resource on the io scheduler and is
 * shared by all operations. Each operation subscribes to that client and turns one callback-based
 * client call into a Maybe, Single or Completable. Nothing happens until the caller subscribes.
 */
package com.cynoria.charge.assist.repository.user

import android.app.Activity
import android.content.Context

import com.cynoria.charge.assist.R
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MsalDataSource @Inject constructor(@ApplicationContext appContext: Context) :
    OAuthRepository {

    /**
     * replay(1) with autoConnect starts creation on the first subscriber and hands the cached
     * client to later subscribers instead of building another one; a creation error is replayed
     * the same way.
     */
    private val application =
        Observable.fromCallable {
            PublicClientApplication.createSingleAccountPublicClientApplication(
                appContext,
                R.raw.auth_config_single_account
            )
        }
            .subscribeOn(Schedulers.io())
            .share()
            .replay(1)
            .autoConnect()
            .singleOrError()

    override fun signIn(activity: Activity) =
        application
            .subscribeOn(Schedulers.io())
            .flatMapMaybe { mSingleAccountApp ->
                Maybe.create<IAuthenticationResult> { maybeEmitter ->
                    mSingleAccountApp.signIn(activity, null, arrayOf(""),
                        object : AuthenticationCallback {
                            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                                maybeEmitter.onSuccess(authenticationResult)
                                // This has no effect after onSuccess, since a Maybe stops at its
                                // first terminal event.
                                maybeEmitter.onComplete()
                            }

                            override fun onError(exception: MsalException) {
                                maybeEmitter.onError(exception)
                            }

                            // Cancellation completes the Maybe empty, so callers get no account
                            // rather than an error.
                            override fun onCancel() {
                                maybeEmitter.onComplete()
                            }
                        })
                }
            }

    /**
     * Gets a token without user interaction from the first configured authority and emits only the
     * access-token string. An empty authority list would make first() throw inside Single.create,
     * so the Single fails with that error.
     */
    override fun refresh() =
        application.subscribeOn(Schedulers.io()).flatMap { singleAccountApp ->
            Single.create<String> { singleEmitter ->
                singleAccountApp.acquireTokenSilentAsync(
                    arrayOf(""),
                    singleAccountApp.configuration.authorities.first().authorityUri.toString(),
                    object : SilentAuthenticationCallback {

                        override fun onSuccess(authenticationResult: IAuthenticationResult) {
                            singleEmitter.onSuccess(authenticationResult.accessToken)
                        }

                        override fun onError(exception: MsalException) {
                            singleEmitter.onError(exception)
                        }
                    })
            }
        }

    /**
     * Completes once the client reports the account signed out; LoginDataSource waits for this
     * before it resets local state.
     */
    override fun logout() =
        application.subscribeOn(Schedulers.io()).flatMapCompletable { singleAccountApp ->
            Completable.create { completableEmitter ->
                singleAccountApp.signOut(object :
                    ISingleAccountPublicClientApplication.SignOutCallback {
                    override fun onSignOut() {
                        completableEmitter.onComplete()
                    }

                    override fun onError(exception: MsalException) {
                        completableEmitter.onError(exception)
                    }
                })
            }
        }
}

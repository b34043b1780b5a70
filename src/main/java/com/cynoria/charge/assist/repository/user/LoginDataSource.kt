/*
 * Handles sign-in and sign-out for the app. Sign-in goes through the OAuth repository, stores the
 * bearer token in the user manager, calls authorize on the API with the app token, then saves the
 * returned account. Sign-out reverts to a guest account and then reloads the wallet. The login
 * flag combines the account, login-preference and app-settings streams.
 */
package com.cynoria.charge.assist.repository.user

import android.app.Activity

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.proto.Account
import com.cynoria.charge.assist.repository.AccountPreferencesRepository
import com.cynoria.charge.assist.repository.PaymentRepository
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.microsoft.identity.client.exception.MsalClientException

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginDataSource @Inject constructor(
    private val cynoRiaService: ApiService,
    private val userManager: UserManager,
    private val accountRepository: AccountRepository,
    private val oAuthRepository: OAuthRepository,
    private val accountPreferencesRepository: AccountPreferencesRepository,
    private val paymentRepository: PaymentRepository,
    appSettingsRepository: AppSettingsRepository
) : LoginRepository {

    /**
     * Emits only after all three sources have emitted. It is true only for a guest when settings
     * mark a driver account, and then, unless login is required, only while showLogin holds; e.g.
     * a guest with a driver account, loginRequired false and showLogin false gives false.
     */
    override val requiresLogin: Flowable<Boolean> =
        accountRepository.account.combineLatest(
            accountPreferencesRepository.getShowLogin(),
            appSettingsRepository.settings)
            .map { (account, showLogin, settings) ->
                val isGuest = account.userType == Account.UserType.Guest
                val driverAccount = settings.driverAccount
                val hide = if (settings.loginRequired) {
                    !isGuest || !driverAccount
                } else {
                    !isGuest || !driverAccount || !showLogin
                }
                !hide
            }

    override fun login(activity: Activity): Maybe<Account> =
        oAuthRepository.signIn(activity)
            .doOnSuccess { authResult ->
                userManager.bearerToken = "Bearer ${authResult.accessToken}"
            }
            .flatMap {
                // A cancelled sign-in completes empty, which skips this step and the ones after it
                // except doFinally.
                cynoRiaService.authorize(userManager.appToken).defaultSchedulers()
                    .toMaybe()
            }
            .map { authorize ->
                userAccount(authorize.account.name, authorize.account.email)
            }
            // Sign out first; on an invalid parameter error sign in again, otherwise pass the error on.
            .onErrorResumeNext { t: Throwable ->
                if (t is MsalClientException && t.errorCode == "invalid_parameter") {
                    // Calls logout with showLogin false, then restarts the whole flow with the
                    // same activity.
                    logout().andThen(login(activity))
                } else {
                    logout().andThen(Maybe.error(t))
                }
            }
            .doOnSuccess { account ->
                accountRepository.updateAccount(account)
                // Reached only with an account, so login is marked finished only after a
                // successful authorize call.
                finishLogin()
            }
            .doFinally {
                // Runs alike on success, error, empty completion or disposal.
                accountPreferencesRepository.setAutoLaunchLoginWebView(false)
            }

    override fun refreshLogin() =
        oAuthRepository.refresh().doOnSuccess { accessToken ->
            userManager.bearerToken = "Bearer $accessToken"
        }

    /**
     * Local state is reset only after the OAuth sign-out completes; if sign-out fails, none of it
     * runs and the error ends the Completable. The wallet is then fetched on the io scheduler with
     * its value dropped, so the result completes only when that fetch does.
     */
    override fun logout(showLogin: Boolean) =
        oAuthRepository.logout().doOnComplete {
            userManager.bearerToken = ""
            accountRepository.updateAccount(guestAccount())
            accountPreferencesRepository.setShowNoAccountPaymentMethod(true)
            if (showLogin) {
                accountPreferencesRepository.resetLogin()
            }
        }.andThen(
            paymentRepository.getWallet()
                .ignoreElement()
                .subscribeOn(Schedulers.io())
        )

    override fun skipLogin() {
        accountPreferencesRepository.incrementShowLogin()
    }

    override fun finishLogin() {
        accountPreferencesRepository.finishLogin()
    }
}

/*
 * A singleton that keeps the app and bearer tokens in memory and writes each new value through to
 * SharedPreferencesManager. It also publishes TokenModel updates as a stream. On creation it loads
 * the stored app token and generates one if none is stored.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.models.TokenModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserManager @Inject constructor(
    private val sharedPreferencesManager: SharedPreferencesManager
) {
    object Constants {
        const val DEFAULT_USER_LATITUDE = 52.3738110
        const val DEFAULT_USER_LONGITUDE = 4.9054900
    }

    /**
     * A BehaviorSubject replays the latest token to each new subscriber, and hide() gives callers
     * a read-only Observable.
     */
    private val _token = BehaviorSubject.create<TokenModel>()
    val token: Observable<TokenModel> = _token.hide()

    /**
     * Starts as the stored value, and every assignment is also persisted.
     */
    var appToken: String = sharedPreferencesManager.getAppToken()
        set(value) {
            field = value
            sharedPreferencesManager.setAppToken(value)
        }

    var bearerToken: String = sharedPreferencesManager.getBearerToken()
        set(value) {
            field = value
            sharedPreferencesManager.setBearerToken(value)
        }

    init {
        initAppToken()
    }

    fun updateToken(token: TokenModel) {
        _token.onNext(token)
    }

    fun updateAppVersion(version: String) {
        sharedPreferencesManager.updateAppVersion(version)
    }

    private fun initAppToken() {
        if ("".isEmpty()) {
            // An empty stored token means a new one is created, and the setter persists it.
            if (appToken.isEmpty()) {
                appToken = TokenModel.createAppToken()
            }
        } else {
            appToken = ""
        }
    }
}

/*
 * Stores account-related UI flags in a preferences DataStore and exposes them as reactive streams.
 * Each reader maps every DataStore emission to a Boolean, using a default when the key is absent.
 * Each writer copies the current preferences, changes one key and returns the copy through
 * updateDataAsync. The login prompt is driven by a counter and shows while the count is below the
 * maximum: incrementing counts showings, finishLogin jumps to the maximum, and resetLogin starts
 * over.
 */
package com.cynoria.charge.assist.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.rxjava2.RxDataStore
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountPreferencesDataSource @Inject constructor(
    private val dataStore: RxDataStore<Preferences>
) : AccountPreferencesRepository {
    companion object {
        /**
         * With a maximum of 3, counts 0, 1 and 2 show the login, while 3 or more hide it.
         */
        private const val SHOW_LOGIN_MAX_COUNT = 3

        private val SHOW_LOGIN_COUNT = PreferencesKeys.intKey("SHOW_LOGIN_COUNT")
        private val SHOW_NO_ACCOUNT_PAYMENT_METHOD = PreferencesKeys.booleanKey("SHOW_NO_ACCOUNT_PAYMENT_METHOD")
        private val AUTO_LAUNCH_LOGIN_WEB_VIEW = PreferencesKeys.booleanKey("AUTO_LAUNCH_LOGIN_WEB_VIEW")
    }

    /**
     * An absent count reads as 0, so the login shows before anything has been stored.
     */
    override fun getShowLogin(): Flowable<Boolean> {
        return dataStore.data().map {
            val loginCount = it[SHOW_LOGIN_COUNT] ?: 0
            return@map loginCount < SHOW_LOGIN_MAX_COUNT
        }
    }

    override fun getShowNoAccountPaymentMethod(): Flowable<Boolean> {
        return dataStore.data().map {
            it[SHOW_NO_ACCOUNT_PAYMENT_METHOD] ?: true
        }
    }

    override fun getAutoLaunchLoginWebView(): Flowable<Boolean> {
        return dataStore.data().map {
            it[AUTO_LAUNCH_LOGIN_WEB_VIEW] ?: false
        }
    }

    /**
     * The read and write happen inside updateDataAsync, so the increment applies to the latest
     * stored value. The returned Single is discarded here, so the write finishes after this method
     * returns.
     */
    override fun incrementShowLogin() {
        dataStore.updateDataAsync {
            val mutablePreferences = it.toMutablePreferences()
            val currentValue = mutablePreferences[SHOW_LOGIN_COUNT] ?: 0
            mutablePreferences[SHOW_LOGIN_COUNT] = currentValue + 1
            Single.just(mutablePreferences)
        }
    }

    override fun resetLogin() {
        dataStore.updateDataAsync {
            val mutablePreferences = it.toMutablePreferences()
            mutablePreferences[SHOW_LOGIN_COUNT] = 0
            Single.just(mutablePreferences)
        }
    }

    override fun finishLogin() {
        dataStore.updateDataAsync {
            val mutablePreferences = it.toMutablePreferences()
            mutablePreferences[SHOW_LOGIN_COUNT] = SHOW_LOGIN_MAX_COUNT
            Single.just(mutablePreferences)
        }
    }

    override fun setAutoLaunchLoginWebView(autoLaunch: Boolean) {
        dataStore.updateDataAsync {
            val mutablePreferences = it.toMutablePreferences()
            mutablePreferences[AUTO_LAUNCH_LOGIN_WEB_VIEW] = autoLaunch
            Single.just(mutablePreferences)
        }
    }

    override fun setShowNoAccountPaymentMethod(show: Boolean) {
        dataStore.updateDataAsync {
            val mutablePreferences = it.toMutablePreferences()
            mutablePreferences[SHOW_NO_ACCOUNT_PAYMENT_METHOD] = show
            Single.just(mutablePreferences)
        }
    }
}

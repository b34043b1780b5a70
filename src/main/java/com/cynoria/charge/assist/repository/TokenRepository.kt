/*
 * Wraps the API calls that need the app token held in UserManager, which is passed first on each
 * request. Fetching the token also copies parts of the response into the user, pinned-session and
 * plug-and-charge mapping stores, so the caller gets the model and updated local state together.
 * The other calls pass the Single on, some with error logging or a small mapping.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.AppUpdatedRequest
import com.cynoria.charge.assist.models.ListSessionHistoryResponse
import com.cynoria.charge.assist.models.PersonalChargerRequest
import com.cynoria.charge.assist.models.PersonalChargerSettingsModel
import com.cynoria.charge.assist.models.SessionHistoryModel
import com.cynoria.charge.assist.models.TokenModel
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.logOnError

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TokenRepository @Inject constructor(
    private val api: ApiService,
    private val userManager: UserManager,
    private val pncRegistrationPreferences: PnCRegistrationPreferences,
    private val sessionManager: SessionManager
) {

    fun getToken(): Single<TokenModel> {
        return api.getToken(userManager.appToken)
            .doOnSuccess {
                userManager.updateToken(it)
                sessionManager.updatePinnedSession(it.pinnedSession)
                pncRegistrationPreferences.updateVidMapping(it.vidMapping)
            }
    }

    fun putToken(): Single<TokenModel> {
        // Unlike getToken, the returned token is not written to any local store.
        return api.putToken(userManager.appToken)
    }

    fun updatePersonalCharger(
        evseUid: String,
        request: PersonalChargerRequest
    ): Single<PersonalChargerSettingsModel> {
        return api.updatePersonalCharger(userManager.appToken, evseUid, request).logOnError()
    }

    fun getSessions(
        paymentMethodIds: String? = null,
        dateTimeFrom: String? = null,
        dateTimeTo: String? = null,
        sortDesc: Boolean? = null
    ): Single<List<SessionHistoryModel>> {
        // Null filters are passed through unchanged, and a response whose data is null becomes an
        // empty list rather than an error.
        return api.getSessions(
            userManager.appToken,
            paymentMethodIds,
            dateTimeFrom,
            dateTimeTo,
            sortDesc
        ).logOnError().map { response: ListSessionHistoryResponse -> response.data ?: listOf() }
    }

    fun submitAppVersion(version: String): Completable {
        // The version is stored locally only after the server call completes, so a failed submit
        // keeps the previous value.
        return api.submitAppVersion(userManager.appToken, AppUpdatedRequest(version))
            .doOnComplete { userManager.updateAppVersion(version) }
    }
}

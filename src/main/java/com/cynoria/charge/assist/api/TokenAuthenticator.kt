/*
 * Answers OkHttp authentication challenges by refreshing the access token through the OAuth
 * repository and replaying the failed request with a Bearer header, at most once per request
 * chain.
 */
package com.cynoria.charge.assist.api

import com.cynoria.charge.assist.repository.user.OAuthRepository

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.format

import timber.log.Timber

@Singleton
class TokenAuthenticator @Inject constructor(
    private val oAuthRepository: OAuthRepository,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A request that was already retried with a refreshed token is not retried again.
        if (response.priorResponse != null) return null
        // Serializes refreshes so concurrent challenges do not refresh in parallel; each waiting
        // call still refreshes once it gets the lock.
        return synchronized(this) {
            refreshToken(response)
        }
    }

    private fun refreshToken(response: Response): Request {
        try {
            // blockingGet blocks the OkHttp thread until the refresh completes or fails.
            val accessToken = oAuthRepository.refresh().blockingGet()
            return response.request
                .newBuilder()
                .header("Authorization", format("Bearer %s", accessToken))
                .build()

        } catch (exception: Exception) {
            Timber.e(exception, "Error refreshing token")
            // Rethrown after logging, so a failed refresh leaves authenticate with an exception
            // instead of returning a retry request.
            throw exception
        }
    }

}

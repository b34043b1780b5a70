/*
 * Stores one rating per charge session in a dedicated private SharedPreferences file, keyed by the
 * session id and wrapped in RxSharedPreferences. Each read or write goes through the Preference
 * returned by getRating, so setRating and isRated share the same key and the same default.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

private const val RATINGS_FILE = "ratings"

@Singleton
class SessionRatingPreferences @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val internal =
        RxSharedPreferences.create(context.getSharedPreferences(RATINGS_FILE, Context.MODE_PRIVATE))

    /**
     * A session id with no stored rating yields Rating.None.
     */
    fun getRating(sessionId: String): Preference<Rating> {
        return internal.getEnum(sessionId, Rating.None, Rating::class.java)
    }

    fun setRating(sessionId: String, rating: Rating) {
        getRating(sessionId).set(rating)
    }

    /**
     * Only Positive or Negative count as rated, so a stored or default None returns false.
     */
    fun isRated(sessionId: String): Boolean {
        return when (getRating(sessionId).get()) {
            Rating.Positive, Rating.Negative -> true
            else -> false
        }
    }

    /**
     * Removes the ratings of every session in this file.
     */
    fun clear() {
        internal.clear()
    }
}

/*
 * Submits the user's positive or negative feedback for one charging session and records the
 * outcome locally. The session id and rating are read from the SavedStateHandle under the keys
 * that SessionFeedbackFragmentArgs writes. Any optional text must be placed in message before
 * sendFeedback runs. sendFeedback posts the request with retries and stores Positive, Negative or
 * Error in SessionRatingPreferences. On both success and final failure it emits once on
 * feedbackSubmit and clears isLoading.
 */
package com.cynoria.charge.assist.ui.session.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.cynoria.charge.assist.models.SessionRatingRequest
import com.cynoria.charge.assist.repository.SessionRepository
import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.utils.Rating
import com.cynoria.charge.assist.utils.SessionRatingPreferences
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class SessionFeedbackViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val sessionRepository: SessionRepository,
  private val sessionRatingPreferences: SessionRatingPreferences
) : BaseViewModel() {
  private val _feedbackSubmit = MutableLiveData<Unit>()
  val feedbackSubmit: LiveData<Unit>
    get() = _feedbackSubmit

  /**
   * A plain field with no observers: true from the start of sendFeedback until the request
   * completes or finally fails.
   */
  var isLoading: Boolean = false
  var message: String? = null

  /**
   * Read from the handle on each access; getOrThrow gets the property's name as key, which is the
   * same string toBundle writes.
   */
  val isPositiveRating: Boolean
    get() = savedStateHandle.getOrThrow<Boolean>(SessionFeedbackFragmentArgs::isPositiveRating.name)

  private val sessionId: String
    get() = savedStateHandle.getOrThrow<String>(SessionFeedbackFragmentArgs::sessionId.name)

  fun sendFeedback() {
    isLoading = true
    val payload = SessionRatingRequest("2.9.0", isPositiveRating, message)
    // Each retry resubscribes to this same call, so the rating is sent at most four times; Error
    // is stored only after the fourth failure.
    sessionRepository
      .sendSessionRating(sessionId, payload)
      // Resubscribes one second after each failure, up to three times, then reports the error
      .retryWhen { errors ->
        errors.zipWith(Flowable.range(1, 4)) { error, attempt -> error to attempt }
          .flatMap { (error, attempt) ->
            if (attempt < 4) Flowable.timer(1, TimeUnit.SECONDS) else Flowable.error<Long>(error)
          }
      }
      .defaultSchedulers()
      .subscribeBy(
        onComplete = {
          sessionRatingPreferences.setRating(sessionId, if (isPositiveRating) Rating.Positive else Rating.Negative)
          _feedbackSubmit.value = Unit
          isLoading = false
        },
        onError = {
          sessionRatingPreferences.setRating(sessionId, Rating.Error)
          _feedbackSubmit.value = Unit
          isLoading = false
        }
      )
      .addTo(compositeDisposable)
  }
}

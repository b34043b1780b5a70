package com.cynoria.charge.assist.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import com.cynoria.charge.assist.ChargeAssistApplication
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.FirebaseAnalyticsHelper
import com.cynoria.charge.assist.utils.PerformanceLogger
import com.cynoria.shared.analytics.AnalyticsHelper

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

/**
 * Crashlytics key under which the correlation id header of a failed HTTP response is stored.
 */
private const val KEY_CORRELATION_ID = "CorrelationId"
private const val HEADER_CORRELATION_ID = "X-Correlation-ID"
private const val TAG_RESPONSE_FAILED = "Response failed"

/**
 * Set default schedulers (observeOn mainThread and subscribeOn io) to Single
 */
fun <T> Single<T>.defaultSchedulers(): Single<T> = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Set default schedulers (observeOn mainThread and subscribeOn io) to Maybe
 */
fun <T> Maybe<T>.defaultSchedulers(): Maybe<T> = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Set default schedulers (observeOn mainThread and subscribeOn io) to Completable
 */
fun Completable.defaultSchedulers(): Completable = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Set default schedulers (observeOn mainThread and subscribeOn io) to Observable
 */
fun <T> Observable<T>.defaultSchedulers(): Observable<T> = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Set default schedulers (observeOn mainThread and subscribeOn io) to Flowable
 */
fun <T> Flowable<T>.defaultSchedulers(): Flowable<T> = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Convert an Observable<T> to LiveData<T>
 */
fun <T> Observable<T>.toLiveData(backPressureStrategy: BackpressureStrategy): LiveData<T> =
        LiveDataReactiveStreams.fromPublisher(this.toFlowable(backPressureStrategy))

/**
 * Log error
 */
fun Completable.logOnError(): Completable = doOnError { it.log() }

/**
 * Log error
 */
fun <T> Single<T>.logOnError(): Single<T> = doOnError { it.log() }

/**
 * Log error
 */
fun <T> Observable<T>.logOnError(): Observable<T> = doOnError { error ->
    error.log()
}

/**
 * Set timer for performance test
 */
fun <T> Single<T>.logPerformance(): Single<T> = doOnSuccess {
    // The timer starts when the Single succeeds, not when it is subscribed, and each success
    // starts the same event again.
    PerformanceLogger.startTrackingEvent(PerformanceLogger.PerformanceEvent.GET_STATUS_TO_DISPLAY)
}

/**
 * Log unsuccessful response error
 */
fun Throwable.log() {
    // Set correlation id
    if (this is HttpException) {
        // Only HttpException carries a response, and the value passed is null when the response or
        // the header is missing.
        CrashlyticsManager.getInstance().setString(
            KEY_CORRELATION_ID,
            response()?.headers()?.get(HEADER_CORRELATION_ID)
        )
    }

    // Log response failed error
    FirebaseAnalyticsHelper.getInstance(ChargeAssistApplication.instance).logError(
        AnalyticsHelper.Priority.HIGH,
        TAG_RESPONSE_FAILED,
        message
    )
}

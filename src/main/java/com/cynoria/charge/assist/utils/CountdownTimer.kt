/*
 * Runs a one-shot delay of the given time and unit, then calls the subclass's onComplete. start
 * cancels any pending run first, so calling it again restarts the countdown; timer errors go to
 * CrashlyticsManager instead of onComplete.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

abstract class CountdownTimer(
    private val time: Long,
    private val unit: TimeUnit) {

    /**
     * Begins as already disposed so cancel before the first start does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    fun start() {
        cancel()
        disposable = Single.timer(time, unit)
            .defaultSchedulers()
            .subscribeBy(::error) { onComplete() }
    }

    abstract fun onComplete()

    fun error(throwable: Throwable) {
        CrashlyticsManager.getInstance().logException(throwable)
    }

    fun cancel() {
        disposable.dispose()
    }
}

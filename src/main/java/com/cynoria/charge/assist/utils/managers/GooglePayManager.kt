/*
 * Relays Google Pay activity results to any subscriber through one process-wide stream.
 */
package com.cynoria.charge.assist.utils.managers

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object GooglePayManager {

    /**
     * Publish subject: results emitted before someone subscribes are not replayed to them.
     */
    private val _result = PublishSubject.create<GooglePayResult>()
    val result: Observable<GooglePayResult> = _result.hide()

    fun newResult(resultCode: Int, data: Intent) {
        _result.onNext(GooglePayResult(resultCode, data))
    }
}

/*
 * Exposes app settings as a stream that callers subscribe to.
 */
package com.cynoria.charge.assist.repository.settings

import com.cynoria.charge.assist.proto.AppSettingsModel

import io.reactivex.Flowable

interface AppSettingsRepository {
    val settings: Flowable<AppSettingsModel>
}

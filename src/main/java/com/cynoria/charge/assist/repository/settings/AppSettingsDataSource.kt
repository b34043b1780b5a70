/*
 * Loads app settings once, when the singleton is created. The remote response is converted into
 * the AppSettingsModel proto and retried on failure. If every attempt fails, the value cached in
 * the DataStore is used instead. Whichever value wins is written back to the DataStore and pushed
 * into a BehaviorSubject, whose latest value each subscriber to settings receives.
 */
package com.cynoria.charge.assist.repository.settings

import androidx.datastore.rxjava2.RxDataStore

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.proto.AppSettingsModel

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppSettingsDataSource @Inject constructor(
    private val cynoRiaService: ApiService,
    private val appSettingsDataStore: RxDataStore<AppSettingsModel>
) : AppSettingsRepository {

    private val _settings = BehaviorSubject.create<AppSettingsModel>()

    /**
     * LATEST keeps only the newest value for slow consumers, and late subscribers still get the
     * most recent settings replayed.
     */
    override val settings: Flowable<AppSettingsModel> = _settings.toFlowable(BackpressureStrategy.LATEST)

    init {
        cynoRiaService.getAppSettings()
            .subscribeOn(Schedulers.io())
            .map {
                // Null URLs become empty strings because generated protobuf setters reject null.
                AppSettingsModel.newBuilder()
                    .setRequestChargeCardUrl(it.requestChargeCardUrl.orEmpty())
                    .setSupportUrl(it.supportUrl.orEmpty())
                    .setDriverAccount(it.driverAccount)
                    .setLoginRequired(it.loginRequired)
                    .setAllowExternalChargeCards(it.allowExternalChargeCards)
                    .setAllowDirectCards(it.allowDirectCards)
                    .setVersionSettings(
                        AppSettingsModel.VersionSettingsModel.newBuilder()
                            .setAndroid(
                                AppSettingsModel.AppVersionModel.newBuilder()
                                    .addAllVersions(
                                        (it.versionSettings.android.versions.map {
                                            // Here it is one Android minimum-version entry,
                                            // shadowing the outer response.
                                            AppSettingsModel.MinVersionModel.newBuilder()
                                                .setApplicationDate(it.applicationDate)
                                                .setMinVersion(it.minVersion)
                                                .build()
                                        }))
                            ))
                    .build()
            }
            .retry(4)
            .onErrorResumeNext {
                // Reached only after the first call and all four retries fail; the cached value
                // then also goes through the write-back below.
                appSettingsDataStore.data().firstOrError() // Get Cached version
            }
            .doOnSuccess { settingsModel ->
                appSettingsDataStore.updateDataAsync {
                    Single.just(settingsModel)
                }
                _settings.onNext(settingsModel)
            }
            .subscribe({ }, { /* No settings available; nothing is emitted. */ })
    }
}

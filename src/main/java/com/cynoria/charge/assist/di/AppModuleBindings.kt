/*
 * Binds each repository, store and analytics interface to its concrete class with @Binds. Hilt
 * then hands out that implementation wherever the interface is requested, with no provider body to
 * call. None of these bindings carries a scope. Whether one instance is shared therefore depends
 * on the implementation's own binding. Each implementation type must itself be obtainable from the
 * singleton graph, or the component fails to build.
 */
package com.cynoria.charge.assist.di

import com.cynoria.charge.assist.repository.AccountPreferencesDataSource
import com.cynoria.charge.assist.repository.AccountPreferencesRepository
import com.cynoria.charge.assist.repository.AlertRepository
import com.cynoria.charge.assist.repository.AlertRepositoryImpl
import com.cynoria.charge.assist.repository.ChargeCardValidationDataSource
import com.cynoria.charge.assist.repository.ChargeCardValidationRepository
import com.cynoria.charge.assist.repository.MaintenanceDataSource
import com.cynoria.charge.assist.repository.MaintenanceRepository
import com.cynoria.charge.assist.repository.NetworkStateDateSource
import com.cynoria.charge.assist.repository.NetworkStateRepository
import com.cynoria.charge.assist.repository.NotificationDataSource
import com.cynoria.charge.assist.repository.NotificationRepository
import com.cynoria.charge.assist.repository.SessionCouponDataSource
import com.cynoria.charge.assist.repository.SessionCouponRepository
import com.cynoria.charge.assist.repository.settings.AppSettingsDataSource
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.repository.user.AccountDataSource
import com.cynoria.charge.assist.repository.user.AccountRepository
import com.cynoria.charge.assist.repository.user.LoginDataSource
import com.cynoria.charge.assist.repository.user.LoginRepository
import com.cynoria.charge.assist.repository.user.MsalDataSource
import com.cynoria.charge.assist.repository.user.OAuthRepository
import com.cynoria.charge.assist.ui.options.SessionOptionsDataSource
import com.cynoria.charge.assist.ui.options.SessionOptionsRepository
import com.cynoria.charge.assist.utils.AlertStore
import com.cynoria.charge.assist.utils.AlertStoreImpl
import com.cynoria.charge.assist.utils.FirebaseAnalyticsHelper
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The implementation of each interface the app injects.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AppModuleBindings {
    @Binds abstract fun accountPreferences(impl: AccountPreferencesDataSource): AccountPreferencesRepository
    @Binds abstract fun account(impl: AccountDataSource): AccountRepository
    @Binds abstract fun alerts(impl: AlertRepositoryImpl): AlertRepository
    @Binds abstract fun alertStore(impl: AlertStoreImpl): AlertStore
    @Binds abstract fun analytics(impl: FirebaseAnalyticsHelper): AnalyticsHelper
    /**
     * AppModule's provideForcedUpdateRepository takes an AppSettingsRepository. Changing this
     * binding also changes the settings source used for forced updates.
     */
    @Binds abstract fun appSettings(impl: AppSettingsDataSource): AppSettingsRepository
    @Binds abstract fun chargeCardValidation(impl: ChargeCardValidationDataSource): ChargeCardValidationRepository
    @Binds abstract fun login(impl: LoginDataSource): LoginRepository
    @Binds abstract fun maintenance(impl: MaintenanceDataSource): MaintenanceRepository
    @Binds abstract fun networkState(impl: NetworkStateDateSource): NetworkStateRepository
    @Binds abstract fun notifications(impl: NotificationDataSource): NotificationRepository
    @Binds abstract fun oAuth(impl: MsalDataSource): OAuthRepository
    @Binds abstract fun sessionCoupon(impl: SessionCouponDataSource): SessionCouponRepository
    @Binds abstract fun sessionOptions(impl: SessionOptionsDataSource): SessionOptionsRepository
}

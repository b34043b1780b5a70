/*
 * Gives the add-payment screen the optional payment info navigation argument and the app settings
 * stream.
 */
package com.cynoria.charge.assist.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.proto.AppSettingsModel
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.ui.session.detail.ChargerPaymentInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AddPaymentViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val appSettingsRepository: AppSettingsRepository
) : ViewModel() {

    /**
     * Null when the "paymentInfo" key was not passed.
     */
    val paymentInfo: ChargerPaymentInfo? get() = savedStateHandle.get<ChargerPaymentInfo>("paymentInfo")

    /**
     * Each read wraps the repository publisher in a new LiveData, so callers should observe one
     * reference instead of rereading the property.
     */
    val settings: LiveData<AppSettingsModel>
        get() = LiveDataReactiveStreams.fromPublisher(appSettingsRepository.settings)

}

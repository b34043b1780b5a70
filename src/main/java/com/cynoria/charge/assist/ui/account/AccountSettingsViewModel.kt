/*
 * Holds the account settings screen's data and runs logout. settings mirrors the app settings
 * publisher as LiveData. logout() moves state to LoggingOut and back to Initial, and posts the
 * result as a one-off Event.
 */
package com.cynoria.charge.assist.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.proto.AppSettingsModel
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.repository.user.LoginRepository
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.shared.result.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class AccountSettingsViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    appSettingsRepository: AppSettingsRepository
) : ViewModel() {

    val settings: LiveData<AppSettingsModel> = LiveDataReactiveStreams.fromPublisher(appSettingsRepository.settings)

    sealed class State {
        object Initial : State()
        object LoggingOut : State()
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    sealed class LogoutEvents {
        object Successful : LogoutEvents()
        data class Error(val exception: Throwable) : LogoutEvents()
    }

    private val _events = MutableLiveData<Event<LogoutEvents>>()
    val events: LiveData<Event<LogoutEvents>> = _events
    private val disposables = CompositeDisposable()

    fun logout() {
        loginRepository.logout()
            .defaultSchedulers()
            .doOnSubscribe { _state.value = State.LoggingOut }
            .doFinally { _state.value = State.Initial }
            .subscribeBy(
                onError = { _events.value = Event(LogoutEvents.Error(it)) },
                onComplete = { _events.value = Event(LogoutEvents.Successful) }
            ).addTo(disposables)
    }

    /**
     * Clearing disposes any logout still in flight, so no result is posted to a view model that is
     * gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

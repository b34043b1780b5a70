/*
 * Drives the login screen: login() runs the repository login for the given activity, sets state to
 * LoggingIn on subscribe and back to Initial when it ends, and posts an Event with the outcome.
 * showSkip is derived from settings and state, and each login subscription stays in disposables
 * until the ViewModel is cleared.
 */
package com.cynoria.charge.assist.ui.account

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData
import com.cynoria.charge.assist.proto.AppSettingsModel
import com.cynoria.charge.assist.repository.AccountPreferencesRepository
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.repository.user.LoginRepository
import com.cynoria.charge.assist.utils.extensions.combineLatest
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.shared.result.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class LoginViewModel @Inject constructor(
	private val loginRepository: LoginRepository,
	appSettingsRepository: AppSettingsRepository,
	accountPreferencesRepository: AccountPreferencesRepository
) : ViewModel() {

	val settings: LiveData<AppSettingsModel> = appSettingsRepository.settings.toLiveData()

	private val _state: MutableLiveData<State> = MutableLiveData(State.Initial)
	val state = _state as LiveData<State>
	/**
	 * Starts from the negated loginRequired flag, so the value named requiresLogin below is true
	 * when login is optional; e.g. loginRequired=false with state Initial gives true.
	 */
	val showSkip: LiveData<Boolean> = appSettingsRepository.settings
		.map { !it.loginRequired }
		.toLiveData()
		.combineLatest(state)
		.map { (requiresLogin, state) ->
			// Skipping is not offered while a login is in progress
			if (state == State.LoggingIn) {
				false
			} else {
				requiresLogin
			}
		}

	private val _events: MutableLiveData<Event<LoginEvents>> = MutableLiveData<Event<LoginEvents>>()
	val events: LiveData<Event<LoginEvents>> = _events

	/**
	 * distinctUntilChanged stops observers from being notified again when the preference repeats
	 * its last value.
	 */
	val autoLaunchLogin: LiveData<Boolean> = accountPreferencesRepository.getAutoLaunchLoginWebView()
		.toLiveData()
		.distinctUntilChanged()

	private val disposables: CompositeDisposable = CompositeDisposable()

	fun login(activity: Activity) {
		// An empty completion posts no event; doFinally resets state to Initial after success,
		// error, completion or disposal.
		loginRepository.login(activity = activity)
			.defaultSchedulers()
			.doOnSubscribe { _state.value = State.LoggingIn }
			.doFinally { _state.value = State.Initial }
			.subscribeBy(
				onError = { _events.value = Event(LoginEvents.Error(it)) },
				onComplete = {},
				onSuccess = { _events.value = Event(LoginEvents.Successful) }
			).addTo(disposables)
	}

	fun skipLogin() {
		loginRepository.skipLogin()
	}

	override fun onCleared() {
		// Disposes any login still in flight so its callbacks stop writing state and events after
		// the ViewModel is gone.
		disposables.clear()
		super.onCleared()
	}


	sealed class State {
		object Initial : State()
		object LoggingIn : State()
	}

	sealed class LoginEvents {
		object Successful : LoginEvents()
		data class Error(val exception: Throwable) : LoginEvents()
	}
}

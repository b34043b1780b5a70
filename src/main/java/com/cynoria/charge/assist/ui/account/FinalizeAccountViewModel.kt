/*
 * Watches the URLs the finalize-account WebView navigates to and, on the finished page, logs out
 * and signals the screen. A successful logout, or an MSAL no_current_account error, enables
 * auto-launch of the login web view and posts Finalized; other errors end silently.
 */
package com.cynoria.charge.assist.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.repository.AccountPreferencesRepository
import com.cynoria.charge.assist.repository.user.LoginRepository
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import com.cynoria.shared.result.Event
import com.microsoft.identity.client.exception.MsalException
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

@HiltViewModel
class FinalizeAccountViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val loginRepository: LoginRepository,
    private val accountPreferencesRepository: AccountPreferencesRepository,
) : ViewModel() {
    // Page the web flow lands on once the account has been finalized
    private val expectedFinalizedAccountUrl = "https://charge-portal.example/accounts/ca/home"

    private val _events = MutableLiveData<Event<FinalizeAccountsEvents>>()
    val events: LiveData<Event<FinalizeAccountsEvents>> = _events
    private val disposables = CompositeDisposable()

    /**
     * Read from the "url" saved-state entry through getOrThrow on every access rather than cached.
     */
    val url: String
        get() = savedStateHandle.getOrThrow<String>("url")

    fun shouldOverrideUrlLoading(url: String) =
        when {
            // Whole-string match ignoring case only: ".../ca/HOME" matches, but ".../ca/home/" or
            // a URL with a query string does not and loads normally.
            expectedFinalizedAccountUrl.equals(url, ignoreCase = true) -> {
                resetToLoginScreen()
                true
            }
            else -> false
        }

    private fun resetToLoginScreen() {
        // Any error other than no_current_account reaches the empty onError, so no event is posted
        // and the screen stays open.
        loginRepository.logout()
            .defaultSchedulers()
            .onErrorComplete(::isNoCurrentAccountError)
            .subscribeBy(
                onComplete = {
                    accountPreferencesRepository.setAutoLaunchLoginWebView(true)
                    _events.value = Event(FinalizeAccountsEvents.Finalized)
                },
                onError = {},
            )
            .addTo(disposables)
    }

    private fun isNoCurrentAccountError(it: Throwable) =
        it is MsalException && it.errorCode == "no_current_account"

    override fun onCleared() {
        // Disposes a logout still in flight, so no event is posted after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    sealed class FinalizeAccountsEvents {
        object Finalized : FinalizeAccountsEvents()
    }
}

/*
 * Backs the email registration screen: each edit to the address is stored and checked against the
 * platform email pattern, and register() sends the stored address with the session id from the
 * saved navigation state to the repository. Progress is published through register as Loading,
 * then Error or Success; on success the registration preferences are updated before Success is
 * posted, so observers see the saved status. Only one registration subscription is held, and
 * clearing the model disposes it.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class EmailRegistrationViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: PlugAndChargeRepository,
    private val autoChargePreferences: PnCRegistrationPreferences,
    private val sharedPreferences: SharedPreferencesManager,
) : BaseViewModel() {

    /**
     * Starts disposed so the first register() call can dispose it unconditionally.
     */
    private var registerDisposable: Disposable = Disposables.disposed()

    private var email = ""

    private val _register = MutableLiveData<Resource>()
    val register: LiveData<Resource> = _register

    private val _emailValid = MutableLiveData<Boolean>()
    val emailValid: LiveData<Boolean> = _emailValid

    val sessionId: String
        get() = savedStateHandle.getOrThrow("sessionId")

    fun updateEmailAddress(email: String) {
        this.email = email
        // Validity is pushed on every edit, not only when registering.
        _emailValid.value = isEmailValid()
    }

    fun isEmailValid() = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun register() {
        _register.value = Resource.Loading

        // Disposing the previous request first means a repeated tap drops the older result instead
        // of letting it overwrite the newer one.
        registerDisposable.dispose()
        registerDisposable = repository.registerPnC(sessionId, email)
            .defaultSchedulers()
            .subscribeBy(
                onError = { _register.value = Resource.Error(it) },
                onSuccess = {
                    autoChargePreferences.setStatus(PnCRegistrationPreferences.Status.Success)
                    autoChargePreferences.updateVidMapping(it)
                    autoChargePreferences.completeVidShownPrompt()
                    _register.value = Resource.Success(it)
                }
            )
    }

    val pdfViewerUrl: String
        get() = sharedPreferences.getPdfViewerUrl()

    override fun onCleared() {
        super.onCleared()
        registerDisposable.dispose()
    }
}

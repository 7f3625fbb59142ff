/*
 * Handles TV sign-in in three ways: email and password, registration followed by an automatic
 * login, and a QR code that is polled until it yields a session id. Each way calls a use case,
 * saves the returned user through the data manager with an empty objectId, and sets isLogged so
 * that observers can move on. isLoading is raised for the email and registration flows. Outcomes
 * are shown as toasts through toNotify. A single qrPolling job is kept, so starting a new code or
 * stopping cancels the earlier loop.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.notify
import com.torritro.dixmax.androidtv.core.network.login.LoginUseCase
import com.torritro.dixmax.androidtv.core.network.register.RegisterUseCase
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    internal val registerUseCase: RegisterUseCase,
    private val userDataManager: UserDataManager
) : ViewModel() {

    private var qrPolling: Job? = null

    private val _email = MutableLiveData<String>()
    val email: LiveData<String>
        get() = _email

    private val _password = MutableLiveData<String>()
    val password: LiveData<String>
        get() = _password

    internal val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    internal val _isLogged = MutableLiveData<Boolean>()
    val isLogged: LiveData<Boolean> = _isLogged

    /**
     * Returns the session id only when the server answers with code 0. Any other code gives null,
     * which the polling loop treats as not yet approved. Exceptions from the use case reach the
     * caller.
     */
    private suspend fun checkQrAuth(qrCode: String): String? {
        val response = loginUseCase.getSidByQr(qrCode)

        return if (response.code == 0) {
            response.sid
        } else {
            null
        }
    }

    private fun loginFromSid(sid: String, context: Context) {
        viewModelScope.launch {
            // This is reset before the request, so a true value from an earlier login does not
            // stay set while this one is checked.
            _isLogged.value = false
            try {
                val response = loginUseCase.getUserBySid(sid)

                // A non-zero code leaves isLogged false and shows no message; exceptions below show
                // a generic error message.
                if (response.code != 0) {
                    return@launch
                }

                // Stores the user with the QR session id and an empty objectId: the server sends
                // none, and choosing a profile stores that profile's objectId.
                userDataManager.save(response.user.copy(sid = sid, objectId = ""))
                _isLogged.value = true
                toNotify(R.string.login_success, context)
            } catch (e: Exception) {
                toNotify(R.string.error_generic_reload, context)
            }
        }
    }

    /**
     * Suspends until the request ends, so callers can clear isLoading or run more steps after it.
     * Code 2 means wrong credentials. Any other non-zero code, or an exception, gives a generic
     * error. showToast set to false hides all of these messages.
     */
    internal suspend fun loginSync(email: String, password: String, context: Context, showToast: Boolean = true) {
        try {
            val response = loginUseCase(email, password)
            when (response.code) {
                0 -> {
                    userDataManager.save(response.user.copy(objectId = ""))

                    // The update runs in a coroutine of viewModelScope, which dispatches on the
                    // main thread where LiveData.value may be set, whatever context loginSync runs
                    // in.
                    viewModelScope.launch {
                        _isLogged.value = true
                    }

                    if (showToast) toNotify(R.string.login_success, context)
                }
                2 -> {
                    if (showToast) toNotify(R.string.error_login_incorrect_credentials, context)
                }
                else -> {
                    if (showToast) toNotify(R.string.error_generic_reload, context)
                }
            }
        } catch (e: Exception) {
            if (showToast) toNotify(R.string.error_generic_reload, context)
        }
    }

    internal fun toNotify(messageId: Int, context: Context) {
        notify(messageId, context)
    }

    fun onLoginSelected(email: String, password: String, context: Context) {
        viewModelScope.launch {
            _isLoading.value = true
            _isLogged.value = false

            // loginSync catches its own exceptions, so isLoading is always cleared after it
            // returns.
            loginSync(email, password, context)

            _isLoading.value = false
        }
    }

    fun onRegisterSelected(
        email: String,
        username: String,
        password: String,
        passwordRepeat: String,
        context: Context
    ) {
        viewModelScope.launch {
            // Mismatched passwords are rejected before isLoading is set, so no request is made.
            if (password != passwordRepeat) {
                toNotify(R.string.error_passwords_not_match, context)
                return@launch
            }

            _isLoading.value = true
            _isLogged.value = false

            try {
                val response = registerUseCase(email, password, username)
                when (response.code) {
                    0 -> {
                        toNotify(R.string.registration_successful, context)
                        // The new account is logged in silently, because a registration toast was
                        // already shown. isLoading stays true until this login ends.
                        loginSync(email, password, context, showToast = false)
                    }
                    12 -> {
                        toNotify(R.string.error_register_email_in_use, context)
                    }
                    13 -> {
                        toNotify(R.string.error_register_username_in_use, context)
                    }
                    else -> {
                        toNotify(R.string.error_generic_reload, context)
                    }
                }
            } catch (e: Exception) {
                toNotify(R.string.error_generic_reload, context)
            }

            _isLoading.value = false
        }
    }

    fun startQrPolling(qrCode: String, context: Context) {
        // A new call replaces the polling of an earlier code, so only the code on screen is polled.
        qrPolling?.cancel()

        qrPolling = viewModelScope.launch {
            while (true) {
                // Each pass waits 3000 ms before checking, so the first check comes three seconds
                // after the call.
                delay(3000)

                try {
                    // A null sid means the code isn't approved yet, so polling continues.
                    val sid = checkQrAuth(qrCode) ?: continue
                    // loginFromSid launches its own coroutine and returns at once. The loop
                    // therefore stops after the first approved sid, even if the user lookup fails
                    // later.
                    loginFromSid(sid, context)
                } catch (e: Exception) {
                    // An error keeps polling going, so a later approval is still picked up.
                    continue
                }
                break
            }
        }
    }

    /**
     * Polling starts again only through a new startQrPolling call.
     */
    fun stopQrPolling() {
        qrPolling?.cancel()
    }
}

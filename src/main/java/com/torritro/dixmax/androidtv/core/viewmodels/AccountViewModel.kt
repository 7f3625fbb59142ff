/*
 * Holds the account screen's state as read-only LiveData: the current and new password text, the
 * button-enable flags, a validation error and a loading flag. Each text-change handler stores the
 * input and then recomputes the flags from both fields. changePassword and deleteAccount run the
 * ExploreUseCase request in viewModelScope and raise the loading flag around it. They map a null
 * response or a response code to a Toast, and on code 0 they log out, which also clears stored
 * user data.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import android.content.Context
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val exploreUseCase: ExploreUseCase,
    private val userDataManager: UserDataManager,
) : ViewModel() {

    /**
     * Set to true before each changePassword or deleteAccount request and back to false once the
     * response branch has run, including after a logout.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isChangePasswordEnable = MutableLiveData<Boolean>()
    val isChangePasswordEnable: LiveData<Boolean> = _isChangePasswordEnable

    private val _isDeleteAccountEnable = MutableLiveData<Boolean>()
    val isDeleteAccountEnable: LiveData<Boolean> = _isDeleteAccountEnable

    private val _passwordInvalidError = MutableLiveData<Boolean>()
    val passwordInvalidError: LiveData<Boolean> = _passwordInvalidError

    /**
     * Both password fields start as "" and are written only with non-null Strings, which is what
     * the !! reads below depend on.
     */
    private val _newPassword = MutableLiveData("")
    val newPassword: LiveData<String> = _newPassword

    private val _currentPassword = MutableLiveData("")
    val currentPassword: LiveData<String> = _currentPassword

    // A new password needs at least 6 characters; shorter non-empty input is flagged as invalid.
    private fun enableChangePassword() {
        // For "abc" the error is true and the button stays off; for "" the error is false, so an
        // empty field shows no error; for "abcdef" with a current password of "x" the button turns
        // on.
        _passwordInvalidError.value =
            _newPassword.value!!.length < 6 && _newPassword.value!!.isNotEmpty()
        _isChangePasswordEnable.value =
            _currentPassword.value!!.isNotEmpty() && _newPassword.value!!.length >= 6
    }

    private fun enableDeleteAccount() {
        // Deleting needs only a non-empty current password; the new-password field has no effect
        // here.
        _isDeleteAccountEnable.value = _currentPassword.value!!.isNotEmpty()
    }

    /**
     * Ends the remote session and then clears locally stored user data; it is called only on
     * response code 0 from either request.
     */
    private suspend fun logout() {
        exploreUseCase.logout()
        userDataManager.clear()
    }

    fun changePassword(context: Context) {
        viewModelScope.launch {
            _isLoading.value = true
            // Suspends inside viewModelScope and sends whatever the two fields hold at this
            // moment; a null result is reported as a network error.
            val response = exploreUseCase.changePassword(
                oldPassword = _currentPassword.value!!, newPassword = _newPassword.value!!
            )

            if (response == null) {
                Toast.makeText(
                    context, context.getString(R.string.auth_otp_error_network), LENGTH_SHORT
                ).show()
            } else {
                when (response.code) {
                    // Codes 17 and 18 both show the incorrect-password message here, while
                    // deleteAccount maps only 18 to it.
                    17, 18 -> Toast.makeText(
                        context,
                        context.getString(R.string.auth_password_change_error_incorrect_password),
                        LENGTH_SHORT
                    ).show()

                    0 -> logout()

                    else -> Toast.makeText(
                        context, context.getString(R.string.general_error), LENGTH_SHORT
                    ).show()
                }
            }
            // Runs after whichever branch was taken, so the loading flag is cleared after toasts
            // and after logout alike.
            _isLoading.value = false
        }
    }

    fun deleteAccount(context: Context) {
        viewModelScope.launch {
            _isLoading.value = true
            // The current password field is sent as the confirmation value.
            val response = exploreUseCase.deleteAccount(confirm = _currentPassword.value!!)

            if (response == null) {
                Toast.makeText(
                    context, context.getString(R.string.auth_otp_error_network), LENGTH_SHORT
                ).show()
            } else {
                when (response.code) {
                    18 -> Toast.makeText(
                        context,
                        context.getString(R.string.auth_password_change_error_incorrect_password),
                        LENGTH_SHORT
                    ).show()

                    0 -> logout()

                    else -> Toast.makeText(
                        context, context.getString(R.string.general_error), LENGTH_SHORT
                    ).show()
                }
            }
            _isLoading.value = false
        }
    }

    /**
     * The current password feeds both flags, so both are recomputed; a new-password change only
     * affects the change-password flag.
     */
    fun onCurrentPasswordChange(currentPassword: String) {
        _currentPassword.value = currentPassword
        enableChangePassword()
        enableDeleteAccount()
    }

    fun onNewPasswordChange(newPassword: String) {
        _newPassword.value = newPassword
        enableChangePassword()
    }
}

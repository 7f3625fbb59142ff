/*
 * Runs AccountViewModel's password change and account deletion through its input setters, as the
 * class comment describes. Each test first uses a wrong current password: it waits for the
 * incorrect-password toast and checks that the server account and the stored user are unchanged.
 * It then retries with the right password, waits for the stored user to clear, and checks the
 * result at the server.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import androidx.lifecycle.ViewModelProvider
import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * No screen uses AccountViewModel: as its caller would, these tests take it from the activity's
 * Hilt view-model factory once Ana has logged in, type the passwords and run the action.
 */
class AccountViewModelTest : AppTest() {
    private fun loggedIn(): AccountViewModel {
        loginByQr("ana@example.com", "ana12345")
        // ViewModelProvider on the activity returns the activity-scoped instance, with the view
        // model's state held in it.
        return ViewModelProvider(compose.activity)[AccountViewModel::class.java]
    }

    /**
     * Reads the stored user, which becomes null once the app logs out.
     */
    private fun user() = runBlocking { compose.activity.userDataManager.user() }

    /**
     * Polls until the latest toast's text equals the resource string's text for the given id.
     */
    private fun waitForToast(text: Int) =
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == compose.activity.getString(text) }

    @Test
    fun changePasswordNeedsTheCurrentOneThenLogsOut() {
        val account = loggedIn()
        account.onCurrentPasswordChange("wrong123")
        account.onNewPasswordChange("nueva123")
        account.changePassword(compose.activity)
        waitForToast(R.string.auth_password_change_error_incorrect_password)
        // The server still has the old password after the refused change.
        assertEquals("ana12345", api.account("ana@example.com")!!.password)
        assertNotNull(user())

        // Only the current password is set again: the new password "nueva123", typed before the
        // failed attempt, is still held and is the one the server gets.
        account.onCurrentPasswordChange("ana12345")
        account.changePassword(compose.activity)
        waitFor("the logout") { user() == null }
        assertEquals("nueva123", api.account("ana@example.com")!!.password)
    }

    @Test
    fun deleteAccountNeedsThePasswordThenLogsOut() {
        val account = loggedIn()
        account.onCurrentPasswordChange("wrong123")
        account.deleteAccount(compose.activity)
        waitForToast(R.string.auth_password_change_error_incorrect_password)
        assertNotNull(api.account("ana@example.com"))
        assertNotNull(user())

        account.onCurrentPasswordChange("ana12345")
        account.deleteAccount(compose.activity)
        waitFor("the logout") { user() == null }
        // The successful deletion removes the account from the server, not just the local user.
        assertNull(api.account("ana@example.com"))
    }
}

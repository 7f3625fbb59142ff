/*
 * Chooses the login body for an animated content switch. When showQr is true it shows the QR login
 * with the current code. Otherwise it shows the password form with the current loading flag. Each
 * branch keeps its callback in remember, so the NavigateAction and ScreenCallbacks objects survive
 * recompositions and are rebuilt only when their keyed inputs change.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel
import com.torritro.dixmax.androidtv.ui.components.auth.LoginWithQR
import com.torritro.dixmax.androidtv.ui.components.auth.PasswordInput

class AuthContentSwitcher(
    val qrSessionState: MutableState<Boolean>,
    val qrCodeValue: State<String>,
    val navController: NavHostController,
    val focusRequester: FocusRequester,
    val passwordState: MutableState<Boolean>,
    val loginViewModel: LoginViewModel,
    val context: Context,
    val loadingState: State<Boolean>
) : @Composable (AnimatedContentScope, Boolean) -> Unit {

    @Composable
    override fun invoke(animatedContent: AnimatedContentScope, showQr: Boolean) {
        if (showQr) {
            val onContinue = remember(navController) { NavigateAction(navController, 1) }
            // Reading qrCodeValue.value here recomposes this branch whenever the code changes. The
            // trailing lambda only forwards to onContinue.
            LoginWithQR(qrSessionState, qrCodeValue.value) { onContinue() }
        } else {
            val onLoginClick = remember(loginViewModel, context) { ScreenCallbacks(loginViewModel, context, 2) }
            PasswordInput(focusRequester, passwordState, loadingState.value, onLoginClick)
        }
    }
}

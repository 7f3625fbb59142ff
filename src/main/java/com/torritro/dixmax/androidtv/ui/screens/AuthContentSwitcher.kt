@file:Suppress("UNCHECKED_CAST")

package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel
import com.torritro.dixmax.androidtv.ui.components.auth.LoginWithPasswordKt
import com.torritro.dixmax.androidtv.ui.components.auth.LoginWithQRKt

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

/**
 * Body of an animated switch between QR login and password login. showQr picks the branch, and
 * each branch gets its own callback.
 */
class AuthContentSwitcher(
    val qrSessionState: MutableState<*>,
    val qrCodeValue: MutableState<String?>,
    val navController: NavHostController,
    val focusRequester: FocusRequester,
    val passwordState: MutableState<String?>,
    val loginViewModel: LoginViewModel,
    val context: Context,
    loadingState: MutableState<Boolean?>
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    /**
     * Kept as a read-only State because only its value is read.
     */
    val loadingState: State<Boolean?> = loadingState

    override fun invoke(
        animatedContent: AnimatedContentScope,
        showQr: Boolean,
        composer: Composer,
        int: Int
    ) {
        val empty = Composer.Companion.a
        if (showQr) {
            // Each branch is opened by M with its own key and closed by E. Keep the pair balanced
            // in both branches.
            composer.M(1840450663)
            val value = qrCodeValue.value
            val changed = composer.l(navController)
            var onContinue = composer.g()
            // The continue callback is rebuilt only when navController changes, so LoginWithQR
            // otherwise gets the same instance.
            if (changed || onContinue === empty) {
                onContinue = NavControllerAction(navController, 1)
                composer.F(onContinue)
            }
            LoginWithQRKt.LoginWithQR(qrSessionState, value, onContinue as Function0<*>, composer, 6)
            composer.E()
        } else {
            composer.M(1840866745)
            // This throws if loadingState holds null, so it must be set before the password branch
            // shows.
            val loading = loadingState.value!!
            // The login callback captures both loginViewModel and context, and a change in either
            // one rebuilds it.
            val changed = composer.l(loginViewModel) or composer.l(context)
            var onLoginClick = composer.g()
            if (changed || onLoginClick === empty) {
                onLoginClick = ViewModelContextAction(loginViewModel, context, 2)
                composer.F(onLoginClick)
            }
            LoginWithPasswordKt.PasswordInput(
                focusRequester,
                passwordState,
                loading,
                onLoginClick as Function1<*, *>,
                composer,
                54
            )
            composer.E()
        }
    }
}

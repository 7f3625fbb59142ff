/*
 * Renders the TV sign-in screen, showing a loading indicator or a login chooser depending on the
 * auth state collected from NavViewModel. In the chooser, two buttons write one shared boolean
 * that picks between QR and password content, and AuthContentSwitcher draws that content using
 * MutableState holders created here. Three effects respond to state changes: one keyed on the auth
 * state moves focus or navigates away, one keyed on the mode starts or stops QR polling, and one
 * keyed on the logged flag forwards it to NavViewModel.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.AuthState
import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.components.TextButton
import com.torritro.dixmax.androidtv.ui.theme.backgroundColor
import com.torritro.dixmax.androidtv.ui.theme.gradientColor
import com.torritro.dixmax.androidtv.ui.theme.textColor

import java.util.UUID

import kotlinx.coroutines.android.awaitFrame

@Composable
fun AuthScreen(
    navViewModel: NavViewModel,
    navController: NavHostController,
    loginViewModel: LoginViewModel = hiltViewModel()
) {

    val context = LocalContext.current

    // Attached to the first (QR) button, which gets initial focus once the screen is
    // unauthenticated.
    val focusRequester = remember { FocusRequester() }
    // Attached to the second (password) button and also passed to AuthContentSwitcher as its
    // focusRequester, so both refer to the same focus target.
    val qrButtonFocusRequester = remember { FocusRequester() }

    // True selects QR mode and false selects password mode. It starts true, so the QR content
    // shows first and the mode effect starts polling on the first composition.
    val isInMobile = remember { mutableStateOf(true) }
    // Enable flags for the two buttons, both starting false. Nothing in this screen writes them;
    // they are handed to AuthContentSwitcher as MutableState.
    val isQrActive = remember { mutableStateOf(false) }
    val isLoginActive = remember { mutableStateOf(false) }


    val authState by navViewModel.authState.collectAsState()
    val isLogged by loginViewModel.isLogged.observeAsState(false)
    // Created once and kept by remember. The same value is passed to AuthContentSwitcher and to
    // startQrPolling, so both use one code for as long as this screen stays composed.
    val qrCode = remember { mutableStateOf(UUID.randomUUID().toString()) }
    // Kept as a State rather than a delegated value so it can be handed on as loadingState.
    val isLoading = loginViewModel.isLoading.observeAsState(false)

    Box (
        modifier = Modifier
            .background(backgroundColor, shape = RectangleShape)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            gradientColor.copy(alpha = 0.3f),
                            gradientColor.copy(alpha = 0.2f),
                            gradientColor.copy(alpha = 0.1f),
                            backgroundColor.copy(alpha = 0.1f),
                            backgroundColor.copy(alpha = 0.4f),
                            backgroundColor.copy(alpha = 0.7f),
                            backgroundColor.copy(alpha = 1f)
                        ))
                )
        )
        // Authenticated also shows Loading, which stays on screen while the authState effect
        // navigates away.
        when (authState) {
            AuthState.Checking -> Loading()
            AuthState.Unauthenticated -> Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weights split the row's width 1 : 1 : 0.5 between the spacer, the
                    // greeting and the logo.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.auth_screen_greeting),
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        fontSize = 18.sp,
                        maxLines = 1
                    )
                    Image(
                        painter = painterResource(R.drawable.dixmax_icon),
                        contentDescription = stringResource(R.string.auth_screen_logo_description),
                        modifier = Modifier
                            .weight(0.5f)
                            .size(64.dp)
                    )
                }
                Spacer(modifier = Modifier.height(2.dp))
                // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. The
                // clip comes before the background, so the rectangular background still follows
                // the rounded outline.
                Row(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(50))
                        .background(
                            textColor.copy(alpha = 0.06f),
                            shape = RectangleShape
                        )
                        .padding(horizontal = 9.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Focusing a button selects its mode right away, so moving the D-pad between
                    // the two buttons swaps the content without a click.
                    TextButton(
                        modifier = Modifier.focusRequester(focusRequester),
                        text = stringResource(R.string.qr_text),
                        enabled = isQrActive.value,
                        onFocusChanged = { if (it) isInMobile.value = true },
                        onClick = { isInMobile.value = true },
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    TextButton(
                        modifier = Modifier.focusRequester(qrButtonFocusRequester),
                        text = stringResource(R.string.password_text),
                        enabled = isLoginActive.value,
                        onFocusChanged = { if (it) isInMobile.value = false },
                        onClick = { isInMobile.value = false },
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Cross-fades whenever isInMobile flips. showQr is the target value for the
                // content being drawn.
                AnimatedContent(
                    targetState = isInMobile.value,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "LoginSwitcher",
                ) { showQr ->
                    // Invoked directly: handed on as a function value, a class implementing a
                    // composable function type misses its lowered invoke.
                    AuthContentSwitcher(
                        qrSessionState = isQrActive,
                        qrCodeValue = qrCode,
                        navController = navController,
                        focusRequester = qrButtonFocusRequester,
                        passwordState = isLoginActive,
                        loginViewModel = loginViewModel,
                        context = context,
                        loadingState = isLoading,
                    )(this, showQr)
                }
            }
            AuthState.Authenticated -> {
                Loading()
            }
        }
    }

    // Re-runs on every authState change, and any earlier run still in progress is cancelled.
    LaunchedEffect(authState) {
        val isEmpty = (authState == AuthState.Unauthenticated)
        if(isEmpty){
            // Waits one frame so the button carrying focusRequester has been laid out and
            // attached. Requesting focus on a FocusRequester that is not yet attached throws an
            // exception.
            awaitFrame()
            focusRequester.requestFocus()
        } else {
            val isAuth = (authState == AuthState.Authenticated)
            if(isAuth){
                // Polling stops before leaving the screen. Popping up to and including "auth"
                // removes this screen from the back stack, so Back does not return to it.
                loginViewModel.stopQrPolling()
                navViewModel.setMustSowTopNavigation(false)
                navController.navigate("choose_profile") {
                    popUpTo("auth") {
                        inclusive = true
                    }
                }
            }
        }
    }

    // Keyed on the mode's value, so QR polling starts when the QR mode shows and stops when the
    // password mode does.
    LaunchedEffect(isInMobile.value) {
        if (isInMobile.value) {
            // Uses the remembered code and the current context. Returning to QR mode restarts
            // polling with that same code.
            loginViewModel.startQrPolling(qrCode.value, context)
        } else {
            loginViewModel.stopQrPolling()
        }
    }
    // Runs only when isLogged changes, and forwards it only if authState is already Authenticated
    // at that moment. It does not run again when authState changes later.
    LaunchedEffect(isLogged) {
        val isAuth = (authState == AuthState.Authenticated)
        if(isAuth){
            navViewModel.setLogged(isLogged)
        }
    }
}

/*
 * Builds the sign-up screen and leaves it once authentication succeeds. The layout stacks a plain
 * background, a top-down gradient, and a column with a title row above the on-screen register
 * keyboard, whose submitted fields go straight to LoginViewModel.onRegisterSelected. Two observed
 * values drive the effects: authState from NavViewModel and isLogged from the view model. On
 * Authenticated the screen stops polling, hides top navigation and opens profile selection.
 */
package com.torritro.dixmax.androidtv.ui.components.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.AuthState
import com.torritro.dixmax.androidtv.core.viewmodels.LoginViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.TvKeyboardRegister
import com.torritro.dixmax.androidtv.ui.theme.accentColor
import com.torritro.dixmax.androidtv.ui.theme.backgroundColor
import com.torritro.dixmax.androidtv.ui.theme.textColor

@Composable
fun RegisterScreen(
    navViewModel: NavViewModel,
    navController: NavHostController,
    model: LoginViewModel = hiltViewModel(),
) {
    // collectAsState with no initial value reads the flow's current value, and each new state
    // recomposes the screen and restarts the first LaunchedEffect below.
    val authState by navViewModel.authState.collectAsState()

    // Holds false until the LiveData emits, so the second effect first runs with false.
    val isLogged by model.isLogged.observeAsState(false)

    Box(
        modifier =
            Modifier
                .background(backgroundColor, shape = RectangleShape),
    ) {
        // Box stacks its children in order, so this is drawn over the base background and under
        // the column. The seven colour stops fade from translucent accent at the top to opaque
        // background at the bottom.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        brush =
                            Brush.verticalGradient(
                                colors =
                                    listOf(
                                        accentColor.copy(alpha = 0.3f),
                                        accentColor.copy(alpha = 0.2f),
                                        accentColor.copy(alpha = 0.1f),
                                        backgroundColor.copy(alpha = 0.1f),
                                        backgroundColor.copy(alpha = 0.4f),
                                        backgroundColor.copy(alpha = 0.7f),
                                        backgroundColor.copy(alpha = 1f),
                                    ),
                            ),
                    ),
        )
        Column(modifier = Modifier.padding(vertical = 8.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                // With weights 1, 1 and 0.5, the space is shared 2:2:1 between this blank spacer,
                // the title and the logo, which pushes the title away from the left edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(id = R.string.register_title),
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    fontSize = 22.sp,
                    maxLines = 1,
                )

                Image(
                    painter = painterResource(id = R.drawable.logo_dixmax),
                    contentDescription = stringResource(id = R.string.app_name),
                    modifier = Modifier
                        .weight(0.5f)
                        .size(64.dp),
                )
            }
            Spacer(modifier = Modifier.height(22.dp))
            // The fourth field is the repeated password, and the nav controller's context is
            // passed along with the form values.
            TvKeyboardRegister(
                onLoginSelected = {
                    email, username,password, passwordConfirmation ->
                        model.onRegisterSelected(email = email, username = username, password = password, passwordRepeat = passwordConfirmation, context = navController.context)
                },
            )
        }
    }

    // Keyed on authState, so it reruns only when that state changes, not on every recomposition.
    LaunchedEffect(authState) {
        // Observar el estado de autenticación
        if (authState == AuthState.Authenticated) {
            model.stopQrPolling()
            navViewModel.setMustSowTopNavigation(false)
            // Inclusive popUpTo removes every back stack entry up to and including the auth route,
            // so Back from profile selection does not return here.
            navController.navigate("choose_profile") {
                popUpTo("auth") {
                    inclusive = true
                }
            }
        }
    }

    LaunchedEffect(isLogged) {
        // Observar el estado de autenticación
        if (authState == AuthState.Authenticated) {
            navViewModel.setLogged(isLogged)
        }
    }


}

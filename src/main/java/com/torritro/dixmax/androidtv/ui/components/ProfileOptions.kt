/*
 * Shows the selected profile's avatar and a drop-down arrow in the top bar, and opens
 * TopProfileMenu when that box takes focus. Focus drives the state here: onFocusChanged sets
 * isFocused, which hides the avatar and opens the menu. Both menu callbacks clear isFocused again.
 * A chosen label is handed to profileMenuAction, which maps it to a profile change, settings,
 * logout or exit through the view models and the nav controller. The profile is loaded once, after
 * the first frame, and nothing is drawn until the view model has one.
 */
package com.torritro.dixmax.androidtv.ui.components

import android.content.Context
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Icon
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.exitApp
import com.torritro.dixmax.androidtv.core.helpers.restartApp
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.popups.TopProfileMenu
import kotlinx.coroutines.android.awaitFrame

@Composable
fun TopBarProfile(
    modifier: Modifier,
    navViewModel: NavViewModel,
    navController : NavHostController,
    tabRowFocusRequester: FocusRequester,
    profileFocusRequester: FocusRequester,
    model: ProfileViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Shared between the focus listener, the menu callbacks and profileMenuAction, which all read
    // or clear it.
    val isFocused = remember { mutableStateOf(false) }
    val avatarSize = remember { mutableStateOf(36.dp) }
    // Read as state, so the box becomes focusable only while focusFromTabRow holds true and
    // recomposes when it changes.
    val focusedTabRow = navViewModel.focusFromTabRow.collectAsState()
    val profile = model.selectedProfile.observeAsState()
    // Until selectedProfile has a value, nothing here is composed, including the box that
    // profileFocusRequester is attached to.
    if (profile.value != null) {
        Box(
            modifier = Modifier
            .focusRequester(profileFocusRequester)
            .onFocusChanged { focusState ->
                isFocused.value = focusState.isFocused
            }
            .focusable(focusedTabRow.value)
        ) {
            Row (
                modifier = modifier
                    .fillMaxHeight()
                    .height(avatarSize.value),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While the box has focus, the avatar and arrow are left out and only the open
                // menu shows in their place.
                if (!isFocused.value) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(profile.value?.avatar)
                            .build(),
                        contentDescription = profile.value?.name,
                        modifier = Modifier
                            .size(36.dp)
                            .clip(RoundedCornerShape(5.dp))
                    )
                    Spacer(Modifier.width(5.dp))
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.arrow_drop_down_fill0),
                        contentDescription = null,
                        Modifier.size(22.dp),
                        tint = Color.Gray,
                    )
                }
            }
            // Both callbacks clear isFocused, so either one closes the menu and brings the avatar
            // back; a chosen entry then runs its action.
            TopProfileMenu(
                focusedTabRow.value,
                isFocused.value,
                { isFocused.value = false },
                { action -> profileMenuAction(action, isFocused, context, model, navViewModel, navController) },
                tabRowFocusRequester,
                profile.value
            )
        }
    }

    // Keyed on Unit, so it runs once each time this composable enters composition; awaitFrame lets
    // the first frame draw before onLoad starts the profile load.
    LaunchedEffect(Unit) {
        awaitFrame()
        model.onLoad()
    }
}

/**
 * The profile menu's choice, told by its label: change profile, app settings, log out or exit. The
 * menu closes first, so an unmatched label only closes it.
 */
internal fun profileMenuAction(
    action: String,
    isFocused: MutableState<Boolean>,
    context: Context,
    model: ProfileViewModel,
    navViewModel: NavViewModel,
    navController: NavHostController,
) {
    // Cleared before any branch runs, so the menu is already closed when navigation, restart or
    // exit happens.
    isFocused.value = false
    // Labels are matched against the localized string resources, so the menu must pass exactly the
    // same resource text it shows.
    when (action) {
        // No profile stays selected, and the app starts again at the profile choice.
        context.getString(R.string.profile_change_profile) -> model.setSelectedProfile(null, context) { restartApp(context) }
        context.getString(R.string.profile_settings) -> {
            // Top navigation is hidden before moving to the app_config route.
            navViewModel.setMustSowTopNavigation(false)
            navController.navigate("app_config")
        }
        // Navigation state is cleared and the user is marked as logged out before the profile
        // model logs out.
        context.getString(R.string.profile_logout) -> {
            navViewModel.clearValues()
            navViewModel.setLogged(false)
            model.logout()
            // Pops everything up to and including home, so Back from auth cannot return to the
            // logged-in screens.
            navController.navigate("auth") { popUpTo("home") { inclusive = true } }
        }
        context.getString(R.string.exit) -> exitApp(context)
    }
}

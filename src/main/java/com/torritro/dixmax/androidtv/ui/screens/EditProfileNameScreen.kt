/*
 * Shows a TV screen for renaming a profile: the profile to edit comes from NavViewModel, the
 * loaded profile from ProfileViewModel, and both are observed as Compose state. A spinner shows
 * until both are non-null. After that, the left side shows a title and an on-screen keyboard
 * prefilled with the current name, and the right side shows the avatar and name. The
 * LaunchedEffect at the end starts the load whenever the selected profile changes. The keyboard's
 * change, cancel and done callbacks are built from ProfileFieldListener, NavigateAction and
 * ScreenCallbacks.
 */
package com.torritro.dixmax.androidtv.ui.screens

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.components.TvInputTextKeyboard
import com.torritro.dixmax.androidtv.ui.theme.ScreenBackground
import com.torritro.dixmax.androidtv.ui.theme.SecondaryTextColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor

@Composable
fun EditProfileNameScreen(
    navController: NavHostController,
    navViewModel: NavViewModel,
    profileViewModel: ProfileViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Each observed LiveData starts out null until it emits, so the first frames always take the
    // Loading branch.
    val profileToEdit by navViewModel.profileToEdit.observeAsState()
    val profile by profileViewModel.profile.observeAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ScreenBackground, shape = RectangleShape)
            .padding(horizontal = 76.dp, vertical = 46.dp)
    ) {
        // Both values must be present because the keyboard and the name label read from profile,
        // while profileToEdit only drives the load below.
        if (profileToEdit != null && profile != null) {
            // The row weights are 0.7, 0.3 and 1.0, a total of 2.0, so the form column gets 35% of
            // the width, the gap 15%, and the avatar column 50%.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(0.7f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.edit_profile_name_title),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            color = TextColor
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = stringResource(id = R.string.edit_profile_name_subtitle),
                            fontSize = 12.sp,
                            color = SecondaryTextColor
                        )
                    }
                    // Equal-weight spacers above and below the keyboard center it vertically in
                    // the height left under the title.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The keyboard starts with the stored name, so it shows what
                        // profileViewModel currently holds rather than a separate local draft.
                        TvInputTextKeyboard(
                            text = profile!!.name,
                            onTextChanged = remember(profileViewModel) { ProfileFieldListener(profileViewModel, 1) },
                            onCancel = remember(navController) { NavigateAction(navController, 2) as () -> Unit },
                            onDone = remember(profileViewModel, navController) {
                                ScreenCallbacks(profileViewModel, navController, 4)
                            }
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.weight(0.3f))
                Column(
                    modifier = Modifier.weight(1.0f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The weighted spacers on both sides center the avatar-and-name block
                    // vertically inside this column.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(
                            modifier = Modifier
                                .size(150.dp)
                                .clip(RoundedCornerShape(6.dp))
                        ) {
                            // The image loads asynchronously into a fixed 150 dp rounded box, so
                            // the layout does not shift while the image arrives.
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(profile?.avatar)
                                    .build(),
                                contentDescription = stringResource(id = R.string.profile_avatar),
                                modifier = Modifier.matchParentSize()
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        // A long name is cut to one line with an ellipsis so the avatar block
                        // keeps its shape.
                        Text(
                            text = profile!!.name,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = TextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        } else {
            Loading()
        }
    }

    // Keyed on profileToEdit, the effect runs again and restarts whenever a different profile is
    // selected. A null value starts no load, so Loading stays on screen while profile is still
    // null.
    LaunchedEffect(key1 = profileToEdit) {
        profileToEdit?.let {
            profileViewModel.loadProfile(it)
        }
    }
}

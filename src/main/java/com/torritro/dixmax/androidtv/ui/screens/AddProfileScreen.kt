/*
 * Renders a two-column TV screen for naming a new profile, with a title and on-screen keyboard on
 * the left and, on the right, the default avatar with a live preview of the name. Each keystroke
 * goes from TvInputTextKeyboard to ProfileViewModel.updateProfileName. The view model's
 * profileName LiveData then comes back through observeAsState into both the keyboard text and the
 * preview, so nothing here keeps its own copy of the text. Submitting hands addProfile the
 * composition's Context and a callback that pops the back stack. onLoad is triggered once when the
 * screen enters composition.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.profileImageUrl
import com.torritro.dixmax.androidtv.core.plain.DEFAULT_AVATAR_PATH
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.TvInputTextKeyboard
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.PrimaryTextColor
import com.torritro.dixmax.androidtv.ui.theme.SecondaryTextColor

/**
 * Screen for creating a profile. The typed name lives in ProfileViewModel, so it outlives
 * recomposition. onCancel pops the back stack without saving; onDone adds the profile with the
 * typed name and, once added, returns to the profile list.
 */
@Composable
fun AddProfileScreen(
    navController: NavHostController,
    navViewModel: NavViewModel,
    profileViewModel: ProfileViewModel = hiltViewModel()
) {
    // This Context is used for two things: building the Coil image request and passing to
    // addProfile.
    val context = LocalContext.current

    // ViewModel state
    val profileName by profileViewModel.profileName.observeAsState("")

    // Main container
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
            .padding(horizontal = 76.dp, vertical = 46.dp)
    ) {
        // The three children have weights 0.7, 0.3 and 1, for a total of 2. Of the width left
        // after the 76 dp side padding, the keyboard column gets 35%, the gap 15% and the avatar
        // column 50%. Because the weights take all the space, SpaceEvenly has no spare width to
        // spread.
        Row(
            Modifier.align(Alignment.Center).fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // ----------------- LEFT SECTION -----------------
            Column(
                modifier = Modifier.weight(0.7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and subtitle are grouped so they stay at the top of the left column,
                // while the two weighted spacers below share the rest of the height.
                Column {
                    // Title
                    Text(
                        text = stringResource(R.string.add_profile_title),
                        color = PrimaryTextColor,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // This 4 dp gap is fixed, so it does not take part in the weighted split of
                    // the column's height.
                    Spacer(Modifier.height(4.dp))

                    // Subtitle
                    Text(
                        text = stringResource(R.string.add_profile_subtitle),
                        color = SecondaryTextColor,
                        fontSize = 12.sp
                    )
                }

                // This spacer and the one after the keyboard have equal weight. That centres the
                // keyboard vertically in the space under the title block. If profileName holds
                // null, the keyboard is given an empty string instead.
                Spacer(Modifier.weight(1f))

                // Input field group
                Column {
                    // Text keyboard input
                    TvInputTextKeyboard(
                        text = profileName ?: "",
                        onTextChanged = { profileViewModel.updateProfileName(it) }, // Binds value to ViewModel
                        onCancel = { navController.popBackStack() },
                        onDone = {                                            // Submits the entered name
                            profileViewModel.addProfile(context) { navController.popBackStack() }
                        }
                    )
                }

                // This is the lower half of the equal split that centres the keyboard group.
                Spacer(Modifier.weight(1f))
            }

            // This weighted gap grows with screen width, so the keyboard and the preview never
            // touch.
            Spacer(Modifier.weight(0.3f))

            // ----------------- AVATAR PREVIEW -----------------
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This spacer and the one at the end of the column have equal weight, so the
                // avatar-and-name group is centred vertically.
                Spacer(Modifier.weight(1f))

                // The nested column centres the name under the 150 dp image, whatever the width of
                // the name.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Avatar image
                    Box(
                        modifier = Modifier
                            .size(150.dp)
                            .clip(RoundedCornerShape(6.dp))
                    ) {
                        // The request always loads the default avatar path through
                        // profileImageUrl, so the picture does not change as the name is typed.
                        // Crossfade fades the image in when it loads. Crop with matchParentSize
                        // fills the 150 dp square, which the parent Box clips to 6 dp rounded
                        // corners.
                        AsyncImage(
                            model = ImageRequest
                                .Builder(context)
                                .data(profileImageUrl(DEFAULT_AVATAR_PATH))
                                .crossfade(true)
                                .build(),
                            contentDescription = stringResource(R.string.profile_avatar),
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // The name below the avatar shows an empty string for null. It is limited to
                    // one ellipsized line so that a long name cannot push the layout down.
                    Spacer(modifier = Modifier.height(16.dp))

                    // Display the current name as preview
                    Text(
                        text = profileName ?: "",
                        color = PrimaryTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // This is the lower half of the equal split that centres the avatar group.
                Spacer(Modifier.weight(1f))
            }
        }
    }

    // Runs once when the screen enters composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the screen enters composition and is not restarted by
        // the recompositions that typing causes. It runs again only if the screen leaves
        // composition and comes back.
        profileViewModel.onLoad()
    }
}

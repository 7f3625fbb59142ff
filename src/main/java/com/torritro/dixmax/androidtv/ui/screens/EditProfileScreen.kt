/*
 * Edit-profile screen for a TV app, built from live data in ProfileViewModel and NavViewModel. The
 * LaunchedEffects at the end load it in a chain: onLoad fills profiles, then the main profile is
 * loaded, then the profile named by navViewModel.profileToEdit is loaded into model.profile. Until
 * all four values are present it shows Loading; after that it shows a column of options on the
 * left and a preview on the right. The seven options share one list of FocusRequesters, and the
 * index of the last focused option is saved so focus can be restored each time a new profile to
 * save arrives.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.getLanguageLabel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.FocusableCheckbox
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.components.TextButton
import com.torritro.dixmax.androidtv.ui.components.popups.confirmDialog
import com.torritro.dixmax.androidtv.ui.theme.ColorBackground
import com.torritro.dixmax.androidtv.ui.theme.ColorForeground
import com.torritro.dixmax.androidtv.ui.theme.ColorForegroundFaded
import kotlinx.coroutines.android.awaitFrame

@SuppressLint("FrequentlyChangingValue")
@Composable
fun EditProfileScreen(
    navController: NavHostController,
    navViewModel: NavViewModel,
    model: ProfileViewModel = hiltViewModel()
) {
    val context = LocalContext.current

    // Kept in remember so every recomposition attaches the same seven requesters; a new list each
    // time would leave the stored index pointing at requesters bound to nothing. Indices 0–6 match
    // the option order below.
    val optionsFocusRequesters = remember {
        List(7) { FocusRequester() }
    }

    // Survives recreation through rememberSaveable and is written by each option's focus callback,
    // so it always stays within 0–6 and selects a requester from the list above.
    var lastFocusRequesterIndex by rememberSaveable { mutableIntStateOf(0) }

    // UI Values
    val profiles by model.profiles.observeAsState(listOf())
    val mainProfile by model.mainProfile.observeAsState(null)
    val selectedProfile by model.selectedProfile.observeAsState(null)
    // The state itself goes to the option buttons, which read the id when clicked.
    val profileToEditState = navViewModel.profileToEdit.observeAsState(null)
    val profileToEdit by profileToEditState
    val profileToSave by model.profile.observeAsState(null)

    val showDialog = remember { mutableStateOf(false) }

    // ProfileNavAction is cast to a function type, so this line works only if that object
    // implements () -> Unit; otherwise the cast throws ClassCastException during composition.
    val backHandling = ProfileNavAction(navViewModel, navController, 1) as () -> Unit
    BackHandler(onBack = backHandling)

    // Shown in its own window, so it sits above the screen and keeps focus.
    if (showDialog.value) Dialog(onDismissRequest = { showDialog.value = false }) {
        // onConfirm receives the same showDialog state that onDismiss clears, along with the view
        // model and navigation objects.
        confirmDialog(
            title = stringResource(R.string.profile_delete_title),
            text = stringResource(R.string.profile_delete_message),
            onConfirm = ProfileScreenActions(model, showDialog, navViewModel, navController),
            onDismiss = {
                showDialog.value = false
            }
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorBackground)
            .padding(76.dp, 46.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // selectedProfile is not part of this check, so the content can appear while it is still
        // null; the language label below falls back for that case.
        if (profileToEdit == null || profileToSave == null || profiles.isEmpty() || mainProfile == null) {
            Loading()
        } else {
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.Center)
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
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.profile_edit_title),
                            color = ColorForeground,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )

                        Spacer(Modifier.height(4.dp))

                        Text(
                            text = stringResource(R.string.profile_edit_description),
                            color = ColorForegroundFaded,
                            fontSize = 12.sp
                        )
                    }

                    Spacer(Modifier.weight(1f))

                    // focusRestorer sends focus back to the last focused child when focus
                    // re-enters this column from outside, rather than to its first child.
                    Column(
                        modifier = Modifier.focusRestorer(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        TextButton(
                            modifier = Modifier.focusRequester(optionsFocusRequesters[0]),
                            text = stringResource(R.string.profile_name_label),
                            iconRes = R.drawable.contacts_form_iconadd,
                            onFocusChanged = { if (it) lastFocusRequesterIndex = 0 },
                            onClick = EditProfileNavAction(navViewModel, navController, profileToEditState, 0) as () -> Unit
                        )

                        TextButton(
                            modifier = Modifier.focusRequester(optionsFocusRequesters[1]),
                            text = stringResource(R.string.profile_language_label),
                            iconRes = R.drawable.contacts_form_iconlanguage,
                            onFocusChanged = { if (it) lastFocusRequesterIndex = 1 },
                            onClick = EditProfileNavAction(navViewModel, navController, profileToEditState, 2) as () -> Unit
                        )

                        TextButton(
                            modifier = Modifier.focusRequester(optionsFocusRequesters[2]),
                            text = stringResource(R.string.profile_avatar_label),
                            iconRes = R.drawable.contacts_form_iconaacount,
                            onFocusChanged = { if (it) lastFocusRequesterIndex = 2 },
                            onClick = EditProfileNavAction(navViewModel, navController, profileToEditState, 1) as () -> Unit
                        )

                        TextButton(
                            modifier = Modifier
                                .focusRequester(optionsFocusRequesters[3])
                                .onKeyEvent {
                                    // Down is consumed and sent straight to the auto-trailer box
                                    // (index 4) only when the profile is a child or main profile;
                                    // for any other profile the handler returns false and
                                    // Compose's default focus search moves focus.
                                    if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown) {
                                        if (profileToSave!!.isChildProfile()) {
                                            optionsFocusRequesters[4].requestFocus()
                                            true
                                        } else if (profileToSave!!.isMainProfile()) {
                                            optionsFocusRequesters[4].requestFocus()
                                            true
                                        } else {
                                            false
                                        }
                                    } else {
                                        false
                                    }
                                },
                            text = stringResource(R.string.pin_label),
                            iconRes = R.drawable.contacts_form_iconlocker,
                            onFocusChanged = { if (it) lastFocusRequesterIndex = 3 },
                            onClick = EditProfileNavAction(navViewModel, navController, profileToEditState, 4) as () -> Unit
                        )

                        FocusableCheckbox(
                            modifier = Modifier
                                .focusRequester(optionsFocusRequesters[4])
                                .fillMaxWidth(1f)
                                .onKeyEvent {
                                    if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown) {
                                        optionsFocusRequesters[5].requestFocus()
                                        return@onKeyEvent true
                                    }

                                    return@onKeyEvent false
                                },
                            text = stringResource(R.string.autotrailer_label),
                            checked = profileToSave!!.isAutoTrailer(),
                            disabled = false,
                            onFocusChanged = {
                                if (it.isFocused) lastFocusRequesterIndex = 4
                            },
                            onCheckedChange = ProfileFieldListener(model, 2)
                        )

                        FocusableCheckbox(
                            modifier = Modifier
                                .focusRequester(optionsFocusRequesters[5])
                                .fillMaxWidth(1f)
                                .onKeyEvent {
                                    if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown) {
                                        optionsFocusRequesters[6].requestFocus()
                                        return@onKeyEvent true
                                    }

                                    return@onKeyEvent false
                                },
                            text = stringResource(R.string.children_profile),
                            checked = profileToSave!!.isChildProfile(),
                            disabled = profileToSave!!.isChildProfile() || profileToSave!!.isMainProfile(),
                            onFocusChanged = {
                                if (it.isFocused) lastFocusRequesterIndex = 5
                            },
                            onCheckedChange = ProfileFieldListener(model, 3)
                        )
                    }

                    Spacer(Modifier.weight(1f))

                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.width(12.dp))

                        // This button is handled differently from the checkboxes because it sits
                        // in a separate Row below the option column, where default Up navigation
                        // may not land on the children box.
                        TextButton(
                            modifier = Modifier
                                .focusRequester(optionsFocusRequesters[6])
                                .onKeyEvent {
                                    // Up from Delete is forced to the children checkbox (index 5),
                                    // the last option in the column.
                                    if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp) {
                                        optionsFocusRequesters[5].requestFocus()
                                        true
                                    } else {
                                        false
                                    }
                                },
                            text = stringResource(R.string.profile_delete_title),
                            onFocusChanged = {
                                if (it) lastFocusRequesterIndex = 6
                            }, onClick =  {
                                showDialog.value = true
                            }
                        )
                    }
                }

                // The row weights are 0.7, 0.3 and 1, a total of 2.0, so the options take 35% of
                // the width, this gap takes 15% and the preview takes 50%.
                Spacer(modifier = Modifier.weight(0.3f))

                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.weight(1f))

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The avatar is drawn in a 150 dp square clipped to 6 dp rounded corners,
                        // and the image fills that square.
                        Box(modifier = Modifier
                            .size(150.dp)
                            .clip(shape = RoundedCornerShape(6.dp))
                        ) {
                            AsyncImage(
                                model = ImageRequest.Builder(context).data(profileToSave?.avatar).build(),
                                contentDescription = stringResource(R.string.profile_name_label),
                                modifier = Modifier.matchParentSize()
                            )
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // Single line with an ellipsis, so a long name cannot push the language
                        // label down.
                        Text(
                            text = profileToSave!!.name,
                            color = ColorForeground,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                        Spacer(modifier = Modifier.height(6.dp))

                        Text(
                            text = getLanguageLabel(
                                profileToSave!!.displayLanguage,
                                if (selectedProfile != null) selectedProfile!!.displayLanguage else profileToSave!!.displayLanguage
                            ).replaceFirstChar { it.uppercase() },
                            color = ColorForeground.copy(alpha = 0.8f),
                            fontSize = 13.sp
                        )
                    }

                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }

    // Keyed on Unit, so the load starts once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.onLoad()
    }

    // The first value observed is the empty default list, so the main profile is loaded only after
    // onLoad has produced profiles, and again whenever that list changes.
    LaunchedEffect(profiles) {
        if (profiles.isNotEmpty()) {
            model.loadMainProfile(false)
        }
    }

    // Runs again if either key changes, so switching the profile to edit, or reloading the main
    // profile, reloads model.profile.
    LaunchedEffect(profileToEdit, mainProfile) {
        if(profileToEdit != null && mainProfile != null) {
            model.loadProfile(profileToEdit!!)
        }
    }

    LaunchedEffect(profileToSave) {
        // Same four conditions as the Loading check, so focus is requested only when the option
        // buttons are in the tree; requesting focus on a FocusRequester that is not attached
        // throws IllegalStateException.
        if (profileToEdit != null && profileToSave != null && profiles.isNotEmpty() && mainProfile != null) {
            // Wait one frame so the option buttons are laid out before restoring focus
            awaitFrame()
            // Each new profileToSave, for example after a checkbox toggle, sends focus back to the
            // option last focused instead of leaving it where recomposition put it.
            optionsFocusRequesters[lastFocusRequesterIndex].requestFocus()
        }
    }

}

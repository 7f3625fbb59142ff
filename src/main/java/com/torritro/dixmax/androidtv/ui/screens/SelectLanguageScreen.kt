/*
 * Shows a TV screen where a profile picks its interface language or, when isAudio is true, its
 * audio language. The composable reads three LiveData streams: the profile to edit from
 * NavViewModel, the loaded profile from ProfileViewModel and the language list from
 * LanguageViewModel. It shows a loading view until all three have values. Two effects start the
 * data flow: one asks LanguageViewModel to load the list once, and the other loads the profile
 * each time the profile to edit changes. Picking a row passes the language and the current profile
 * to ProfileViewModel.changeLanguage.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import com.torritro.dixmax.androidtv.core.viewmodels.LanguageViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.FocusableCheckbox
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.theme.backgroundColor
import com.torritro.dixmax.androidtv.ui.theme.dimColor
import com.torritro.dixmax.androidtv.ui.theme.textColor

/**
 * isAudio switches the title, the subtitle, which profile field marks a row as active, the row
 * width and the mode flag sent to both view models; its default of false means the interface
 * language.
 */
@Composable
fun SelectLanguageScreen(
    navController: NavHostController,
    navViewModel: NavViewModel,
    isAudio: Boolean = false,
    profileViewModel: ProfileViewModel = hiltViewModel(),
    languageViewModel: LanguageViewModel = hiltViewModel(),
) {
    val context = LocalContext.current

    // Stays null until loadProfile, started by the effect at the bottom, fills it.
    val profile by profileViewModel.profile.observeAsState()
    val profileToEdit by navViewModel.profileToEdit.observeAsState()

    // Starts as an empty list, so a list that has not loaded yet and a list that loaded with no
    // entries both hit the loading guard below.
    val languages by languageViewModel.languages.observeAsState(listOf())

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(horizontal = 76.dp, vertical = 46.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Until the profile to edit, the loaded profile and a non-empty language list are all
        // present, only the loading view is drawn. The return leaves just the Box content, so the
        // LaunchedEffects below are still registered and can supply the missing data.
        if (profileToEdit == null || profile == null || languages.isEmpty()) {
            Loading()
            return@Box
        }

        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxSize(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(if (isAudio) R.string.audio_language else R.string.interface_language),
                        fontSize = 24.sp,
                        color = textColor,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The subtitle joins the "set" string with the language label and lowercases
                    // the label's first character, so a label "Audio language" is shown as "audio
                    // language".
                    Text(
                        text = "${stringResource(R.string.set)} ${
                            stringResource(
                                if (isAudio) R.string.audio_language
                                else R.string.display_language
                            ).replaceFirstChar { it.lowercase() }
                        }", fontSize = 12.sp,
                        color = dimColor
                    )
                }
                // The weighted spacer takes all free width and pushes the profile name and avatar
                // to the right edge of the header row.
                Spacer(modifier = Modifier.weight(1F))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The guard above has already returned when profile is null, so the non-null
                    // assertion is reached only after the profile has loaded.
                    Text(
                        text = profile!!.name,
                        fontSize = 16.sp,
                        color = textColor,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Loads the avatar asynchronously with a crossfade and fills the 56dp box,
                        // which is clipped to rounded corners.
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(profile?.avatar)
                                .crossfade(true)
                                .build(),
                            contentDescription = stringResource(R.string.avatar),
                            modifier = Modifier.matchParentSize()
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(26.dp))
            LazyColumn {
                // A row is active when its language code equals the profile's audio language in
                // audio mode, or the profile's display language otherwise.
                items(languages) { item ->
                    val isActive = if (isAudio) {
                        profile?.audioLanguage == item.languageCode
                    } else {
                        profile?.displayLanguage == item.languageCode
                    }

                    // Audio rows are 260dp wide and interface rows 160dp. The same isActive value
                    // is passed in two argument positions.
                    FocusableCheckbox(
                        Modifier.width(if (isAudio) 260.dp else 160.dp),
                        item.displayLanguage,
                        isActive,
                        item.languageCode == profile?.displayLanguage,
                        isActive,
                        true
                    ) { _ ->
                        profileViewModel.changeLanguage(
                            !isAudio,
                            item,
                            navController.context,
                            profile!!
                        )
                    }
                }
            }
        }
    }

    // Keyed on Unit, so it runs once when the screen enters composition. It passes true for
    // interface languages and false for audio languages.
    LaunchedEffect(Unit) {
        languageViewModel.onLoad(!isAudio)
    }

    // Runs again whenever profileToEdit changes, and does nothing while it is null.
    LaunchedEffect(profileToEdit) {
        profileToEdit?.let { profile ->
            profileViewModel.loadProfile(profile)
        }
    }
}

/*
 * Shows a TV screen where the profile currently being edited can pick a new avatar, drawn as rows
 * of focusable avatar tiles. SelectAvatarScreen reads the profile to edit from NavViewModel, then
 * asks ProfileViewModel to load that profile and, once it arrives, the avatar folders allowed for
 * its child or adult flags. A loading indicator stays up until all three values (profile to edit,
 * loaded profile, non-empty folder map) are present. AvatarItem is the single tile: it tracks its
 * own focus to draw a border and dark vignette, and reports itself through onClick when a confirm
 * key is pressed.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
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
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavHostController
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.ProfileAvatar
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.theme.primaryTextColor
import com.torritro.dixmax.androidtv.ui.theme.secondaryTextColor
import com.torritro.dixmax.androidtv.ui.theme.surfaceColor

/**
 * Builds one square avatar tile that loads avatar.avatar through Coil and calls onClick with the
 * same avatar when the tile is focused and a confirm key goes down.
 */
@Composable
fun AvatarItem(avatar: ProfileAvatar, onClick: (ProfileAvatar) -> Unit) {
    val context = LocalContext.current
    // Local focus flag, set only by onFocusChanged below; it switches both the border and the
    // gradient overlay on and off.
    var isFocused by remember { mutableStateOf(false) }
    val imageRequest = ImageRequest.Builder(context)
        .data(avatar.avatar)
        .crossfade(true)
        .build()

    // The border sits before clip in the chain, so the rounded clip applies only to what follows
    // and does not cut off the border itself.
    Box(
        modifier = Modifier
            .then(
                if (isFocused) {
                    Modifier.border(2.dp, primaryTextColor, RoundedCornerShape(4.dp)) // Usar borde continuo y esquinas redondeadas
                } else {
                    Modifier
                }
            )
            .size(110.dp) // Ajustar a un tamaño cuadrado
            .clip(RoundedCornerShape(4.dp)) // Asegurar que el clip se aplique también para el fondo
            .onKeyEvent { event ->
                val isEnterKey = event.type == KeyEventType.KeyDown && (event.key == Key.Enter || event.key == Key.DirectionCenter || event.key == Key.NumPadEnter)
                // Only KeyDown is matched, so a single press calls onClick once rather than again
                // on KeyUp. Returning true consumes the key, while false for every other key lets
                // D-pad arrows keep moving focus between tiles.
                if (isEnterKey) {
                    onClick(avatar)
                    true
                } else {
                    false
                }
            }
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
            }
            .focusable()
    ) {
        // The folder name doubles as the content description, so tiles in the same folder share
        // the same description.
        AsyncImage(model = imageRequest, contentDescription = avatar.folderName,
            modifier = Modifier.matchParentSize()
        )
        // Añadir efecto de opacidad suave cuando está enfocado
        if (isFocused) {
            // Color.Transparent is black with zero alpha, so these copies are translucent black:
            // the focused tile darkens from alpha 0.1 at the centre to 0.4 at the edges.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                Color.Transparent.copy(alpha = 0.1f), // Opacidad sutil en el centro
                                Color.Transparent.copy(alpha = 0.1f), // Opacidad sutil
                                Color.Transparent.copy(alpha = 0.2f), // Opacidad media
                                Color.Transparent.copy(alpha = 0.3f), // Más opacidad
                                Color.Transparent.copy(alpha = 0.4f)  // Opacidad máxima en bordes
                            )
                        )
                    )
            )
        }
    }
}


/**
 * Drives a chain of loads through the two LaunchedEffect blocks below and renders the header plus
 * folder rows only after every stage has produced data.
 */
@Composable
fun SelectAvatarScreen(
    navController: NavHostController,
    navViewModel: NavViewModel,
    profileViewModel: ProfileViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val profileToEdit by navViewModel.profileToEdit.observeAsState()
    val profile by profileViewModel.profile.observeAsState()
    // Starting from an empty map means the screen falls into the Loading branch until the folders
    // LiveData first emits a non-empty value.
    val foldersState = profileViewModel.folders.observeAsState(emptyMap())
    val folders by foldersState


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceColor)
            .padding(horizontal = 76.dp, vertical = 46.dp)
    ) {



        // Mostrar el contenido solo cuando el perfil y los avatares están cargados

            if(profileToEdit != null && profile != null && !folders.isNullOrEmpty()) {
                // Reached only when all three guards hold, so the non-null assertions on profile
                // and folders inside this block rely on that check.
                Column(
                    modifier= Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxSize(1f)
                ){
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        ) {

                        Column {
                            Text(text = stringResource(id = R.string.profile_edit_avatar), color = primaryTextColor, fontSize = 24.sp, fontWeight = FontWeight.W600)
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(text = stringResource(id = R.string.you_can_change_your_avatar_below), color = secondaryTextColor, fontSize = 12.sp)
                        }
                        Spacer(modifier = Modifier.weight(1f))


                        // Right-hand side of the header: the loaded profile's name, cut to one
                        // line with an ellipsis, next to its current avatar at 56dp.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(text = profile!!.name, color = primaryTextColor, fontSize = 16.sp, fontWeight = FontWeight.W600, overflow = TextOverflow.Ellipsis, maxLines = 1)
                            Spacer(modifier = Modifier.width(16.dp))
                            Box(modifier = Modifier
                                .size(56.dp)
                                .clip(RoundedCornerShape(6.dp))
                                ){
                                val imageRequest = ImageRequest.Builder(context)
                                    .data(profile?.avatar)
                                    .crossfade(true) // Aplicar efecto crossfade durante la carga para una transición suave
                                    .build()
                                AsyncImage(
                                    model = imageRequest,
                                    contentDescription = stringResource(id = R.string.profile_avatar),
                                    modifier = Modifier.matchParentSize()
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(26.dp))


                    // Each key of the folder map becomes one lazy row. ProfileRowItem gets both
                    // the folder's value and the whole folders State, and its result is applied to
                    // this item scope.
                    LazyColumn() {
                        // One row per folder, in the map's iteration order.
                        items(folders!!.keys.toList()) { folderKey ->
                            ProfileRowItem(foldersState, folderKey, folders!![folderKey]!!, profileViewModel, navController)(this)
                        }
                    }


                }
            } else {
                Loading()
            }
    }



    // First stage: each time profileToEdit changes to a non-null value, the matching profile is
    // requested from ProfileViewModel.
    LaunchedEffect(profileToEdit) {
        if(profileToEdit != null) {
            profileViewModel.loadProfile(profileToEdit!!)
        }
    }

    // Second stage: whenever the observed profile changes and is non-null, avatars are requested
    // with its child and adult flags, so the folder list follows the kind of profile being edited.
    LaunchedEffect(profile) {
       if(profile != null) {
           profileViewModel.loadAvatars(profile!!.isChildProfile(), profile!!.isAdultProfile())
       }
    }
}

/*
 * Renders the profile popup as a 220 dp wide, dark, rounded panel that stacks four
 * DropdownMenuItemContent entries. Every entry gets the same onSelect, onDismiss and enabled
 * values, so entries differ only in their label and drawn content. Key events reaching the panel
 * go through the handler that topProfileMenuKeyHandler builds from the focus requester. The
 * change-profile entry draws ProfileMenuItemContent and the other three draw an outlined icon.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ExitToApp
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.UserProfile

/**
 * Builds the four-entry profile popup: change profile (the avatar entry), settings, logout and exit.
 * Each entry's value is the string resource that the select handler (profileMenuAction) compares,
 * resolved in the current locale, so these values change with the device language.
 */
@Composable
fun TopProfileMenuContent(
    focusRequester: FocusRequester,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    enabled: Boolean,
    context: Context,
    profile: UserProfile
) {
    // Modifier order matters here. Clipping comes before the background so the fill takes the
    // rounded shape, and padding comes after it so entries sit 8 dp inside the colored area. The
    // key handler is remembered per focus requester, so a new one is built only when the requester
    // changes.
    Box(
        modifier = Modifier
            .width(220.dp)
            .wrapContentHeight()
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF1F1F1F))
            .padding(8.dp)
            .onKeyEvent(remember(focusRequester) { topProfileMenuKeyHandler(focusRequester) })

    ) {
        // Entries are spaced 6 dp apart, and their order in this column is their top-to-bottom
        // order in the panel.
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The content lambda receives the selected flag and forwards it so the avatar row can
            // switch its text color.
            DropdownMenuItemContent(
                label = stringResource(R.string.profile_change_profile),
                onOptionSelected = onSelect,
                onDismissRequest = onDismiss,
                enabled = enabled,
                content = { selected -> ProfileMenuItemContent(context, profile, selected) }
            )
            // The icon entries ignore the selected flag and pass a null content description.
            DropdownMenuItemContent(
                label = stringResource(R.string.profile_settings),
                onOptionSelected = onSelect,
                onDismissRequest = onDismiss,
                enabled = enabled,
                content = { Icon(Icons.Outlined.Settings, null) }
            )
            DropdownMenuItemContent(
                label = stringResource(R.string.profile_logout),
                onOptionSelected = onSelect,
                onDismissRequest = onDismiss,
                enabled = enabled,
                content = { Icon(Icons.AutoMirrored.Outlined.Logout, null) }
            )
            // Exit is the last entry and has the same callbacks and enabled value as the others.
            DropdownMenuItemContent(
                label = stringResource(R.string.exit),
                onOptionSelected = onSelect,
                onDismissRequest = onDismiss,
                enabled = enabled,
                content = { Icon(Icons.AutoMirrored.Outlined.ExitToApp, null) }
            )
        }
    }
}

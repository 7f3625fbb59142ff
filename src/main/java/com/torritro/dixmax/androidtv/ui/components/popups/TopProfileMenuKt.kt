/*
 * Builds the top profile popup menu for D-pad navigation. TopProfileMenu shows a Popup only when
 * logout is allowed and a profile is present, and fills it through TopProfileMenuContent.
 * DropdownMenuItemContent is one focusable row: it tracks its own focus to paint a white highlight
 * and to tint its content, and on a confirm key it reports its label, then asks for dismissal.
 * topProfileMenuKeyHandler returns a key listener that moves focus to a given requester when up is
 * pressed, which can send focus back out of the menu.
 */
@file:JvmName("TopProfileMenuKt")

package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.torritro.dixmax.androidtv.core.models.UserProfile

@Composable
fun DropdownMenuItemContent(
    label: String,
    onOptionSelected: (String) -> Unit,
    onDismissRequest: () -> Unit,
    enabled: Boolean,
    content: @Composable RowScope.(isFocused: Boolean) -> Unit,
) {
    // This flag is remembered across recompositions and drives both the background and the flag
    // passed to content. It starts false until a focus change arrives.
    var isFocused by remember { mutableStateOf(false) }
    val modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .clip(RoundedCornerShape(8.dp))
        .background(when {
            isFocused -> Color.White // El color de fondo cuando está enfocado
            else -> Color.Transparent // El color de fondo cuando no está enfocado
        })
        .padding(start = 10.dp, top = 5.dp, end = 20.dp, bottom = 5.dp)
        .onKeyEvent {
            val keyCode = it.key
            // Only key-down is acted on, so one press selects once. Key-up and all other keys
            // return false and stay unconsumed for other handlers.
            if (it.type == KeyEventType.KeyDown) {
                when (keyCode) {
                    Key.Enter, Key.Spacebar, Key.DirectionCenter -> {
                        // The selection is reported before dismissal, so onOptionSelected runs
                        // while the popup is still composed.
                        onOptionSelected(label)
                        onDismissRequest()
                        true
                    }
                    else -> {
                        false
                    }
                }
            } else {
                false
            }
        }
        .onFocusChanged { focusState ->
            isFocused = focusState.isFocused
        }
        .focusable(enabled = enabled)

        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                content(isFocused)
            }
        }

}

@Composable
fun TopProfileMenu(
    expanded: Boolean,
    showLogout: Boolean,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
    tabRowFocusRequester: FocusRequester,
    userProfile: UserProfile?
) {
    val context = LocalContext.current
    // Nothing is composed when showLogout is false or the profile is null, whatever expanded is.
    // In that case expanded has no effect.
    if (showLogout && userProfile != null) {
        Popup(
            onDismissRequest = onDismiss,
            properties = PopupProperties(focusable = expanded, )  // Esto hará que el popup capture el foco inicial

        ) {
            TopProfileMenuContent(tabRowFocusRequester,onSelect ,onDismiss,expanded,context, userProfile)
        }
    }
}

/** Moves the focus to [focusRequester] when D-pad up is pressed. */
fun topProfileMenuKeyHandler(focusRequester: FocusRequester): (KeyEvent) -> Boolean {
    return {
        when {
            // For example, pressing up sends focus to the requester and consumes the key-down. Its
            // key-up, and every other key, return false and keep propagating.
            it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp -> {
                focusRequester.requestFocus()
                true
            }

            else -> {
                false
            }
        }
    }
}

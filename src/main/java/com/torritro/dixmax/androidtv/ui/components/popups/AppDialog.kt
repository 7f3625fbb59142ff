/*
 * Draws the app's standard dialog box: a fixed-size rounded column laid out as title, the caller's
 * content and a row of two buttons, spread from top to bottom. A preview key handler on the column
 * sees the remote's keys before any control inside it does. A focus requester kept for the
 * composition is attached to the confirm button, and an effect asks it for focus after the first
 * composition.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.ui.theme.DialogBackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor

/**
 * A dialog box of the given size: title, content, then the dismiss and confirm buttons (focus
 * starts on confirm). With keyboardEnabled, the remote's digit keys go to onGlobalTextKey and
 * Backspace/Delete to onBackspace wherever focus is inside the box.
 */
@Composable
fun AppDialog(
    title: String,
    widthDp: Int,
    heightDp: Int,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    keyboardEnabled: Boolean,
    onGlobalTextKey: (Char) -> Unit,
    onBackspace: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // remember keeps one requester across recompositions, so the button and the effect both use
    // the same one.
    val confirmFocusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .size(widthDp.dp, heightDp.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(DialogBackgroundColor)
            .onPreviewKeyEvent {
                // Only key-down is consumed. With keyboardEnabled false every key goes on to the
                // children, so the buttons still get the arrows and Enter.
                if (!keyboardEnabled || it.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                val char = it.utf16CodePoint.toChar()
                when {
                    // Returning true stops the event here: pressing 7 calls onGlobalTextKey('7'),
                    // and the focused button never sees it. Arrows and Enter give no digit, so
                    // they fall to false.
                    it.key == Key.Backspace || it.key == Key.Delete -> { onBackspace(); true }
                    char.isDigit() -> { onGlobalTextKey(char); true }
                    else -> false
                }
            }
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = title, color = TextColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        content()
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Button(onClick = onDismiss) { Text(dismissText) }
            Button(onClick = onConfirm, modifier = Modifier.focusRequester(confirmFocusRequester)) { Text(confirmText) }
        }
    }
    // Runs once, after the first composition has attached the confirm button to its requester.
    LaunchedEffect(Unit) { confirmFocusRequester.requestFocus() }
}

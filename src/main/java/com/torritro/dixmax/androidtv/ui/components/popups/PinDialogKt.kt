/*
 * Collects a PIN of up to four characters from AppDialog's key callbacks into local state, and
 * shows each typed character as a filled circle with the remaining slots as hollow circles. On
 * confirm, the text typed so far is passed to onConfirm.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text

@Composable
fun pinDialog(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // Starts empty. Because confirm is not gated on length, onConfirm can receive fewer than four
    // characters, or an empty string.
    val pinState = remember { mutableStateOf("") }

    Dialog(onDismissRequest = onDismiss) {
        AppDialog(
            title = title,
            widthDp = 400,
            heightDp = 220,
            confirmText = "OK",
            dismissText = "Cancel",
            onConfirm = { onConfirm(pinState.value) },
            onDismiss = onDismiss,
            keyboardEnabled = true,
            onGlobalTextKey = { char ->
                if (pinState.value.length < 4) pinState.value += char
            },
            onBackspace = {
                if (pinState.value.isNotEmpty()) pinState.value = pinState.value.dropLast(1)
            }
        ) {
            // Typing is capped at four characters, so filled and hollow circles always total four.
            // For example, after typing "12" the display shows two filled and two hollow circles.
            val dots = "●".repeat(pinState.value.length)
            val blanks = "○".repeat(4 - pinState.value.length)

            Text(
                text = dots + blanks,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

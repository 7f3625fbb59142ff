/*
 * Two popups for a TV screen, each built as a composable function. confirmDialog shows a title, a
 * body text and two buttons that pass clicks straight to onConfirm and onDismiss, and it moves
 * focus to the confirm button when first shown. PinOverlay reads and writes the caller's pin
 * state: four dots show how many digits are entered, keypad buttons edit the value and report each
 * change through onPinChange, and the unlock button calls onSubmit. The caller owns the pin value
 * and decides what submitting or dismissing does.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.ui.theme.AccentColor
import com.torritro.dixmax.androidtv.ui.theme.ButtonColor
import com.torritro.dixmax.androidtv.ui.theme.SurfaceColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor

@Composable
fun confirmDialog(
    title: String,
    text: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // remember keeps one FocusRequester across recompositions, so the effect at the end targets
    // the same requester that is attached to the confirm button.
    val okFocusRequester = remember { FocusRequester() }
    // The fixed 500 dp width comes first, so the later fillMaxWidth stays at 500 dp.
    Column(
        modifier = Modifier
            .width(500.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceColor)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = TextColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.W600,
            )
            Spacer(Modifier.height(16.dp))
            // Body text is capped at ten lines, and anything longer ends in an ellipsis.
            Text(
                text = text,
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 10,
            )
            Spacer(Modifier.height(32.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both buttons have weight 1f, so they split the row width equally after the 20 dp
                // gap.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier
                        .focusRequester(okFocusRequester)
                        .height(48.dp)
                        .weight(1f),
                    colors = ButtonDefaults.colors(containerColor = ButtonColor.copy(alpha = 0.7f), contentColor = TextColor),
                    border = ButtonDefaults.border(border = Border.None)
                ) {
                    Text("Aceptar")
                }
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .height(48.dp)
                        .weight(1f),
                    colors = ButtonDefaults.colors(containerColor = ButtonColor.copy(alpha = 0.7f), contentColor = TextColor)
                ) {
                    Text("Cancelar")
                }
            }
        }
    }
    // Move focus to the first button once the dialog is shown
    LaunchedEffect(Unit) { okFocusRequester.requestFocus() }
}

@Composable
fun PinOverlay(
    message: String,
    onSubmit: () -> Unit,
    pin: MutableState<String>,
    onPinChange: (String) -> Unit
) {
    // The caller must pass a pin state that it also reads, because onSubmit receives no value.
    Column (
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceColor.copy(alpha = 0.95f))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            message,
            color = AccentColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(18.dp))
        // For example, a pin of "12" lights dots 0 and 1 and dims dots 2 and 3. With four or more
        // characters, all four dots are lit.
        Row(
            modifier = Modifier.padding(bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // One dot per PIN position, highlighted once that digit is entered
            repeat(4) { index ->
                Box(
                    Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(if (index < pin.value.length) AccentColor else TextColor.copy(alpha = 0.3f))
                )
            }
        }
        // Keypad rows are top to bottom. The last row has only two keys, so it is narrower and is
        // centered by the column's alignment.
        val keys = listOf(
            listOf("1", "2", "3"),
            listOf("4", "5", "6"),
            listOf("7", "8", "9"),
            listOf("\u2190", "0")
        )
        keys.forEach { row ->
            Row(
                modifier = Modifier.padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each click writes pin.value first and then passes the new value to onPinChange.
                // Pressing "3" on "12" gives "123", and a delete on an empty pin stays empty
                // because dropLast on an empty string returns an empty string.
                row.forEach { key ->
                    Button(
                        onClick = {
                            // "←" removes the last digit, any other key appends it
                            pin.value = if (key == "\u2190") pin.value.dropLast(1) else pin.value + key
                            onPinChange(pin.value)
                        },
                        modifier = Modifier.size(64.dp),
                        shape = ButtonDefaults.shape(shape = CircleShape),
                        colors = ButtonDefaults.colors(
                            containerColor = SurfaceColor,
                            focusedContainerColor = TextColor.copy(alpha = 0.2f)
                        )
                    ) {
                        Text(key)
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // The fully qualified name selects the Compose Material 3 Button here, since the imported
        // name Button refers to the TV button used elsewhere in this function.
        androidx.compose.material3.Button(onClick = onSubmit) {
            Text("Desbloquear")
        }
    }
}

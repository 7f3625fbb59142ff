/*
 * Draws a two-step QR login panel: step one shows an instruction with a device icon, and step two
 * shows another instruction with a QR code built from the caller's qrCode string. Anchored to the
 * bottom start of the same box, a header and a register button call onRegister when the button is
 * clicked. The button's focus is mirrored into the caller-owned state. A local keyPressed flag is
 * set by the key handler and cleared on focus loss, and it switches the button between highlighted
 * and dimmed colors.
 */
package com.torritro.dixmax.androidtv.ui.components.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.components.QrCodeView
import com.torritro.dixmax.androidtv.ui.components.drawBadge
import com.torritro.dixmax.androidtv.ui.theme.HighlightContentColor
import com.torritro.dixmax.androidtv.ui.theme.SubtitleColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor

@Composable
fun LoginWithQR(state: MutableState<Boolean>, qrCode: String, onRegister: () -> Unit) {
    // This local flag picks the button colors and is kept across recompositions by remember; it is
    // set by an accepted key-down and cleared only when the button loses focus.
    var keyPressed by remember { mutableStateOf(false) }

    // Box children are layered rather than stacked, so the steps row and the register column are
    // placed only by their alignment and padding, inside 30dp of horizontal padding.
    Box(
            modifier = Modifier.padding(horizontal = 30.dp), contentAlignment = Alignment.TopStart
    ) {
        Row(
                modifier = Modifier.padding(26.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
        ) {
            // Both step rows use weight(1f), so the width left after the 56dp spacer is split
            // evenly between step one and step two.
            Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

            ) {

                drawBadge("1")
                Spacer(modifier = Modifier.width(26.dp))
                Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                ) {
                    Text(
                            text = stringResource(id = R.string.login_qr_first_step),
                            color = TextColor,
                            fontSize = 18.sp,
                    )
                    Spacer(modifier = Modifier.height(26.dp))
                    Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.device),
                            contentDescription = stringResource(R.string.device),
                            modifier = Modifier.size(92.dp),
                            tint = TextColor,
                    )
                }
            }
            Spacer(modifier = Modifier.width(56.dp))
            Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

            ) {
                drawBadge("2")
                Spacer(modifier = Modifier.width(16.dp))
                Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                ) {
                    Text(
                            text = stringResource(id = R.string.login_qr_second_step),
                            color = TextColor,
                            fontSize = 18.sp,
                    )
                    Spacer(modifier = Modifier.height(26.dp))
                    // The QR content comes straight from the qrCode parameter; this composable
                    // does not build or change it.
                    QrCodeView(qrCode)
                }
            }
        }

        Column(
                modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 72.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

        ) {
            Text(
                    text = stringResource(id = R.string.register_login_header),
                    color = SubtitleColor,
                    fontSize = 15.sp,
            )
            Spacer(modifier = Modifier.height(13.dp))
            // Color trace: keyPressed true gives a TextColor container with HighlightContentColor
            // content, and false gives SubtitleColor at 30% alpha with TextColor content.
            Button(
                    onClick = onRegister,
                    colors = ButtonDefaults.colors(
                            containerColor = if (keyPressed) TextColor else SubtitleColor.copy(
                                    alpha = 0.3f
                            ),
                            contentColor = if (keyPressed) HighlightContentColor else TextColor
                    ),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                    modifier = Modifier
                            .onKeyEvent {
                                // Only these keys pass through; every other key event is consumed
                                if (it.type == KeyEventType.KeyDown && (it.key == Key.Enter || it.key == Key.NumPadEnter || it.key == Key.DirectionCenter || it.key == Key.DirectionUp)
                                ) {
                                    // Any accepted key-down, including DirectionUp, marks the
                                    // button as pressed and keeps it highlighted until focus
                                    // leaves.
                                    keyPressed = true
                                    // Returning false leaves the event unconsumed, so Enter and
                                    // center still reach the button's click handling and
                                    // DirectionUp still moves focus; the other direction keys are
                                    // consumed and cannot move focus away.
                                    return@onKeyEvent false
                                } else true
                            }
                            .onFocusChanged {
                                // Clearing the flag when focus is lost resets the colors, so a
                                // later refocus starts dimmed.
                                if (!it.isFocused) keyPressed = false
                                // Focus is mirrored into the caller-owned state in the same way
                                // PasswordInput does it for its keyboard.
                                state.value = it.isFocused
                            },
            ) {
                RegisterButtonContent()
            }
        }
    }
}

/*
 * Renders an on-screen keyboard for remote-control navigation, built from focus-aware key buttons.
 * TvInputTextKeyboard keeps its own editable copy of the text in state and lays out four character
 * rows plus an action row. Each character key hands its character, the text state, the row state
 * and the shift state to CharKeyHandler. Action keys go to KeypadKeyHandler with the cancel, done
 * and change callbacks. After the first composition, focus moves to the "1" key so the remote has
 * a starting point.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.theme.FocusedContainerColor
import com.torritro.dixmax.androidtv.ui.theme.FocusedContentColor
import com.torritro.dixmax.androidtv.ui.theme.UnfocusedContainerColor
import com.torritro.dixmax.androidtv.ui.theme.UnfocusedContentColor

/**
 * Key button whose colors follow its own focus; selected is forwarded as the compact flag of the
 * label content.
 */
@Composable
fun TvInputKeyButton(
    modifier: Modifier,
    label: String,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // Set by onFocusChanged so the plain container and content colors can switch between the
    // focused and unfocused theme colors.
    val isFocused = remember { mutableStateOf(false) }

    Button(
        onClick = onClick,
        modifier = modifier.onFocusChanged {
            isFocused.value = it.isFocused
        },
        scale = ButtonDefaults.scale(),
        shape = ButtonDefaults.shape(
            shape = RoundedCornerShape(4.dp),
            disabledShape = RoundedCornerShape(4.dp),
            focusedDisabledShape = RoundedCornerShape(4.dp)
        ),
        colors = ButtonDefaults.colors(
            containerColor = if (isFocused.value) FocusedContainerColor else UnfocusedContainerColor,
            contentColor = if (isFocused.value) FocusedContentColor else UnfocusedContentColor,
            focusedContainerColor = FocusedContainerColor,
            focusedContentColor = FocusedContentColor,
        ),
        border = ButtonDefaults.border(
            focusedBorder = Border.None,
            disabledBorder = Border.None,
            focusedDisabledBorder = Border.None,
        ),
        content = {
            CenteredLabelContent(
                label = label,
                isCompact = selected
            )(this)
        },
        contentPadding = PaddingValues(0.dp),
    )
}

@Composable
fun TvInputTextKeyboard(
    modifier: Modifier = Modifier,
    text: String,
    enterKey: String = stringResource(R.string.keyboard_enter_key),
    submitKey: String = "✓",
    onTextChanged: (String) -> Unit,
    onCancel: () -> Unit,
    onDone: (String) -> Unit
) {
    // Seeded from text only on first composition. Later changes to the text argument do not reset
    // it, so the handlers' edits to this state are what the keyboard works on.
    val inputString =
        remember {
            mutableStateOf(text)
        }
    val focusRequester =
        remember {
            FocusRequester()
        }
    // This shift state and the row list below are handed to CharKeyHandler as mutable state, so
    // the handler can change which rows are drawn.
    val shiftPressed =
        remember {
            mutableStateOf(
                false
            )
        }
    val keyboardLines =
        remember {
            mutableStateOf(
                listOf("1234567890á", "qwertyuiopé", "asdfghjklíñ", "↑zxcvbnmóú")
            )
        }
    // Every key is given this square size with 4dp gaps between neighbours, both across a row and
    // between rows.
    val keyButtonSize = 32.dp
    val spaceBetweenKeys = 4.dp

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(0.25f), verticalArrangement = Arrangement.spacedBy(space = spaceBetweenKeys), horizontalAlignment = Alignment.Start) {
            // Each string becomes one row with one button per character. That makes eleven keys in
            // each of the first three rows and ten in the last, where "↑" is passed to
            // CharKeyHandler like any other character.
            keyboardLines.value.forEach { line ->
                Row(horizontalArrangement = Arrangement.spacedBy(spaceBetweenKeys), verticalAlignment = Alignment.CenterVertically) {
                    // Only the "1" key carries the FocusRequester, so the request in
                    // LaunchedEffect lands there. A row set without "1" would leave the requester
                    // unattached.
                    line.forEach { key ->
                        TvInputKeyButton(modifier = (if (key == '1') Modifier.focusRequester(focusRequester) else Modifier).weight(1f).size(keyButtonSize), label = key.toString(), onClick = { CharKeyHandler(key, inputString, onTextChanged, keyboardLines, shiftPressed)() })
                    }
                }
            }
            // Action row of space, backspace, enter and submit, with enter and submit marked
            // selected. enterKey is passed to KeypadKeyHandler as the clear key together with
            // onCancel, and submitKey together with onDone.
            Row(horizontalArrangement = Arrangement.spacedBy(spaceBetweenKeys), verticalAlignment = Alignment.CenterVertically) {
                listOf("␣", "⌫", enterKey, submitKey).forEach {
                    TvInputKeyButton(
                        onClick = {
                            KeypadKeyHandler(key = it, input = inputString, clearKey = enterKey, onClear = onCancel, submitKey = submitKey, onSubmit = onDone, onChange = onTextChanged)()
                        },
                        label = it,
                        selected = listOf(enterKey, submitKey).contains(it),
                        modifier =
                        Modifier
                            .onKeyEvent {
                                if (it.type == KeyEventType.KeyDown &&
                                    it.key == Key.DirectionDown
                                ) {
                                }
                                false
                            }
                            .size(keyButtonSize)
                            .weight(1f)
                    )
                }
            }
        }
    }

    // Keyed on Unit, so the initial focus request runs once per entry into composition, after the
    // buttons above have attached the requester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

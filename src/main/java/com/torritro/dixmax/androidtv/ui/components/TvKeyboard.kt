/*
 * Renders an on-screen TV keyboard that collects an e-mail and then a password, with the key grid
 * on the left and a preview field on the right. All input state lives in remembered holders inside
 * TvKeyboard, and each key's onClick writes to them directly. Recomposition then redraws the grid,
 * prompt and preview from that state. KeyboardKey draws one key and blocks its action when
 * disabled. The Enviar key passes the state holders and onFinish to FormStepAction, which decides
 * what a submit does in the current step.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.theme.WhiteColor

/**
 * disabled dims the whole keyboard and turns every key's click into a no-op. focusRequester gets
 * focus when Up is pressed on the top row, and onFinish is never called here directly: it only
 * reaches FormStepAction.
 */
@Composable
fun TvKeyboard(
    modifier: Modifier,
    focusRequester: FocusRequester,
    disabled: Boolean,
    onFinish: (Pair<Any?, Any?>) -> Unit,
) {
    // Holds what is typed in the current step; keys append to it or trim it, and the preview field
    // shows it.
    val text = remember { mutableStateOf("") }
    // Keeps the e-mail while the password step is shown; it is written when Cambiar a enters the
    // password step and read back when it leaves it.
    val pendingUsername = remember { mutableStateOf("") }
    // Cleared before every submit and otherwise only read or written inside FormStepAction.
    val formError = remember { mutableStateOf("") }
    // Selects the step, which decides the prompt, the placeholder, the masking of the preview and
    // what Cambiar a does.
    val isPassword = remember { mutableStateOf(false) }
    val isLetterMode = remember { mutableStateOf(true) }
    val isUpperCase = remember { mutableStateOf(false) }

    // Kept as state because the shift handler rewrites these rows. Uppercasing leaves digits, '-',
    // '_' and '↑' unchanged, so the shift key is still found by char == '↑' after toggling.
    val letters = remember {
        mutableStateOf(
            listOf(
                "1234567890",
                "qwertyuiop",
                "asdfghjkl-",
                "↑zxcvbnm_",
            ),
        )
    }

    // Contains no '↑', so the shift handler never runs while symbols are shown and this list is
    // never rewritten.
    val symbols = remember {
        mutableStateOf(
            listOf(
                "1234567890",
                "`~!@#$%^&*",
                "+-_{}|'./?",
                "()<>\\[]¿¡:",
            ),
        )
    }

    // Holds the state object itself, not its list, so the shift handler's assignment updates
    // letters and survives switching to symbols and back.
    val displayedCharSet = if (isLetterMode.value) letters else symbols

    Row(
        modifier = modifier
            .padding(horizontal = 56.dp)
            .fillMaxWidth()
            .run {
                // Dimming is only visual; KeyboardKey is what blocks the clicks.
                if (disabled) {
                    alpha(0.5f)
                } else {
                    this
                }
            },
    ) {
        // With the 0.1 spacer and the right column also weighted 0.9, each column gets 0.9/1.9,
        // about 47%, of the padded width.
        Column(modifier = Modifier.weight(0.9f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(
                    if (isPassword.value) R.string.introduceTuContrasena else R.string.introduceTuCorreo,
                ),
                color = WhiteColor,
            )
            Spacer(modifier = Modifier.height(6.dp))

            // Each string in the active set becomes one row, and each of its characters becomes
            // one key whose label and typed character are that character.
            displayedCharSet.value.forEachIndexed { rowIndex, row ->
                androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                    row.forEachIndexed { charIndex, char ->
                        val icon = if (char == '↑') {
                            // Only the shift key gets an icon; every other key shows its character
                            // as text.
                            ImageVector.vectorResource(R.drawable.ic_shift)
                        } else {
                            null
                        }

                        KeyboardKey(
                            modifier =
                            Modifier
                                .run {
                                    // Moving up from the top row hands focus back to the requester
                                    if (rowIndex == 0) {
                                        this.onKeyEvent { event ->
                                            if (event.type == KeyEventType.KeyDown &&
                                                event.key == Key.DirectionUp
                                            ) {
                                                focusRequester.requestFocus()
                                            }
                                            // Returning false leaves the event unconsumed after
                                            // focus has been requested.
                                            false
                                        }
                                    } else {
                                        this
                                    }
                                }
                                .run {
                                    // The last key of each row keeps the right arrow on the keyboard
                                    if (charIndex == row.lastIndex) {
                                        // Consumes only Right key-downs; everything else passes
                                        // through. The top row's last key, '0', gets both this
                                        // handler and the Up handler.
                                        this.onKeyEvent { event ->
                                            event.type == KeyEventType.KeyDown &&
                                                event.key == Key.DirectionRight
                                        }
                                    } else {
                                        this
                                    }
                                }
                                .run {
                                    if (char == '↑') {
                                        // The shift row has 8 single keys plus shift, 8 + 2.1 =
                                        // 10.1 weight units against 10 in the other rows. Shift is
                                        // therefore about twice a letter key's width, and that
                                        // row's keys come out slightly narrower.
                                        weight(2.1f)
                                    } else {
                                        weight(1f)
                                    }
                                }
                                .height(38.dp),
                            icon = icon,
                            label = char.toString(),
                            disabled = disabled,
                            onClick = {
                                if (char == '↑') {
                                    // The flag flips first and then every row is case-mapped from
                                    // it. For example, "qwertyuiop" becomes "QWERTYUIOP", and the
                                    // next press maps it back to lowercase.
                                    isUpperCase.value = !isUpperCase.value
                                    displayedCharSet.value = displayedCharSet.value.map { keys ->
                                        if (isUpperCase.value) keys.uppercase() else keys.lowercase()
                                    }
                                } else {
                                    // Appends the label's character, which already carries the
                                    // current case.
                                    text.value += char
                                }
                            },
                        )
                    }
                }
            }

            androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Suffixes are appended verbatim, even if the text already contains an '@'.
                val wordsListKeys = listOf("@hotmail.com", "@gmail.com", "@yahoo.com")

                // "@yahoo.com" is listed in KeyboardKey's customKeys, so Right stops at the end of
                // this row.
                wordsListKeys.forEach { key ->
                    KeyboardKey(
                        modifier =
                        Modifier
                            .weight(1f)
                            .height(38.dp),
                        label = key,
                        onClick = { text.value += key },
                        disabled = disabled,
                    )
                }
            }

            androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The first key's label names the set it switches to: "!#$" in letter mode and
                // "abc" in symbol mode.
                val wordsListKeys = listOf(
                    if (isLetterMode.value) "!#$" else "abc",
                    "@",
                    ".",
                    ".com",
                    "⌫",
                )

                // Backspace removes one character, and on empty text dropLast(1) yields "" again.
                // Every other key except the mode toggle appends its whole label, so ".com" adds
                // four characters.
                wordsListKeys.forEach { key ->
                    KeyboardKey(
                        modifier =
                        Modifier
                            .run {
                                // The "." key is half the width of its neighbours.
                                if (key == ".") {
                                    weight(0.5f)
                                } else {
                                    weight(1f)
                                }
                            }
                            .height(38.dp),
                        label = key,
                        onClick = {
                            when (key) {
                                "!#$", "abc" -> isLetterMode.value = !isLetterMode.value
                                "⌫" -> text.value = text.value.dropLast(1)
                                else -> text.value += key
                            }
                        },
                        disabled = disabled,
                    )
                }
            }

            Spacer(modifier = Modifier.height(6.dp))

            // Cambiar a is weighted 0.5 against Enviar's 1, so it takes about a third of the row.
            androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                KeyboardKey(
                    modifier =
                    Modifier
                        .weight(0.5f)
                        .height(38.dp),
                    label = stringResource(R.string.cambiarA),
                    onClick = {
                        if (isPassword.value) {
                            // Switching back discards the typed password and puts the saved e-mail
                            // back into text for editing.
                            isPassword.value = false
                            text.value = pendingUsername.value
                        } else {
                            // The e-mail must be saved before text is cleared, or it would be
                            // lost.
                            pendingUsername.value = text.value
                            text.value = ""
                            isPassword.value = true
                        }
                    },
                    disabled = disabled,
                )

                // Its label is one of KeyboardKey's customKeys, so Right stops here as the row's
                // last key.
                KeyboardKey(
                    modifier =
                    Modifier
                        .weight(1f)
                        .height(38.dp),
                    label = stringResource(R.string.enviar),
                    disabled = disabled,
                    onClick = {
                        // On the e-mail step Enviar keeps the e-mail and moves on to the password
                        // step; on the password step it hands onFinish the pair (e-mail, password).
                        formError.value = ""
                        FormStepAction(isPassword, text, formError, pendingUsername, onFinish)()
                    },
                )
            }
        }

        // Separates the keyboard from the preview column.
        Spacer(modifier = Modifier.weight(0.1f))

        Column(modifier = Modifier.weight(0.9f)) {
            Spacer(modifier = Modifier.height(40.dp))
            // Masking only changes how text is displayed; text itself holds the password as typed.
            placeholderTextField(
                text = text.value,
                transformation =
                if (isPassword.value) {
                    PasswordVisualTransformation()
                } else {
                    VisualTransformation.None
                },
                placeholder = stringResource(if (isPassword.value) R.string.passwordPlaceholder else R.string.emailPlaceholder),
            )
        }
    }
}

/**
 * Draws one key as a TV Button with 4dp rounded corners in every state, a translucent white fill,
 * no borders and no padding. When an icon is given it replaces the label text, and the label
 * becomes the icon's content description.
 */
@Composable
fun KeyboardKey(
    modifier: Modifier,
    label: String,
    icon: ImageVector? = null,
    disabled: Boolean,
    onClick: () -> Unit,
) {
    // When disabled, the Button still receives clicks but runs an empty lambda, so no state
    // changes.
    val trueOnClick =
        if (!disabled) {
            onClick
        } else {
            {}
        }

    // Rightmost keys of the rows below the character grid swallow the right arrow so focus stays
    // on the keyboard; the grid's rows do this for their last key in TvKeyboard.
    val customKeys =
        listOf(
            "⌫",
            "@yahoo.com",
            stringResource(R.string.enviar),
        )

    Button(
        onClick = trueOnClick,
        modifier =
        modifier.run {
            // Keys are matched by label text, so every key whose label is in customKeys gets this
            // handler, wherever it sits.
            if (label in customKeys) {
                // Returns true only for a Right key-down, consuming it; all other events pass on.
                onKeyEvent {
                    it.type == KeyEventType.KeyDown &&
                        it.key == Key.DirectionRight
                }
            } else {
                this
            }
        },
        scale = ButtonDefaults.scale(),
        shape = ButtonDefaults.shape(
            RoundedCornerShape(4.dp),
            RoundedCornerShape(4.dp),
            RoundedCornerShape(4.dp),
        ),
        colors = ButtonDefaults.colors(
            containerColor = WhiteColor.copy(alpha = 0.2f),
            contentColor = WhiteColor,
        ),
        border = ButtonDefaults.border(
            focusedBorder = Border.None,
            pressedBorder = Border.None,
            disabledBorder = Border.None,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // The shift key reaches this branch with label "↑", which becomes its content description.
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = label)
        } else {
            Text(text = label)
        }
    }
}

/*
 * Draws an on-screen register keyboard for a TV remote: a grid of character keys, rows of text
 * shortcuts, and Atrás and Enviar keys, next to a read-only field showing what has been typed. All
 * keys edit one shared text state; the step state says which value is being entered, and values
 * keeps the text already stored for each step. Helper actions (KeyboardKeyHandler, TextKeyAction,
 * KeyPressAction, KeyboardInputAction, FormStepAction) receive the state objects and change them
 * directly, so this function only reads them back on recomposition. KeyboardKey gives every key
 * the same flat button style.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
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
 * Register keyboard: four steps typed one after the other on the same keys (1 e-mail, 2 user name,
 * 3 password, 4 password again). Enviar stores the step's text and moves on (FormStepAction mode
 * 1); at step 4 the four values go to onLoginSelected. Atrás goes back one step with its text.
 */
@Composable
fun TvKeyboardRegister(onLoginSelected: (String, String, String, String) -> Unit) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    val text = remember { mutableStateOf("") }
    // Steps run from 1 to 4; values maps a step number to the text stored for it.
    val step = remember { mutableIntStateOf(1) }
    val values = remember { mutableStateOf(mapOf<Int, String>()) }
    val isLetterMode = remember { mutableStateOf(true) }
    val isUpperCase = remember { mutableStateOf(false) }
    // The rows are kept in state so KeyboardKeyHandler, which receives the displayed set, can
    // replace them; '↑' is the shift key drawn as an icon.
    val letters = remember { mutableStateOf(listOf("1234567890", "qwertyuiop", "asdfghjkl-", "↑zxcvbnm_")) }
    val symbols = remember { mutableStateOf(listOf("1234567890", "`~!@#$%^&*", "+-_{}|'./?", "()<>\\[]¿¡:")) }
    // Selects the state holder, not its rows, so the handlers can write to whichever set is on
    // screen.
    val displayedCharSet = if (isLetterMode.value) letters else symbols
    // Steps 3 and 4 mask the text and show the password placeholder.
    val isPassword = step.intValue >= 3

    Row(modifier = Modifier.padding(horizontal = 56.dp).fillMaxWidth()) {
        Column(modifier = Modifier.weight(0.9f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Any step other than 1 to 3, which here means 4, shows the repeat-password prompt.
            Text(
                text = stringResource(
                    when (step.intValue) {
                        1 -> R.string.introduceTuCorreo
                        2 -> R.string.register_username_prompt
                        3 -> R.string.introduceTuContrasena
                        else -> R.string.register_password_repeat_prompt
                    }
                ),
                color = WhiteColor,
            )
            Spacer(modifier = Modifier.height(6.dp))
            displayedCharSet.value.forEachIndexed { rowIndex, row ->
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                    row.forEachIndexed { index, char ->
                        KeyboardKey(
                            modifier = Modifier
                                .then(if (rowIndex == 0 && index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                                .weight(if (char == '↑') 2.1f else 1f)
                                .height(38.dp),
                            text = char.toString(),
                            icon = if (char == '↑') ImageVector.vectorResource(R.drawable.ic_shift) else null,
                            onClick = KeyboardKeyHandler(char, text, displayedCharSet, isUpperCase, 0),
                        )
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Appends a whole domain using TextKeyAction mode 0; ".com" below uses mode 1 of
                // the same action.
                listOf("@hotmail.com", "@gmail.com", "@yahoo.com").forEach { key ->
                    KeyboardKey(Modifier.weight(1f).height(38.dp), key, onClick = TextKeyAction(text, key, 0))
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The first key is labelled with the set it switches to: "!#$" while letters show,
                // "abc" while symbols show.
                listOf(if (isLetterMode.value) "!#$" else "abc", "@", ".", ".com", "⌫").forEach { key ->
                    val action: () -> Any? = when (key) {
                        "@", "." -> KeyPressAction(text, key[0])
                        ".com" -> TextKeyAction(text, key, 1)
                        "⌫" -> KeyboardInputAction(key, text, isLetterMode, 1)
                        else -> KeyboardInputAction(key, text, isLetterMode, 0)
                    }
                    // The wrapper turns the action's () -> Any? into the () -> Unit that
                    // KeyboardKey needs; "." is half as wide as its neighbours.
                    KeyboardKey(Modifier.weight(if (key == ".") 0.5f else 1f).height(38.dp), key, onClick = { action() })
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                KeyboardKey(Modifier.weight(0.5f).height(38.dp), stringResource(R.string.register_back), onClick = {
                    // One step back, showing the value stored for that step.
                    if (step.intValue != 1) {
                        // Going from step 3 to step 2 shows the stored user name, or "" if none
                        // was stored; text not yet sent on the current step is lost.
                        step.intValue -= 1
                        text.value = values.value[step.intValue] ?: ""
                    }
                })
                // FormStepAction passes its four values untyped; each is cast to String before
                // onLoginSelected, and a non-String value would throw ClassCastException.
                KeyboardKey(
                    Modifier.weight(1f).height(38.dp),
                    stringResource(R.string.enviar),
                    onClick = FormStepAction(text, step, context, values) { email, username, password, repeat ->
                        onLoginSelected(email as String, username as String, password as String, repeat as String)
                    },
                )
            }
        }

        // The two columns take 0.9 each with 0.1 between them, so the keyboard and the field get
        // equal widths.
        Spacer(modifier = Modifier.weight(0.1f))

        Column(modifier = Modifier.weight(0.9f)) {
            Spacer(modifier = Modifier.height(40.dp))
            // The field only shows the shared text; input reaches it solely through the keys on
            // the left.
            placeholderTextField(
                text = text.value,
                transformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                placeholder = stringResource(
                    if (isPassword) R.string.passwordPlaceholder
                    else if (step.intValue == 2) R.string.usernamePlaceholder
                    else R.string.emailPlaceholder
                ),
            )
        }
    }

    // Keyed on Unit, so it runs once after the first composition, when the requester is already
    // attached to the first key.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * Every key has the same look: a 20% white fill, 4 dp corners and no border in any state; when an
 * icon is given it replaces the label, and the text is used as the icon's content description.
 */
@Composable
fun KeyboardKey(modifier: Modifier = Modifier, text: String, icon: ImageVector? = null, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        scale = ButtonDefaults.scale(),
        shape = ButtonDefaults.shape(RoundedCornerShape(4.dp), RoundedCornerShape(4.dp), RoundedCornerShape(4.dp)),
        colors = ButtonDefaults.colors(containerColor = WhiteColor.copy(alpha = 0.2f), contentColor = WhiteColor),
        border = ButtonDefaults.border(focusedBorder = Border.None, pressedBorder = Border.None, disabledBorder = Border.None),
        contentPadding = PaddingValues(0.dp),
    ) {
        if (icon != null) Icon(imageVector = icon, contentDescription = text) else Text(text = text)
    }
}

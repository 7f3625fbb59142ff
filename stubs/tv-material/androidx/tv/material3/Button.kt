// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is not served at any version):
// only what the app uses, written from its calls. See README.md, "Stand-ins".
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * A TV button: colours, shape, border and scale switch when it (or a focus target that the caller
 * put in [modifier]) has focus or is pressed, and its content colour reaches [Text] and [Icon].
 * Enter, NumPadEnter and DPad centre click it.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    border: ButtonBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    var focused by remember { mutableStateOf(false) }
    val pressed by interactionSource.collectIsPressedAsState()
    val currentShape = shape.of(enabled, focused, pressed)
    val currentBorder = border.of(enabled, focused, pressed)
    val currentScale = scale.of(enabled, focused, pressed)
    Row(
        Modifier
            .onFocusChanged { focused = it.hasFocus }
            .then(modifier)
            .graphicsLayer { scaleX = currentScale; scaleY = currentScale }
            .clip(currentShape)
            .background(colors.container(enabled, focused, pressed), currentShape)
            .borderIfAny(currentBorder.border, currentShape)
            // A focus target in the caller's modifier takes focus before the clickable below, and
            // key events do not reach past it: the confirm keys are handled here too.
            .onKeyEvent {
                if (!enabled || (it.key != Key.Enter && it.key != Key.NumPadEnter && it.key != Key.DirectionCenter)) {
                    false
                } else {
                    if (it.type == KeyEventType.KeyUp) onClick()
                    true
                }
            }
            .clickable(interactionSource, null, enabled, role = Role.Button, onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CompositionLocalProvider(LocalContentColor provides colors.content(enabled, focused, pressed)) {
            content()
        }
    }
}

/** A [Button] with a thin outline that thickens on focus and a transparent container. */
@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.colors(containerColor = androidx.compose.ui.graphics.Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface),
    border: ButtonBorder = ButtonDefaults.border(
        border = Border(BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f))),
        focusedBorder = Border(BorderStroke(2.dp, MaterialTheme.colorScheme.onSurface))
    ),
    content: @Composable RowScope.() -> Unit
) {
    Button(onClick = onClick, modifier = modifier, colors = colors, border = border, content = content)
}

private fun Modifier.borderIfAny(stroke: BorderStroke, shape: androidx.compose.ui.graphics.Shape) =
    if (stroke.width.value <= 0f) this else border(stroke, shape)

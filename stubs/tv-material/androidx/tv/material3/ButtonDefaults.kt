// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is not served at any version):
// only what the app uses, written from its calls. See README.md, "Stand-ins".
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Defaults of [Button] and [OutlinedButton]. Unfocused a button shows its container colour; with
 * focus it grows and takes the inverted (light) colours, so the focused control stands out.
 */
object ButtonDefaults {
    val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)

    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        contentColor: Color = MaterialTheme.colorScheme.surface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.surface,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = containerColor.copy(alpha = 0.4f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.6f)
    ) = ButtonColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor
    )

    fun shape(
        shape: Shape = CircleShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape
    ) = ButtonShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale
    ) = ButtonScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)

    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
        disabledBorder: Border = border,
        focusedDisabledBorder: Border = Border(BorderStroke(2.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)))
    ) = ButtonBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)
}

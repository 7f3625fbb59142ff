// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is not served at any version):
// only what the app uses, written from its calls. See README.md, "Stand-ins".
package androidx.tv.material3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

// The look of a button in each of its states; ButtonDefaults builds them. `of` picks the value
// for the state: disabled first, then pressed, then focused.

class ButtonColors internal constructor(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color
) {
    internal fun container(enabled: Boolean, focused: Boolean, pressed: Boolean) =
        pick(enabled, focused, pressed, containerColor, focusedContainerColor, pressedContainerColor, disabledContainerColor)

    internal fun content(enabled: Boolean, focused: Boolean, pressed: Boolean) =
        pick(enabled, focused, pressed, contentColor, focusedContentColor, pressedContentColor, disabledContentColor)
}

class ButtonShape internal constructor(
    val shape: Shape,
    val focusedShape: Shape,
    val pressedShape: Shape,
    val disabledShape: Shape,
    val focusedDisabledShape: Shape
) {
    internal fun of(enabled: Boolean, focused: Boolean, pressed: Boolean) = when {
        !enabled -> if (focused) focusedDisabledShape else disabledShape
        else -> pick(true, focused, pressed, shape, focusedShape, pressedShape, disabledShape)
    }
}

class ButtonScale internal constructor(
    val scale: Float,
    val focusedScale: Float,
    val pressedScale: Float,
    val disabledScale: Float,
    val focusedDisabledScale: Float
) {
    internal fun of(enabled: Boolean, focused: Boolean, pressed: Boolean) = when {
        !enabled -> if (focused) focusedDisabledScale else disabledScale
        else -> pick(true, focused, pressed, scale, focusedScale, pressedScale, disabledScale)
    }
}

class ButtonBorder internal constructor(
    val border: Border,
    val focusedBorder: Border,
    val pressedBorder: Border,
    val disabledBorder: Border,
    val focusedDisabledBorder: Border
) {
    internal fun of(enabled: Boolean, focused: Boolean, pressed: Boolean) = when {
        !enabled -> if (focused) focusedDisabledBorder else disabledBorder
        else -> pick(true, focused, pressed, border, focusedBorder, pressedBorder, disabledBorder)
    }
}

private fun <T> pick(enabled: Boolean, focused: Boolean, pressed: Boolean, normal: T, focusedValue: T, pressedValue: T, disabled: T) =
    when {
        !enabled -> disabled
        pressed -> pressedValue
        focused -> focusedValue
        else -> normal
    }

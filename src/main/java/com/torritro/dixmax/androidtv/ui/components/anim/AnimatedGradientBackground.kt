package com.torritro.dixmax.androidtv.ui.components.anim

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.torritro.dixmax.androidtv.ui.theme.Moradito

/**
 * A Box with either a fading gradient or a solid color. The visible and animated flags only
 * matter when color is null.
 */
@Composable
@JvmName("AnimatedGradientBackground")
fun AnimatedGradientBackground(
    modifier: Modifier = Modifier,
    visible: Boolean,
    animated: Boolean = false, // Controla si la opacidad se anima
    color: Color? = null,
    gradientColor: Color,
    content: @Composable BoxScope.() -> Unit
) {
    // Calculamos la opacidad del gradiente
    // Si es "animated", usamos la animación
    // Si no, usamos el valor directo booleano
    val backgroundAlpha = if (animated) {
        // Fades over 1500 ms. backgroundAlpha multiplies every stop, so at 1 the stops run 0, 0.7
        // and 0.9 for gradientColor, then 0.3, 0.5 and 0.7 for Moradito, and at 0 all are
        // transparent.
        animateFloatAsState(
            targetValue = if (visible) 1f else 0f,
            animationSpec = tween(durationMillis = 1500),
            label = "backgroundAlphaInternal"
        ).value
    } else {
        // Without animated, the gradient switches instantly between hidden and shown.
        if (visible) 1f else 0f
    }

    // A non-null color replaces the gradient entirely.
    val backgroundModifier = if (color == null) {
        // Usamos el backgroundAlpha en los colores multiplicándolo por su original
        Modifier.background(
            Brush.linearGradient(
                listOf(
                    gradientColor.copy(alpha = 0f * backgroundAlpha),
                    gradientColor.copy(alpha = 0.7f * backgroundAlpha),
                    gradientColor.copy(alpha = 0.9f * backgroundAlpha),
                    Moradito.copy(alpha = 0.3f * backgroundAlpha),
                    Moradito.copy(alpha = 0.5f * backgroundAlpha),
                    Moradito.copy(alpha = 0.7f * backgroundAlpha),
                )
            )
        )
    } else {
        // Color sólido con forma rectangular
        Modifier.background(color, RectangleShape)
    }

    // The background is chained after the caller's modifier, so padding given there shrinks the
    // painted area.
    Box(
        modifier = modifier.then(backgroundModifier),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

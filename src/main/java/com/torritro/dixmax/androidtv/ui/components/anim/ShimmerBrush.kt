/*
 * Draws a loading shimmer: a Box whose background is a translucent white diagonal gradient that
 * sweeps across it in a loop. The Box writes its measured size into remembered state. An infinite
 * transition then moves the gradient's start from minus the width to plus the width over each 1200
 * ms cycle, restarting from the left every time.
 */
package com.torritro.dixmax.androidtv.ui.components.anim

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

@Composable
fun ShimmerBackground(modifier: Modifier, shape: Shape = RoundedCornerShape(8)) {
    // Starts at zero, so both animation bounds are 0 and the gradient does not move until the
    // first size is reported.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition()
    val animValue = transition.animateFloat(
        initialValue = -size.value.width.toFloat(), targetValue = size.value.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
    )
    // The band spans 0.6 of the width across and the full height down. For example, width 200,
    // height 100 and animValue -200 give start (-200, 0) and end (-80, 100).
    val brush = Brush.linearGradient(
        colors = listOf(
            Color.White.copy(alpha = 0.3f),
            Color.White.copy(alpha = 0.15f),
            Color.White.copy(alpha = 0.3f),
        ),
        start = Offset(animValue.value, 0f),
        end = Offset(animValue.value + size.value.width * 0.6f, size.value.height.toFloat())
    )
    Box(
        modifier = modifier
            .onSizeChanged { size.value = it }
            .background(brush, shape),
    )
}

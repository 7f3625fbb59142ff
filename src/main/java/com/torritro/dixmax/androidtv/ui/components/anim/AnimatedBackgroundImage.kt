package com.torritro.dixmax.androidtv.ui.components.anim

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition

/**
 * Background image that slowly zooms and pans while animate is true, then eases back to its rest
 * position when animate turns false.
 */
@Composable
fun AnimatedBackgroundImage(
    imageUrl: String?,
    animate: Boolean,
    durationMillis: Long = 12000
) {
    val context = LocalContext.current

    // Efecto "Breathing" con paneo
    val scale by animateFloatAsState(
        targetValue = if (animate) 1.25f else 1.0f, // 25% más grande al animar
        animationSpec = tween(
            durationMillis = durationMillis.toInt(), // 12 segundos de ciclo por defecto
            easing = FastOutSlowInEasing
        ),
        label = "scaleAnim"
    )

    // Uses the same tween duration and easing as the scale, so the zoom and the 30 px pan finish
    // together.
    val offsetX by animateFloatAsState(
        targetValue = if (animate) -30f else 0f, // Paneo de 30 píxeles hacia la izquierda
        animationSpec = tween(
            durationMillis = durationMillis.toInt(),
            easing = FastOutSlowInEasing
        ),
        label = "offsetXAnim"
    )

    // When the URL is null nothing is drawn, not even a placeholder.
    if (imageUrl != null) {
        // The 2000 ms crossfade runs when the image loads, separate from the zoom. Scale and
        // offset are applied in the graphics layer, so the layout size stays fillMaxSize.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .transitionFactory(CrossfadeTransition.Factory(2000))
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = offsetX
                )
        )
    }
}

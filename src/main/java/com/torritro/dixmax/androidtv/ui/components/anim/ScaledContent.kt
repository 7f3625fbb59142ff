/*
 * Enlarges its content by 15 percent while clipped is true and keeps it at normal size otherwise,
 * animating the change over 500 ms only when enabled is true.
 */
package com.torritro.dixmax.androidtv.ui.components.anim

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

@Composable
fun ScaledContent(clipped: Boolean, enabled: Boolean, modifier: Modifier, content: @Composable () -> Unit) {
    val scale = if (enabled) {
        // The animation exists only in this branch, so turning enabled on starts it at the current
        // target with no transition.
        val animatedScale by animateFloatAsState(if (clipped) 1.15f else 1.0f, tween(500), label = "scaleAnim")
        animatedScale
    } else {
        if (clipped) 1.15f else 1.0f
    }
    Box(modifier.scale(scale), contentAlignment = Alignment.TopStart) { content() }
}

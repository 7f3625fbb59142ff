/*
 * Draws a flat horizontal progress bar: a full-width track box whose height is radius, and inside
 * it a box filled in the indicator color across a fraction of that width.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torritro.dixmax.androidtv.ui.theme.PrimaryColor
import com.torritro.dixmax.androidtv.ui.theme.TrackColor

/**
 * size goes to fillMaxWidth(fraction), so 0.25f fills a quarter of the track width; radius sets
 * the bar's height, while the corners are always rounded at 4 dp.
 */
@Composable
@JvmName("ProgressIndicator")
fun ProgressIndicator(
	size: Float,
	modifier: Modifier = Modifier,
	color: Color = TrackColor,
	indicatorColor: Color = PrimaryColor,
	radius: Dp = 4.dp
) {
	Box(
		modifier = modifier
			.fillMaxWidth()
			.height(radius)
			.background(color = color, shape = RoundedCornerShape(4.dp))
	) {
		// Filled part, as wide as the given fraction of the track
		Box(
			modifier = Modifier
				.fillMaxHeight()
				.fillMaxWidth(size)
				.background(color = indicatorColor, shape = RoundedCornerShape(4.dp))
		)
	}
}

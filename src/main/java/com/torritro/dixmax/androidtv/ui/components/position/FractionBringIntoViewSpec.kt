/*
 * Scrolls a lazy layout so the item's start lands at fraction of the container; if the item would
 * then overflow, it is pulled back to end flush with the container's end.
 */
package com.torritro.dixmax.androidtv.ui.components.position

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

@OptIn(ExperimentalFoundationApi::class)
class FractionBringIntoViewSpec(private val fraction: Float) : BringIntoViewSpec {
    @OptIn(ExperimentalFoundationApi::class)
    override fun calculateScrollDistance(
        offset: Float,
        size: Float,
        containerSize: Float
    ): Float {
        val sizeScaled = size * 0f // alignment 0f

        val targetOffsetStart = fraction * containerSize - sizeScaled

        // For example, with container 1000, fraction 0.3 and item 800, the start is 300, which
        // leaves 700 < 800, so the target becomes 200.
        val targetOffset = if ((size <= containerSize) && (containerSize - targetOffsetStart < size)) {
            containerSize - size
        } else {
            targetOffsetStart
        }

        return offset - targetOffset
    }
}

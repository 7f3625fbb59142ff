/*
 * Puts a FractionBringIntoViewSpec into LocalBringIntoViewSpec for the wrapped content, so
 * bring-into-view scrolling inside it aims items at the given fraction of their container.
 */
package com.torritro.dixmax.androidtv.ui.components.position

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PositionFocusedItemInLazyLayout(
    fraction: Float,
    content: @Composable () -> Unit
) {
    // It is remembered without a key, so the spec built from the first fraction is kept across
    // recompositions.
    val bringIntoViewSpec = remember { FractionBringIntoViewSpec(fraction) }
    
    CompositionLocalProvider(
        LocalBringIntoViewSpec provides bringIntoViewSpec,
        content = content
    )
}

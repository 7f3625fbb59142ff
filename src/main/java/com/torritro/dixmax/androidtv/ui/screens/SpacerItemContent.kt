/*
 * Emits a blank vertical gap as a lazy list item, 10 dp tall for kinds 0 and 1 and 250 dp for
 * every other kind.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerItemContent(private val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = when (kind) {
        0, 1 -> Spacer(Modifier.height(10.dp))
        else -> Spacer(Modifier.height(250.dp))
    }
}

package com.torritro.dixmax.androidtv.ui.components.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity

/**
 * For the column of poster rows: the rows move only as far as focus brings them (each screen
 * keeps the focused row at a fixed place), so a vertical fling is taken here and never carries
 * the column past that place. Horizontal flings of the rows pass through.
 */
fun Modifier.snapVerticalScroll(): Modifier = composed {
    // A new connection object is built on every call.
    val conn = object : NestedScrollConnection {
        override suspend fun onPreFling(available: Velocity): Velocity = Velocity(0f, available.y)
    }
    nestedScroll(conn, null)
}

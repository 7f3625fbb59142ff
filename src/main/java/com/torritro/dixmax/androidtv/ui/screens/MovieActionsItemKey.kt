/*
 * Maps a list index to a null key, reading items[index] first so that an out-of-range index
 * throws.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

class MovieActionsItemKey(
  val items: ArrayList<Pair<Pair<String, () -> Unit>, ImageVector>>
) : Function1<Int, Any?> {
  override operator fun invoke(index: Int): Any? {
    items[index]
    return null
  }
}

/*
 * Renders one row of a lazy list of movie action buttons, taking the label, action and icon from
 * items at the given index. The play button is recognized by its PlayArrow icon. Only the play
 * button gets the icon size and the focus requester. When movie.available is false, the play
 * button shows the not-available text and its click does nothing. Each row's opacity follows the
 * shared focusedIndex state.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ButtonDefaults
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.ui.components.FocusableButton

class MovieActionsItemContent(
  val items: ArrayList<Pair<Pair<String, () -> Unit>, ImageVector>>,
  val focusedIndex: MutableIntState,
  val movie: Ficha,
  val iconSize: Float?,
  val focusRequester: FocusRequester
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    // Each entry is ((label, action), icon). An index outside items throws
    // IndexOutOfBoundsException.
    val item = items[index]
    val text = item.first
    val icon = item.second
    // The icon is compared by equality with the shared PlayArrow vector, so a row with any other
    // icon is an ordinary action button.
    val isPlayButton = icon == Icons.Filled.PlayArrow
    // Only the row whose index equals focusedIndex is fully opaque. With focusedIndex 2, row 2
    // draws at 1.0 and every other row at 0.4.
    val modifier = (if (focusedIndex.intValue == index) Modifier.alpha(1.0F) else Modifier.alpha(0.4F))
      .fillMaxWidth(0.9F)
    val label = if (isPlayButton && !movie.available) stringResource(R.string.not_available) else text.first
    // The click handler is rebuilt only when its inputs change.
    val onClick = remember(isPlayButton, movie, text) {
      {
        if (isPlayButton) {
          if (movie.available) {
            text.second()
          }
        } else {
          text.second()
        }
      }
    }
    FocusableButton(
      modifier = modifier,
      shape = ButtonDefaults.shape(shape = RoundedCornerShape(6)),
      text = label,
      icon = icon,
      iconSize = if (isPlayButton) iconSize else null,
      contentColor = Color.Transparent,
      contentPadding = PaddingValues(0.dp),
      focusRequester = if (isPlayButton) focusRequester else null,
      textSize = 18,
      fontWeight = FontWeight.Normal,
      badge = index,
      selectedState = focusedIndex,
      onClick = onClick
    )
  }
}

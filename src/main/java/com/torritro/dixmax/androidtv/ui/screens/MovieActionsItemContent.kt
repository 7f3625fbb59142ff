package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.filled.PlayArrowKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ButtonDefaults
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.ui.components.FocusableButton

class MovieActionsItemContent(
  val items: ArrayList<Pair<Pair<String, () -> Unit>, ImageVector>>,
  val focusedIndex: MutableIntState,
  val movie: Ficha,
  val iconSize: Float?,
  val focusRequester: FocusRequester
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override operator fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    // Bits 0x6 track the scope and bits 0x30 track the index; caller-supplied bits are kept as
    // they are.
    var dirty = changed
    // Record which parameters changed since the last composition
    if ((changed and 0x6) == 0) {
      dirty = (if (composer.L(scope)) 0x4 else 0x2) or changed
    }
    if ((changed and 0x30) == 0) {
      dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
    }
    if (composer.D(dirty and 0x1, (dirty and 0x93) != 146)) {
      // Throws IndexOutOfBoundsException if the index is past the end of items.
      val item = items[index]
      val itemFlags = dirty and 0x7e
      composer.M(1358866538)
      val text = item.first
      val icon = item.second
      // The play button is recognised only by its icon. This flag decides its label, icon size,
      // focus requester and click guard.
      val isPlayButton = icon == PlayArrowKt.a()
      val modifier = SizeKt.d(
        if (focusedIndex.intValue == index) Modifier.alpha(1.0F) else Modifier.alpha(0.4F),
        0.9F
      )
      val shape = ButtonDefaults.d(RoundedCornerShapeKt.a(6), null, null, 30)
      val backgroundColor = Color.h
      // When the movie is unavailable, the play button shows a string resource instead of its own
      // text.
      val label = if (isPlayButton) {
        if (movie.available) {
          composer.M(736597197)
          composer.E()
          text.first
        } else {
          composer.M(736597587)
          val unavailableText = StringResources_androidKt.a(composer, 0x7f120205)
          composer.E()
          unavailableText
        }
      } else text.first
      // Only the play button gets the icon size and focus requester; other buttons get null for
      // both.
      val buttonIconSize = if (isPlayButton) iconSize else null
      val fontWeight = FontWeight.p
      val padding = PaddingValues(0.dp)
      val requester = if (isPlayButton) focusRequester else null
      // Reuse the remembered click handler unless its inputs changed
      val invalid = composer.changed(isPlayButton) or composer.l(movie) or composer.L(text)
      var onClick = composer.g()
      // The handler is also built on first composition, when nothing has been remembered yet.
      if (invalid || onClick === Composer.Empty) {
        onClick = {
          if (isPlayButton) {
            if (movie.available) {
              text.second()
            }
          } else {
            text.second()
          }
        }
        composer.F(onClick)
      }
      FocusableButton(
        modifier,
        shape,
        label,
        icon,
        buttonIconSize,
        0L,
        backgroundColor,
        0L,
        0L,
        padding,
        requester,
        0.0F,
        0.0F,
        18,
        fontWeight,
        index,
        focusedIndex,
        null,
        onClick as () -> Unit,
        composer,
        806879232,
        itemFlags shl 12 and 0x70000 or 0x186c00,
        137632
      )
      composer.E()
    } else {
      composer.v()
    }
  }
}

package com.torritro.dixmax.androidtv.ui.components

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.palette.graphics.Palette
import coil.compose.AsyncImagePainter
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.theme.FocusedBackgroundColor

/**
 * Handlers for a poster image.
 *
 * Mode 0: on a successful image load, scales the bitmap down to 50x50 and generates its palette.
 * Mode 1: tracks focus and sets the focused background colour when focus is gained.
 * Other modes: track focus and report focus loss to the tab row.
 */
class ImageFocusHandler(
    val focused: MutableState<Boolean>,
    val viewModel: NavViewModel,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> handleImageSuccess(value)
            1 -> handleFocusChanged(value)
            else -> handleFocusLost(value)
        }
    }

    private fun handleImageSuccess(value: Any?) {
        // value must be a Success state, or the cast throws ClassCastException.
        val success = value as AsyncImagePainter.State.Success
        // Drawables that are not bitmaps are ignored and leave the colour unchanged.
        val drawable = success.result.drawable as? BitmapDrawable ?: return
        val bitmap = drawable.bitmap
        // The palette is computed from 50x50 = 2500 pixels instead of the full bitmap.
        val smallBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true)
        // generate delivers its result asynchronously, so focus is checked when the palette
        // arrives. A poster that lost focus meanwhile does not change the colour, and nothing
        // changes without a vibrant swatch.
        Palette.Builder(smallBitmap).generate { palette ->
            val vibrant = palette?.vibrantSwatch?.rgb ?: return@generate
            if (focused.value) {
                viewModel.setBackgroundColor(Color(vibrant))
            }
        }
    }

    private fun handleFocusChanged(value: Any?) {
        val focusState = value as FocusState
        // hasFocus is also true when a child holds focus, unlike the isFocused check in the other
        // mode.
        focused.value = focusState.hasFocus
        if (focusState.hasFocus) {
            viewModel.setBackgroundColor(FocusedBackgroundColor)
        }
    }

    private fun handleFocusLost(value: Any?) {
        val focusState = value as FocusState
        // Any loss of direct focus is reported, even if a child still holds focus.
        focused.value = focusState.isFocused
        if (!focusState.isFocused) {
            viewModel.updateFocusFromTabRow(false)
        }
    }
}

/*
 * Draws a TV list row with an optional checkbox and a bold label, and animates its colors between
 * a focused and an unfocused palette. Focus changes set isFocused, which drives all four animated
 * colors, and are also passed on to the caller. The checked value is kept in local state: confirm
 * keys and the inner Checkbox both update it and report the new value through onCheckedChange,
 * while a new checked argument replaces it. With ownFocusRequester set, the row attaches its own
 * FocusRequester and, if the checkbox is shown, requests focus after the first frame.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.CheckboxDefaults
import androidx.tv.material3.Checkbox
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.ui.theme.AccentColor
import com.torritro.dixmax.androidtv.ui.theme.ContentColor
import com.torritro.dixmax.androidtv.ui.theme.HighlightColor
import com.torritro.dixmax.androidtv.ui.theme.SurfaceColor

import kotlinx.coroutines.android.awaitFrame

/**
 * Focusable row that keeps its own copy of the checked state and flips it on confirm keys. When
 * disabled is true, the row is drawn at half alpha and confirm keys stop toggling.
 */
@Composable
fun FocusableCheckbox(
	modifier: Modifier,
	text: String,
	checked: Boolean,
	disabled: Boolean = false,
	showCheckbox: Boolean = true,
	ownFocusRequester: Boolean = false,
	padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
	onFocusChanged: (FocusState) -> Unit = {},
	onCheckedChange: (Boolean) -> Unit
) {

	// Only onFocusChanged sets this, and it starts false, so the first composition uses the
	// unfocused colors.
	var isFocused by remember { mutableStateOf(false) }
	// Seeded from checked and reseeded whenever checked changes; the showCheckbox effect below can
	// also set it.
	var isChecked by remember(checked) { mutableStateOf(checked) }

	// Created once for this row; it is attached and asked for focus only when ownFocusRequester is
	// true.
	val focusRequester = remember { FocusRequester() }
	// Each animated color retargets whenever isFocused flips and fades over 300 ms.
	val textColor by animateColorAsState(
		targetValue = if (isFocused) ContentColor else HighlightColor,
		animationSpec = tween(300), label = "textColor"
	)

	val checkboxContentColor by animateColorAsState(
		targetValue = if (isFocused) AccentColor else HighlightColor,
		animationSpec = tween(300), label = "checkboxContentColor"
	)

	val backgroundColor by animateColorAsState(
		targetValue = if (isFocused) HighlightColor else SurfaceColor,
		animationSpec = tween(300), label = "backgroundColor"
	)

	val checkmarkColor by animateColorAsState(
		targetValue = if (isFocused) HighlightColor else ContentColor,
		animationSpec = tween(300), label = "checkmarkColorColor"
	)


	// The key and focus handlers sit before focusable(), so they see the focus node it creates;
	// background comes before padding, so the pill also covers the padded area.
	Row(
		modifier = modifier
			.then(if (ownFocusRequester) Modifier.focusRequester(focusRequester) else Modifier)
			.alpha(if (disabled) 0.5f else 1f)
			.onKeyEvent { keyEvent ->
				// Confirm keys are consumed; they only toggle when the flag is off
				if (keyEvent.type == KeyEventType.KeyDown) {
					when (keyEvent.key) {
						Key.Enter, Key.NumPadEnter, Key.DirectionCenter -> {
							if (!disabled) {
								// The local copy flips before the callback runs, so the caller
								// gets the new value; false becomes true and then
								// onCheckedChange(true) is called.
								isChecked = !isChecked
								onCheckedChange(isChecked)
							}
							// This returns true even when disabled, so the key is still consumed.
							true
						}

						else -> false
					}
				} else false
			}
			.onFocusChanged { focusState ->
				isFocused = focusState.isFocused
				// isFocused is updated first, so the colors retarget whether or not the caller's
				// handler does anything.
				onFocusChanged(focusState)
			}
			.background(backgroundColor, shape = RoundedCornerShape(50.dp))
			.clip(RoundedCornerShape(50.dp))
			.padding(padding)
			.focusable(),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		// When the checkbox is hidden, the 32 dp spacer equals the 24 dp box plus the 8 dp gap, so
		// labels line up with rows that do show a checkbox.
		if (showCheckbox) {
			// A click on the box writes the same local state and calls the same callback as the
			// key handler.
			Checkbox(
				checked = isChecked,
				onCheckedChange = {
					isChecked = it
					onCheckedChange(it)
				},
				modifier = Modifier.size(24.dp),
				colors = CheckboxDefaults.colors(
					checkedColor = checkboxContentColor,
					uncheckedColor = checkboxContentColor,
					checkmarkColor = checkmarkColor
				)
			)
			Spacer(modifier = Modifier.width(8.dp))
		} else {
			Spacer(modifier = Modifier.width(32.dp))
		}

		Text(
			text = text,
			color = textColor,
			fontSize = 13.sp,
			fontWeight = FontWeight.Bold,
			lineHeight = 16.sp
		)
	}

	// Keyed on Unit, so this runs once when the row enters composition; awaitFrame lets the
	// focusRequester modifier attach before requestFocus is called.
	LaunchedEffect(Unit) {
		if (ownFocusRequester && showCheckbox) {
			awaitFrame()
			focusRequester.requestFocus()
		}
	}

	// This reruns whenever showCheckbox changes, and it can only set the local state to true,
	// never to false.
	LaunchedEffect(showCheckbox) {
		if (checked && showCheckbox && ownFocusRequester) {
			isChecked = true
		}
	}
}

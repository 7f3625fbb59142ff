/*
 * Compose buttons for a TV interface that change scale and colour when they gain or lose focus.
 * FocusableButton reads the config LiveData from AppConfigViewModel to decide whether its scale
 * animates, and can copy its badge into a shared selectedState. TextButton and SeasonButtonItem
 * animate background and text colours over 300 ms, and a selected or enabled state outranks focus
 * for the background. They report focus changes to callers through callbacks. FocusableButton and
 * SeasonButtonItem can claim focus on first composition, and both wait one frame before asking for
 * it.
 */
@file:JvmName("ButtonsKt")

package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonShape
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.ui.theme.AccentColor
import com.torritro.dixmax.androidtv.ui.theme.ButtonBackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.HighlightColor
import com.torritro.dixmax.androidtv.ui.theme.OnHighlightColor
import kotlinx.coroutines.android.awaitFrame

@Composable
@JvmName("FocusableButton")
fun FocusableButton(
  modifier: Modifier,
  shape: ButtonShape = ButtonDefaults.shape(),
  text: String,
  icon: ImageVector? = null,
  iconSize: Float? = null,
  containerColor: Color = HighlightColor,
  contentColor: Color = OnHighlightColor,
  focusedContainerColor: Color = AccentColor.copy(alpha = 0.65f),
  focusedContentColor: Color = containerColor,
  contentPadding: PaddingValues? = null,
  focusRequester: FocusRequester? = null,
  scaleFocused: Float = 1.05f,
  scaleUnfocused: Float = 1.0f,
  textSize: Int = 15,
  fontWeight: FontWeight? = FontWeight.W500,
  badge: Int? = null,
  selectedState: MutableState<Int>? = null,
  model: AppConfigViewModel = hiltViewModel(),
  onClick: () -> Unit
) {
  val appContext = LocalContext.current

  // The value stays null until the LiveData emits, so the first frames use the unanimated branch
  // below.
  val config = model.config.observeAsState(null).value
  val focused = remember { mutableStateOf(false) }
  // With the defaults, a focused button targets 1.05 and an unfocused one targets 1.0. The change
  // is animated over 300 ms only when animationsEnabled is true; otherwise the scale jumps
  // straight to the target.
  val currentScale = if (config?.animationsEnabled == true) {
    animateFloatAsState(
      if (focused.value) scaleFocused else scaleUnfocused,
      tween(300),
      label = "buttonScale"
    ).value
  } else {
    if (focused.value) scaleFocused else scaleUnfocused
  }

  // An explicit contentPadding always wins. Without one, buttons with an icon get tighter padding
  // (6/1 dp) than text-only buttons (7/5 dp).
  val padding = contentPadding ?: (if (icon != null) PaddingValues(6.dp, 1.dp, 6.dp, 1.dp) else PaddingValues(7.dp, 5.dp, 7.dp, 5.dp))
  // While focused, both slots use containerColor and contentColor. While unfocused, the unfocused
  // slots get focusedContainerColor and focusedContentColor instead. With the defaults, the
  // unfocused text therefore takes containerColor.
  val buttonColors = ButtonDefaults.colors(
    containerColor = if (focused.value) containerColor else focusedContainerColor,
    contentColor = if (focused.value) contentColor else focusedContentColor,
    focusedContainerColor = containerColor,
    focusedContentColor = contentColor
  )

  // The scale is applied as a draw transform on the caller's modifier, so neighbouring layout does
  // not shift when the button grows.
  val scaledModifier = modifier
    .scale(currentScale, currentScale)
    .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)

  Button(
    onClick = onClick,
    modifier = scaledModifier
      .onFocusChanged {
        // Focus drives both scale and colours.
        focused.value = it.hasFocus
        // When the button gains focus, it writes its badge into the shared selectedState so other
        // composables can see which button was focused last. Nothing is written if either value is
        // null.
        if (it.hasFocus && badge != null) selectedState?.value = badge
      },
    shape = shape,
    colors = buttonColors,
    content = {
      Row(modifier = Modifier.padding(padding), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
          Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = if (iconSize != null) Modifier.size(iconSize.dp) else Modifier
          )
        }
        // An empty text leaves an icon-only button, and the row then contains just the icon.
        if (text.isNotEmpty()) {
          Text(text = text, fontSize = textSize.sp, fontWeight = fontWeight)
        }
      }
    }
  )

  // Keyed on Unit, this runs once each time the button enters composition. onLoad is called even
  // when no focusRequester is given.
  LaunchedEffect(Unit) {
    model.onLoad(appContext)
    if (focusRequester != null) {
      // Wait one frame so the button is attached before requesting focus
      awaitFrame()
      focusRequester.requestFocus()
    }
  }
}

@Composable
@JvmName("TextButton")
fun TextButton(
  modifier: Modifier,
  text: String,
  enabled: Boolean = false,
  backgroundColor: Color = ButtonBackgroundColor,
  iconRes: Int? = null,
  onFocusChanged: (Boolean) -> Unit,
  onClick: () -> Unit
) {
  val focused = remember { mutableStateOf(false) }

  // Enabled (the active option) takes priority over focus for the background.
  val animatedBg by animateColorAsState(
    targetValue = when {
      // For example, a button that is both enabled and focused shows the accent colour at 40%
      // alpha, not HighlightColor.
      enabled -> AccentColor.copy(alpha = 0.4f)
      focused.value -> HighlightColor
      else -> backgroundColor
    },
    tween(300),
    label = "background"
  )

  // Text colour follows focus only; being enabled does not change it.
  val animatedText = animateColorAsState(
    targetValue = when {
      focused.value -> OnHighlightColor
      else -> HighlightColor
    },
    tween(300),
    label = "textColor"
  )

  val buttonColors = ButtonDefaults.colors(
    containerColor = animatedBg,
    contentColor = animatedText.value
  )

  val buttonShape = ButtonDefaults.shape(
    shape = RoundedCornerShape(50)
  )

  // The focused growth to 1.03 is done by the Button's own scale parameter, not by a modifier as
  // in FocusableButton.
  val buttonScale = ButtonDefaults.scale(
    scale = 1.0f,
    focusedScale = 1.03f
  )

  Button(
    onClick = onClick,
    modifier = modifier.onFocusChanged {
      focused.value = it.hasFocus
      // The caller is told about every change, losses included, after the local state has been
      // updated.
      onFocusChanged(it.hasFocus)
    },
    scale = buttonScale,
    shape = buttonShape,
    colors = buttonColors,
    // The icon, when given, is drawn before the label in the same row.
    content = { IconTextButtonContent(iconRes, text, animatedText)(this) }
  )
}

@Composable
fun SeasonButtonItem(
  modifier: Modifier,
  content: @Composable (Boolean) -> Unit,
  selected: Boolean,
  focused: Boolean,
  onFocus: () -> Unit
) {
  // The focused parameter only seeds this state. Because remember has no key, later changes to the
  // parameter are ignored and real focus events take over.
  val focusedState = remember { mutableStateOf(focused) }
  val focusRequester = remember { FocusRequester() }

  // Selection outranks focus, so a selected season keeps the accent background even while it is
  // focused.
  val animatedBg by animateColorAsState(
    if (selected) AccentColor.copy(alpha = 0.4f) else if (focusedState.value) HighlightColor else ButtonBackgroundColor,
    tween(300),
    label = "background"
  )

  val animatedText by animateColorAsState(
    if (focusedState.value) OnHighlightColor else HighlightColor,
    tween(300),
    label = "textColor"
  )

  val buttonColors = ButtonDefaults.colors(
    containerColor = animatedBg,
    contentColor = animatedText
  )

  val buttonShape = ButtonDefaults.shape(
    shape = RoundedCornerShape(50)
  )

  val buttonScale = ButtonDefaults.scale(
    scale = 1.0f,
    focusedScale = 1.03f
  )

  // Clicks do nothing here; the button reacts to focus only, through onFocus.
  Button(
    onClick = { },
    modifier = modifier.focusRequester(focusRequester).onFocusChanged {
      focusedState.value = it.hasFocus
      if (it.hasFocus) onFocus()
    },
    scale = buttonScale,
    shape = buttonShape,
    colors = buttonColors,
    content = { content(focusedState.value) }
  )

  // Focus is requested only if focused was true at first composition, and only once.
  LaunchedEffect(Unit) {
    if (focused) {
      // Wait one frame so the button is attached before requesting focus
      awaitFrame()
      focusRequester.requestFocus()
    }
  }
}

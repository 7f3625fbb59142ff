/*
 * Provides small stateless Compose pieces for the TV UI: a padded bullet dot, a pill-shaped text
 * badge and a display-only text box with a placeholder. Each uses fixed theme colours and sizes.
 * The text box never edits its value, so callers change what it shows by passing new text.
 */
@file:JvmName("TextsKt")

package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.ui.theme.BulletColor
import com.torritro.dixmax.androidtv.ui.theme.InputBackground
import com.torritro.dixmax.androidtv.ui.theme.PrimaryText

/**
 * The Int size is read as sp, so the default draws a 14.sp dot; horizontal padding goes on both
 * sides, adding 10.dp of width with the default 5.dp.
 */
@Composable
@JvmName("drawBullet")
internal fun drawBullet(
    size: Int = 14,
    color: Color = BulletColor,
    horizontal: Dp = 5.dp
) {
    Text(
        text = "•",
        modifier = Modifier.padding(horizontal = horizontal, vertical = 0.dp),
        color = color,
        fontSize = size.sp
    )
}

@Composable
internal fun drawBadge(text: String) {
    val size = 18.sp
    val color = PrimaryText
    // The fixed 36.dp height with a CircleShape fill of PrimaryText at 20% opacity gives a badge
    // with fully rounded ends, and wrapContentSize centres the text inside that band.
    androidx.compose.material3.Text(
        text = text,
        modifier = Modifier.height(36.dp)
            .background(color.copy(alpha = 0.2f), CircleShape)
            .wrapContentSize(Alignment.Center),
        color = color,
        fontSize = size
    )
}

@Composable
internal fun placeholderTextField(
    modifier: Modifier = Modifier,
    text: String,
    placeholder: String,
    transformation: VisualTransformation
) {
    val shape = androidx.compose.foundation.shape.RoundedCornerShape(4.dp)
    Box(
        modifier = modifier.clip(shape)
            .background(InputBackground)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val style = TextStyle(
            color = PrimaryText,
            fontSize = 20.sp
        )
        // Disabled, read-only and given a no-op onValueChange, so user input never changes the
        // field.
        BasicTextField(
            value = text,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            textStyle = style,
            singleLine = false,
            visualTransformation = transformation,
            decorationBox = { innerTextField ->
                // Show the placeholder while the field is empty
                if (text.isEmpty()) {
                    // Reuses the field's style so the placeholder matches its 20.sp size and
                    // colour.
                    Text(text = placeholder, style = style)
                }
                innerTextField()
            }
        )
    }
}

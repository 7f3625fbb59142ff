package com.torritro.dixmax.androidtv.ui.theme

import androidx.compose.ui.graphics.Color

// The lower-case colour names: a file of their own, since on the JVM their getters would clash
// with those of the capitalised names in Color.kt (getBackgroundColor for both).
val backgroundColor = Color(0xFF0D0D0D)
val surfaceColor = Color(0xFF1E1E1E)
val cardColor = Color(0xFF262626)
val gradientColor = Color(0xFF000000)
val textColor = Color(0xFFFFFFFF)
val titleColor = Color(0xFFFFFFFF)
val subtitleColor = Color(0xFFB3B3B3)
val primaryTextColor = Color(0xFFFFFFFF)
val secondaryTextColor = Color(0xFFB3B3B3)
val mutedColor = Color(0xFF808080)
val dimColor = Color(0x80000000)
val emptyTextColor = Color(0xFF9E9E9E)
val accentColor = Color(0xFFE50914)
val loadingColor = Color(0xFFE50914)
val ratingDefaultColor = Color(0xFF757575)
val rating7To11Color = Color(0xFF43A047)
val rating12To15Color = Color(0xFFFDD835)
val rating16To17Color = Color(0xFFFB8C00)
val ratingAdultColor = Color(0xFFE53935)
val ratingLightTextColor = Color(0xFFFFFFFF)
val ratingDarkTextColor = Color(0xFF000000)

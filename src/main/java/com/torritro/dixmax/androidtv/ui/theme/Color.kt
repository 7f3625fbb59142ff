/*
 * Declares the app's palette as top-level Compose Color constants in 0xAARRGGBB form, grouped by
 * role. Many names hold the same value but are separate constants, so changing one leaves its
 * twins as they are.
 */
package com.torritro.dixmax.androidtv.ui.theme

import androidx.compose.ui.graphics.Color

// Backgrounds
val BackgroundColor = Color(0xFF0D0D0D)
val DefaultBackgroundColor = Color(0xFF0D0D0D)
val ScreenBackground = Color(0xFF0D0D0D)
val AppBackground = Color(0xFF0D0D0D)
val DarkBackground = Color(0xFF080808)
val ColorBackground = Color(0xFF141414)
val SurfaceColor = Color(0xFF1E1E1E)
/**
 * Slightly lighter than the 0xFF0D0D0D screen backgrounds above.
 */
val DialogBackgroundColor = Color(0xFF1A1A1A)
val InputBackground = Color(0xFF2A2A2A)
/**
 * Alpha 0xCC is 204 of 255, which makes this black about 80% opaque over what lies beneath.
 */
val OverlayBackground = Color(0xCC000000)
val FocusedBackgroundColor = Color(0xFF3A3A3A)

// Text
val TextColor = Color(0xFFFFFFFF)
val TextPrimary = Color(0xFFFFFFFF)
val PrimaryText = Color(0xFFFFFFFF)
val PrimaryTextColor = Color(0xFFFFFFFF)
val SecondaryTextColor = Color(0xFFB3B3B3)
val TextSecondary = Color(0xFFB3B3B3)
val SubtitleColor = Color(0xFFB3B3B3)
val TextHighlight = Color(0xFF46D369)
val FocusedTextColor = Color(0xFF000000)
val UnfocusedTextColor = Color(0xFFFFFFFF)
val WhiteColor = Color(0xFFFFFFFF)
val TopTenTextColor = Color(0xFFFFFFFF)
val ColorForeground = Color(0xFFFFFFFF)
/**
 * Alpha 0x99 is 153 of 255, which makes this white 60% opaque.
 */
val ColorForegroundFaded = Color(0x99FFFFFF)

// Accents
val AccentColor = Color(0xFFE50914)
val AccentContentColor = Color(0xFFFFFFFF)
val PrimaryColor = Color(0xFFE50914)
val HighlightColor = Color(0xFFFFFFFF)
val HighlightContentColor = Color(0xFF000000)
val OnHighlightColor = Color(0xFF000000)
val Moradito = Color(0xFF7B4DFF)
val TenColor = Color(0xFFE50914)
val BadgeColor = Color(0xFFE50914)
val BadgeBackground = Color(0xFFE50914)
val BulletColor = Color(0xFF9E9E9E)
val TrackColor = Color(0xFF4D4D4D)
val InactiveColor = Color(0xFF5C5C5C)

// Controls: unfocused and focused states
val ButtonColor = Color(0xFF2F2F2F)
val ButtonBackgroundColor = Color(0xFF2F2F2F)
val ButtonContainerColor = Color(0xFF2F2F2F)
val ContentColor = Color(0xFFFFFFFF)
val UnfocusedContainerColor = Color(0xFF2F2F2F)
val UnfocusedContentColor = Color(0xFFFFFFFF)
/**
 * The focused pair inverts the unfocused one: a white container with black content instead of dark
 * grey 0xFF2F2F2F with white content.
 */
val FocusedContainerColor = Color(0xFFFFFFFF)
val FocusedContentColor = Color(0xFF000000)
val FocusColor = Color(0xFFFFFFFF)
val FocusContentColor = Color(0xFF000000)
val KeyContainerColor = Color(0xFF333333)
val KeyContentColor = Color(0xFFFFFFFF)

// Age rating badges

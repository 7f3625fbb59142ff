/*
 * Shared constants: minimum video size, default avatar path and language code, and player buffer
 * sizes.
 */
package com.torritro.dixmax.androidtv.core.plain

val VIDEO_MIN_HEIGHT = 480
val VIDEO_MIN_WIDTH = 842

val DEFAULT_AVATAR_PATH = "/0/avatar_1.jpg"

val DEFAULT_LANGUAGE_CODE = "es"

// Player
const val MIN_BUFFER = 60_000
const val MAX_BUFFER = 120_000
const val START_BUFFER = 10_000
const val RE_BUFFER = 10_000

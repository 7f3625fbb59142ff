/*
 * Holds the skk and auth strings, and auth may be left out at construction.
 */
package com.torritro.dixmax.androidtv.core.models

data class VideoAuth(
    val skk: String,
    val auth: String = "",
)

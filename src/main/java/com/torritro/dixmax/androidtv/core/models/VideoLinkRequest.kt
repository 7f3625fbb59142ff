package com.torritro.dixmax.androidtv.core.models

/**
 * This has no serialization annotations, so each field keeps its declared property name.
 */
data class VideoLinkRequest(
    val auth: String,
    val season: Int,
    val episode: Int,
    val pr: Int,
)

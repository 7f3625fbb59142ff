/*
 * Identifies one genre by id and name, tagged with its ContentType.
 */
package com.torritro.dixmax.androidtv.core.models

data class GenreItem(val id: Int, val name: String, val type: ContentType)

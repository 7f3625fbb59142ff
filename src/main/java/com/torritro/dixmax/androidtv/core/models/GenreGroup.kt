/*
 * Pairs a display label with the GenreItem entries listed under it.
 */
package com.torritro.dixmax.androidtv.core.models

data class GenreGroup(val display: String, val items: List<GenreItem>)

/*
 * Two-value enum that tells TV content apart from movies.
 */
package com.torritro.dixmax.androidtv.core.models

enum class ContentType {
    TV,
    MOVIE
}

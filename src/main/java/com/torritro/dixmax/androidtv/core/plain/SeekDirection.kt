/*
 * The two directions a seek can move: forward or backward.
 */
package com.torritro.dixmax.androidtv.core.plain

enum class SeekDirection {
    FORWARD, BACKWARD
}

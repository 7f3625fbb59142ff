/*
 * Holds a shared memory threshold: 50 × 1024 × 1024 = 52,428,800 bytes, kept as a Long.
 */
package com.torritro.dixmax.androidtv.core.helpers

val MIN_SAFE_MEMORY: Long = 50 * 1024 * 1024L // 50MB

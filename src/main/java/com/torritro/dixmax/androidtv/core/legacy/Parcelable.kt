/*
 * Gives Bundle a version-aware way to read a typed ArrayList of Parcelables stored under a key.
 */
package com.torritro.dixmax.androidtv.core.legacy

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle.parcelableArrayListCompat(key: String): ArrayList<T>? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getParcelableArrayList(key, T::class.java)
    }
    // Releases before API 33 use the untyped overload, deprecated from API 33.
    return getParcelableArrayList(key)
}

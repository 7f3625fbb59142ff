/*
 * Returns a random UUID string kept in private SharedPreferences, and creates and stores it on the
 * first call.
 */
package com.torritro.dixmax.androidtv.core.persistence

import android.content.Context

import java.util.UUID

object DeviceIdManager {

    private const val PREFS_NAME = "device_prefs"
    private const val KEY_DEVICE_ID = "device_id"

    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        var id = prefs.getString(KEY_DEVICE_ID, null)

        if (id == null) {
            id = UUID.randomUUID().toString()
            // apply() writes in the background, so the id is returned before the write finishes.
            prefs.edit().putString(KEY_DEVICE_ID, id).apply()
        }

        return id
    }
}

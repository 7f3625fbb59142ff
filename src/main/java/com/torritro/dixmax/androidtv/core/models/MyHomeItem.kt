/*
 * Wraps one Ficha that Gson reads from an entry's info key.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MyHomeItem(
    @SerializedName("info")
    val data: Ficha
)

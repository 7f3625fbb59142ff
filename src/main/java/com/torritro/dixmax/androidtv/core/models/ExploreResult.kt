/*
 * Gson-mapped wrapper carrying the fichas list from an explore result.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class ExploreResult(
    @SerializedName("fichas") val fichas: List<Ficha>
)

/*
 * Gson model of one titled section within a tab, with its type and the Ficha items it shows.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class TabSection(
    @SerializedName("id")
    val id: Int,
    @SerializedName("section_key")
    val sectionKey: String,
    @SerializedName("tab")
    val tab: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("items")
    val items: List<Ficha> = emptyList()
) {
    /**
     * Joins tab and sectionKey with an underscore, so tab "home" with key "new" gives "home_new".
     */
    val uniqueKey: String
        get() = "${tab}_$sectionKey"
}

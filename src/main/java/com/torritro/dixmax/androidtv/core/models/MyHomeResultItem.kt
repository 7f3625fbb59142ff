/*
 * Splits one content kind's entries into following, pending, favorite and viewed lists.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

/**
 * Only following is declared nullable, so callers must handle it being absent.
 */
data class MyHomeResultItem(
    @SerializedName("following")
    val following: List<MyHomeItem>?,
    @SerializedName("pending")
    val pending: List<MyHomeItem>,
    @SerializedName("favorite")
    val favorite: List<MyHomeItem>,
    @SerializedName("viewed")
    val viewed: List<MyHomeItem>
)

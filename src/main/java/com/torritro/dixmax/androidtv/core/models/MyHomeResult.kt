/*
 * Groups list entries by content kind; the Kotlin field tv is read from the JSON key series.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MyHomeResult(
    @SerializedName("series")
    val tv: MyHomeResultItem,
    @SerializedName("movie")
    val movie: MyHomeResultItem,
    @SerializedName("documentary")
    val documentary: MyHomeResultItem
)

/*
 * Gson envelope that pairs a numeric status code with a MyHomeResult of grouped lists.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class MyHomeResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val result: MyHomeResult
)

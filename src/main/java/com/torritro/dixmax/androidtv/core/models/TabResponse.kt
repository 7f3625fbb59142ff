/*
 * Gson reply whose "result" array is read as a list of TabSection.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class TabResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: List<TabSection>
)

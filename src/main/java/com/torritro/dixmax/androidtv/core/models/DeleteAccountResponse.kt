/*
 * Gson reads only the JSON code key into this response.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("code") val code: Int
)

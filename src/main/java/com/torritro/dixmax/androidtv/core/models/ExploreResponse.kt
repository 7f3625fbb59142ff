package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

/**
 * Respuesta de la API para explorar contenido.
 */
data class ExploreResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: ExploreResult
)

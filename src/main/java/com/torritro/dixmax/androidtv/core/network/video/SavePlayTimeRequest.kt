package com.torritro.dixmax.androidtv.core.network.video

/**
 * Gson writes each property name as a key of the savePlayTime request body.
 */
data class SavePlayTimeRequest(
    val time: Long,
    val visto: Int,
    val duracion: Long,
    val fondo: String,
    val poster: String,
    val titulo: String,
    val title: String,
    val puntuacion: String,
    val episode: Int,
    val season: Int,
    val fecha: String = "",
    val hasFastServer: String
)

/*
 * Gson-mapped entry whose three resolution strings also carry processing state: a non-empty string
 * marks that resolution as processing and holds its progress number. The derived properties check
 * 480p, 720p and 1080p in that order, so the lowest non-empty resolution decides both the progress
 * value and the label.
 */
package com.torritro.dixmax.androidtv.core.models

import com.google.gson.annotations.SerializedName

data class FastItem(
    @SerializedName("id") val id: Int,
    @SerializedName("ficha") val ficha: Int,
    @SerializedName("season") val season: Int,
    @SerializedName("checked") val checked: Int,
    @SerializedName("episode") val episode: Int,
    @SerializedName("_480p") val resolution480p: String,
    @SerializedName("_720p") val resolution720p: String,
    @SerializedName("_1080p") val resolution1080p: String,
    @SerializedName("autor") val autor: Int,
    @SerializedName("title") val title: String,
    @SerializedName("weight") val weight: Int,
    @SerializedName("year") val year: Int,
) {
    /**
     * Rebuilt on every read with nothing cached, so the derived values follow the constructor
     * strings.
     */
    private val qualities: Map<String, FastQuality>
        get() = mapOf(
            "480p" to FastQuality(resolution480p, resolution480p.isNotEmpty()),
            "720p" to FastQuality(resolution720p, resolution720p.isNotEmpty()),
            "1080p" to FastQuality(resolution1080p, resolution1080p.isNotEmpty()),
        )

    val isProcessing: Boolean
        get() = qualities.any { it.value.progress.isNotEmpty() }

    val processingProgress: Float
        get() = when {
            // The chosen string must parse as a float, because toFloat throws rather than
            // returning null. For example, an empty 480p with 720p "42.5" gives 42.5f.
            qualities["480p"]?.isProcessing == true -> qualities["480p"]?.progress?.toFloat() ?: 0f
            qualities["720p"]?.isProcessing == true -> qualities["720p"]?.progress?.toFloat() ?: 0f
            qualities["1080p"]?.isProcessing == true -> qualities["1080p"]?.progress?.toFloat() ?: 0f
            else -> 0f
        }

    val processingResolution: String
        get() = when {
            qualities["480p"]?.isProcessing == true -> "SD 480p"
            qualities["720p"]?.isProcessing == true -> "HD 720p"
            qualities["1080p"]?.isProcessing == true -> "HD 1080p"
            else -> ""
        }

    val isChecked: Boolean
        get() = checked == 1

    /**
     * Both must be positive, so season 1 with episode 0 does not count as a show.
     */
    val isTvShow: Boolean
        get() = season > 0 && episode > 0
}

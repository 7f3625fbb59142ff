package com.torritro.dixmax.androidtv.activities

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * Keeps the trailer id and passes it on with 0f.
 */
class TrailerVideoListener(private val videoId: String) : AbstractYouTubePlayerListener() {
    override fun f(youTubePlayer: YouTubePlayer) {
        youTubePlayer.c(videoId, 0f)
    }
}

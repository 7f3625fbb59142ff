/*
 * Plays a 30-second clip, from 15:00 to 15:30, of an M3U8 stream as a full-size background video.
 * The ExoPlayer reads through a shared cache, forces the highest supported bitrate and prefers
 * audioLanguage. A DisposableEffect attaches VideoPlayerListener for the ready and ended callbacks
 * and returns PlayerDisposableEffectResult, which releases the player on disposal.
 */
package com.torritro.dixmax.androidtv.ui.components.video

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import com.torritro.dixmax.androidtv.DixMaxTVApp

@OptIn(UnstableApi::class)
@Composable
fun VideoBackgroundPlayer(
    url: String,
    audioLanguage: String,
    readyState: MutableState<Boolean>,
    onReady: () -> Unit,
    onEnded: () -> Unit = {}
) {
    // A url containing forbidden.mp4 reports ready at once and composes no player, effect or view.
    if (url.contains("forbidden.mp4")) {
        onReady()
        return
    }

    val context = LocalContext.current
    // It is passed as the listener's readyState, so onReady fires only on this player's first
    // STATE_READY.
    val loopEnabled = remember { mutableStateOf(false) }

    // It is remembered without keys, so later url or audioLanguage values do not rebuild the
    // player.
    val player = remember {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(url))
            .setMimeType(if (url.contains("forbidden.mp4")) MimeTypes.VIDEO_MP4 else MimeTypes.APPLICATION_M3U8)
            .build()

        // The application object must be DixMaxTVApp. After a cache error,
        // FLAG_IGNORE_CACHE_ON_ERROR makes later reads bypass the cache and go upstream.
        val cache = (context.applicationContext as DixMaxTVApp).appLazy.value
        val cacheFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        val mediaSourceFactory = DefaultMediaSourceFactory(cacheFactory)
        
        val trackSelector = DefaultTrackSelector(context).apply {
            setParameters(
                buildUponParameters()
                    .setForceHighestSupportedBitrate(true)
                    .setPreferredAudioLanguages(audioLanguage)
            )
        }

        // Recorte de 30 s a partir del minuto 15
        val loopStartSecs: Long = 15 * 60 // 15 min
        val loopDurationSecs: Long = 30 
        // 900 s is 900,000 ms, which is 900,000,000 µs; the end is 930,000,000 µs.
        val startUs = Util.msToUs(loopStartSecs * 1000)
        val endUs = Util.msToUs((loopStartSecs + loopDurationSecs) * 1000)

        val baseSource = mediaSourceFactory.createMediaSource(mediaItem)
        // Dividing by 1000 gives 900,000 and 930,000 ms, the 30 s window.
        val clippedSource = ClippingMediaSource.Builder(baseSource)
            .setStartPositionMs(startUs / 1000)
            .setEndPositionMs(endUs / 1000)
            .build()

        ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .build().apply {
                setMediaSource(clippedSource)
                prepare()
                playWhenReady = true
                // With no repeat, reaching the clip end gives STATE_ENDED, and the listener calls
                // onEnded.
                repeatMode = Player.REPEAT_MODE_OFF
            }
    }

    // Keyed on Unit, so the listener is added once and the player is released only when this
    // leaves composition.
    DisposableEffect(Unit) {
        val listener = VideoPlayerListener(onEnded, loopEnabled, onReady)
        player.addListener(listener)
        PlayerDisposableEffectResult(player, listener, readyState)
    }

    AndroidView(
        factory = {
            PlayerView(it).apply {
                this.player = player
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { view ->
            view.player = player
        }
    )
}

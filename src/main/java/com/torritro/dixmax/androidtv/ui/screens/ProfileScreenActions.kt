package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.activities.TrailerVideoActivity
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.`WebViewYouTubePlayer$initWebView$2`

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

import util.StringConcat

/**
 * No-argument action dispatched by $id. What the four untyped slots mean depends on the id, and
 * the secondary constructors fix the slot order for ids 2 and 1.
 */
@Suppress("UNCHECKED_CAST")

class ProfileScreenActions(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val `$id`: Int
) : () -> Unit {
    /**
     * The two states go into first and second, and ficha and context into third and fourth,
     * matching what branch 2 reads.
     */
    constructor(fichaState: Ficha, context: Context, closePlayerState: MutableState<Boolean?>, isFullscreenState: MutableState<Boolean?>) : this(
        closePlayerState, isFullscreenState, fichaState, context, 2
    )

    /**
     * deleteState goes into first and the view model into second, matching what branch 1 reads.
     */
    constructor(profileViewModel: ProfileViewModel, deleteState: MutableState<*>, mediaViewModel: NavViewModel, navController: NavHostController) : this(
        deleteState, profileViewModel, mediaViewModel, navController, 1
    )

    override fun invoke() {
        when (`$id`) {
            // Id 0 resets four states: second is cleared to null and the other three are set to
            // false.
            0 -> {
                (first as MutableState<Boolean>).value = false
                (second as MutableState<Any?>).value = null
                (third as MutableState<Boolean>).value = false
                (fourth as MutableState<Boolean>).value = false
            }
            1 -> {
                (second as ProfileViewModel).delete(
                    ProfileDeleteCallback(first as MutableState<*>, third as NavViewModel, fourth as NavHostController)
                )
            }
            2 -> {
                val ficha = third as Ficha
                val context = fourth as Context
                // The trailer activity starts only for a non-null, non-empty trailer. Otherwise a
                // toast is shown and both states keep their values.
                if (!ficha.trailer.isNullOrEmpty()) {
                    (first as MutableState<Boolean>).value = false
                    (second as MutableState<Boolean>).value = false
                    val intent = Intent(context, TrailerVideoActivity::class.java)
                    intent.putExtra("trailer_id", ficha.trailer)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, 2131886596, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                (first as MutableState<Boolean>).value = false
                val navController: NavController = second as NavHostController
                val navViewModel = third as NavViewModel
                val backStack = fourth as State<List<Ficha>>
                // With more than one entry, the second-to-last becomes the movie id; for example,
                // a size of 3 picks index 1.
                val hasPrevious = backStack.value.size > 1
                navController.c()
                // With zero or one entry, playback, movie id and back stack are cleared and the
                // top navigation is shown again.
                if (!hasPrevious) {
                    navViewModel.setToPlay(false)
                    navViewModel.setMovieId(null)
                    navViewModel.updateMovieBackStack(null, true)
                    navViewModel.setMustSowTopNavigation(true)
                } else {
                    val value = backStack.value
                    navViewModel.setMovieId(value.getOrNull(backStack.value.size - 2))
                    navViewModel.updateMovieBackStack(null)
                }
            }
            else -> {
                // Any other id sets up the YouTube WebView player from the view, options, video id
                // and listener.
                val playerView = first as LegacyYouTubePlayerView
                val playerOptions = second as IFramePlayerOptions
                val videoId = third as String?
                val listener = fourth as AbstractYouTubePlayerListener
                val player: WebViewYouTubePlayer = playerView.c
                val initListener = androidx.compose.foundation.lazy.staggeredgrid.d_2(listener, 12)
                player.g = initListener
                val settings: WebSettings = player.settings
                // -1 is WebSettings.LOAD_DEFAULT. Playback is allowed to start without a user
                // gesture.
                settings.setJavaScriptEnabled(true)
                settings.setMediaPlaybackRequiresUserGesture(false)
                settings.setCacheMode(-1)
                // Both interfaces are added before loadDataWithBaseURL, because an added interface
                // only becomes visible to pages loaded afterwards.
                player.addJavascriptInterface(player.u, "YouTubePlayerBridge")
                player.addJavascriptInterface(player.d, "YouTubePlayerCallbacks")
                val stream: InputStream = player.resources.openRawResource(2131820544)
                // use closes the stream even when reading fails. Any read error becomes a
                // RuntimeException, and the original cause is dropped.
                val html = stream.use {
                    try {
                        BufferedReader(InputStreamReader(it, "utf-8")).readLines().joinToString("\n")
                    } catch (e: Exception) {
                        throw RuntimeException("Can't parse HTML file.")
                    }
                }
                // A null videoId is injected as the bare token undefined, while a non-null id is
                // joined with quote characters through StringConcat.
                val page = html
                    .replace(
                        "<<injectedVideoId>>",
                        if (videoId != null) StringConcat.concat('\'', "'", videoId) else "undefined"
                    )
                    .replace("<<injectedPlayerVars>>", playerOptions.toString())
                // The base URL is the "origin" option, so the page is loaded under that origin.
                val origin = playerOptions.a.getString("origin")
                player.loadDataWithBaseURL(origin, page, "text/html", "utf-8", null)
                player.setWebChromeClient(`WebViewYouTubePlayer$initWebView$2`(player))
            }
        }
    }
}

package com.torritro.dixmax.androidtv.activities

import android.content.Context
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.viewinterop.AndroidView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor

class TrailerVideoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val trailerId = intent.getStringExtra("trailer_id")

        // A null or empty id finishes before setContent, so nothing is drawn.
        if (trailerId.isNullOrEmpty()) {
            finish()

            return
        }

        setContent {
            TrailerContent(trailerId)
        }
    }

    /** The app theme, a full-screen surface and, filling it, [trailerView] (TrailerContentLambda). */
    @Composable
    private fun TrailerContent(trailerId: String) {
        TrailerContentLambda(this, trailerId, 0).invoke(currentComposer, 0)
    }

    /**
     * The YouTube player view filling the surface. The view follows this activity's lifecycle and
     * loads the trailer once its player is ready.
     */
    fun trailerView(trailerId: String): @Composable BoxScope.() -> Unit = {
        // Built once per id, so recomposition hands AndroidView the same factory.
        val factory = remember(trailerId) {
            { context: Context ->
                YouTubePlayerView(context).also {
                    lifecycle.addObserver(it)
                    it.addYouTubePlayerListener(TrailerVideoListener(trailerId))
                }
            }
        }
        AndroidView(factory = factory, modifier = TrailerBackground)
    }
}

/** The trailer's surface and view: the app background, full screen. */
val TrailerBackground = Modifier.background(BackgroundColor, RectangleShape).fillMaxSize()

/*
 * Starts TrailerVideoActivity with a "trailer_id" extra and checks what it does with that id. With
 * a non-empty id, the test reports a network, then acts as the player page through the WebView's
 * JavaScript bridge, and expects a load call for the id. With an empty id, the activity is
 * finishing and no YouTube player view exists. start builds each activity, and find locates views
 * by walking the view tree.
 */
package com.torritro.dixmax.androidtv.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TrailerVideoActivityTest {
    /**
     * Returns the controller after setup(), so the activity has already run its create, start and
     * resume steps.
     */
    private fun start(id: String) = Robolectric.buildActivity(
        TrailerVideoActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), TrailerVideoActivity::class.java).putExtra("trailer_id", id)
    ).setup()

    /**
     * Depth-first and pre-order: the receiver itself is checked first, then each child in order.
     * It returns the first match, or null when a non-group view does not match.
     */
    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun trailerIdIsLoadedOnceThePlayerIsReady() {
        val activity = start("faro-101").get()
        // The player view builds its page once the device reports a network, as a connected TV does.
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every network callback registered so far gets onAvailable for the active network; the !!
        // needs the shadow to report an active network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        // Runs the main-looper tasks queued by the callbacks, so the player view has built its
        // WebView before the search.
        shadowOf(Looper.getMainLooper()).idle()
        val playerView = activity.window.decorView.find(YouTubePlayerView::class.java)
        assertNotNull("the YouTube player view is shown", playerView)
        val webView = playerView!!.find(WebView::class.java)!!
        // The bridge is the object registered on the WebView under the name "YouTubePlayerBridge",
        // which the shadow records.
        val bridge = shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // The player page reports itself ready, as it would once loaded.
        bridge.sendYouTubeIFrameAPIReady()
        // Ready is reported after the IFrame API's ready, the same order as the page itself.
        bridge.sendReady()
        shadowOf(Looper.getMainLooper()).idle()
        // The player is asked to load the trailer from its start.
        assertEquals("javascript:loadVideo('faro-101',0.0)", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun anEmptyIdFinishes() {
        val activity = start("").get()
        // The empty id ends the activity during setup() itself, with no looper idling.
        assertTrue(activity.isFinishing)
        assertEquals(null, activity.window.decorView.find(YouTubePlayerView::class.java))
    }
}

package com.torritro.dixmax.androidtv.activities

import android.app.Dialog
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The player as the app starts it (MovieDetailsViewModel.play's extras), after a QR login and the
 * choice of the first profile (Ana), against the API stand-in. Robolectric's audio output counts
 * all that is written as played, so a 3 s clip ends as soon as it is READY: to act while it plays,
 * a test pauses it before it is ready.
 */
class TVVideoPlayerActivityTest : AppTest() {
    private val ana get() = api.account(EMAIL)!!.profiles[0]
    private val controllers = mutableListOf<ActivityController<TVVideoPlayerActivity>>()

    private fun signIn(paid: Boolean) {
        api.account(EMAIL)!!.paid = paid
        loginByQr(EMAIL, PASSWORD)
        press(Key.Enter)
        waitForText("Inicio")
        // An installed app has a signature, which the video-link request carries.
        val app = compose.activity.application
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0102"))) }
    }

    private fun play(id: Int, type: Int, season: Int? = null, episode: Int? = null, fromStart: Boolean = false, pauseFrames: Boolean = true): TVVideoPlayerActivity {
        val intent = Intent(compose.activity, TVVideoPlayerActivity::class.java)
            .putExtra("movie_id", id).putExtra("movie_type", type)
        if (fromStart) intent.putExtra("start_from_beginning", true)
        if (season != null && episode != null) {
            intent.putExtra("movie_season", season).putExtra("movie_episode", episode).putExtra("start_from_beginning", true)
        }
        // Frames follow the clock that the test moves, so that no animation moves it on its own
        // (not while Compose content is awaited: its frames would never come).
        ShadowChoreographer.setPaused(pauseFrames)
        return Robolectric.buildActivity(TVVideoPlayerActivity::class.java, intent).also { controllers += it }.setup().get()
    }

    /** Lets 10 ms of app time pass, with real time for the stand-in and the media loader to answer. */
    private fun step() {
        // Android takes a finishing activity down.
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(2)
    }

    private fun until(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            step()
        }
    }

    private val TVVideoPlayerActivity.player get() = try { exoPlayer } catch (_: UninitializedPropertyAccessException) { null }

    /** Pauses the clip as soon as the player has it (as the remote's pause key would), then waits for READY. */
    private fun readyPaused(activity: TVVideoPlayerActivity) {
        until("the player") { activity.player != null }
        activity.exoPlayer.playWhenReady = false
        until("ready") { activity.player?.playbackState == Player.STATE_READY && activity.videoPlayerViewModel.playerReady }
    }

    /** A remote key as Android delivers it: a D-pad key that nothing handles moves the focus (ViewRootImpl's part). */
    private fun key(activity: TVVideoPlayerActivity, code: Int, up: Boolean = true) {
        val direction = mapOf(KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT)[code]
        if (!activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)) && direction != null) {
            activity.window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction)
        }
        if (up) activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        step()
    }

    /** Moves the focus right along the controls up to [target], then presses Enter on it. */
    private fun pressControl(activity: TVVideoPlayerActivity, target: View) {
        until("the controls") { activity.playerView.isControllerFullyVisible }
        repeat(8) { if (!target.isFocused) key(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertTrue("focus reaches the control", target.isFocused)
        key(activity, KeyEvent.KEYCODE_ENTER)
    }

    private fun subtitle(activity: TVVideoPlayerActivity) = activity.findViewById<TextView>(R.id.tvSubtitle)!!.text.toString()

    private fun options(activity: TVVideoPlayerActivity) = activity.mOptionsTv.text.toString()

    /** The rows of a list dialog (audio languages or subtitles) by their label. */
    private fun rows(dialog: Dialog): Map<String, View> {
        val list = dialog.findViewById<RecyclerView>(R.id.webDialogRecyclerView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 900)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tvLangName)!!.text.toString() }
    }

    @Test
    fun unpaidAccountGetsTheTasksInfoThenTheNoServerMessageAndTheActivityEnds() {
        signIn(paid = false)
        // A title without a server (code 99, which the video-link call turns into null) ends at once with an error.
        val unavailable = play(203, 1, season = 1, episode = 1, pauseFrames = false)
        until("the player to end") { unavailable.isFinishing }
        assertEquals("Error al cargar el vídeo.", ShadowToast.getTextOfLatestToast())

        val activity = play(101, 0, pauseFrames = false)
        waitForText("Cómo conseguir puntos")
        compose.onNodeWithText("Entendido").performClick()
        until("the player to end") { activity.isFinishing }
        assertEquals("No hay servidor disponible para este contenido.", ShadowToast.getTextOfLatestToast())
        assertEquals(null, activity.player)
    }

    @Test
    fun filmResumesWhereItWasSavedSavesWhilePlayingAndOnBackStartsOverWhenAskedAndEndsWatched() {
        signIn(paid = true)
        // First session: paused, moved to 1.5 s, closed with Back (the controls show while paused).
        var activity = play(101, 0)
        readyPaused(activity)
        activity.exoPlayer.seekTo(1500)
        until("the seek") { activity.exoPlayer.playbackState == Player.STATE_READY }
        until("the controls") { activity.playerView.isControllerFullyVisible }
        key(activity, KeyEvent.KEYCODE_BACK)
        until("the player to close") { activity.isFinishing }
        assertEquals(1500L, ana.plays[101]!!["time"].asLong)

        // Second session: it resumes there; the periodic save stores where it stands 10 s on.
        activity = play(101, 0)
        readyPaused(activity)
        assertEquals(1500L, activity.exoPlayer.currentPosition)
        activity.exoPlayer.seekTo(2500)
        repeat(1000) { step() }
        assertEquals(2500L, ana.plays[101]!!["time"].asLong)
        activity.finish()

        // Third session, from the beginning: it starts at zero, plays to the end (no next episode:
        // the player closes) and the film is watched.
        activity = play(101, 0, fromStart = true)
        until("buffering") { activity.player?.playbackState == Player.STATE_BUFFERING }
        assertEquals(0L, activity.exoPlayer.currentPosition)
        until("the end") { activity.isFinishing }
        until("the film marked watched") { ana.marks[101] == "viewed" }
    }

    @Test
    fun eachEpisodeEndsWatchedAndAutoNextPlaysOnIntoTheNextSeasonUpToTheLast() {
        signIn(paid = true)
        val activity = play(201, 1, season = 1, episode = 3)
        val subtitles = mutableListOf<String>()
        until("the last episode to end", 60_000) {
            val shown = subtitle(activity).substringBefore(" ")
            if (shown.isNotEmpty() && subtitles.lastOrNull() != shown) subtitles += shown
            activity.isFinishing
        }
        assertEquals(listOf("T1:E3", "T2:E1", "T2:E2"), subtitles)
        until("the last episode marked watched") { ana.watched == setOf(2010103, 2010201, 2010202) }
        until("the three views registered") { api.account(EMAIL)!!.views.size >= 3 }
        assertEquals(listOf("1:3", "2:1", "2:2"), api.account(EMAIL)!!.views.map { "${it.season}:${it.episode}" })
    }

    @Test
    fun holdingForwardSeeksAheadRestartAndNextEpisodeButtonsAndWithoutAutoNextTheEndCloses() {
        ana.autoNext = 0
        signIn(paid = true)
        val activity = play(201, 1, season = 1, episode = 1)
        readyPaused(activity)
        val seeks = mutableListOf<Long>()
        activity.exoPlayer.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })

        // Held, fast forward seeks again and again (the 3 s clip only has room up to its end); released, it stops.
        key(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, up = false)
        repeat(100) { step() }
        key(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        val held = seeks.size
        assertTrue("seeks while held: $seeks", held >= 3 && seeks.all { it >= 2900 })
        repeat(100) { step() }
        assertEquals(held, seeks.size)

        pressControl(activity, activity.mRestartBtn)
        until("the restart") { activity.exoPlayer.currentPosition == 0L }
        assertEquals(0L, activity.videoPlayerViewModel.timeMs)

        // The next episode plays to its end; without auto-next the player then closes.
        pressControl(activity, activity.mExoNext)
        assertEquals("SIGUIENTE EPISODIO", options(activity))
        until("the next episode") { subtitle(activity) == "T1:E2 ‘El naufragio’" }
        until("the episode to end") { activity.isFinishing }
        until("the episode marked watched") { ana.watched == setOf(2010102) }
        until("the second view registered") { api.account(EMAIL)!!.views.size >= 2 }
        assertEquals(listOf("1:1", "1:2"), api.account(EMAIL)!!.views.map { "${it.season}:${it.episode}" })
    }

    @Test
    fun zoomAudioLanguageAndSubtitlesOff() {
        ana.audioLang = "en_US"
        signIn(paid = true)
        val activity = play(101, 0)
        readyPaused(activity)
        val selector = activity.exoPlayer.trackSelector as DefaultTrackSelector

        // Zoom: the label names the mode that a press switches to.
        pressControl(activity, activity.mFullScreenBtn)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.resizeMode)
        assertEquals("AJUSTAR", options(activity))
        key(activity, KeyEvent.KEYCODE_ENTER)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.playerView.resizeMode)
        assertEquals("AMPLIAR", options(activity))

        // Audio: the profile asked for English; the clip's one language is offered and chosen.
        assertEquals(listOf("en"), selector.parameters.preferredAudioLanguages)
        activity.findViewById<View>(R.id.btnSettings)!!.performClick()
        until("the audio dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val audio = ShadowDialog.getLatestDialog()
        assertEquals(setOf("Español", "Subtítulos"), rows(audio).keys)
        rows(audio).getValue("Español").performClick()
        step()
        assertEquals(listOf("es"), selector.parameters.preferredAudioLanguages)

        // Subtitles: the clip has no text track, so the picker offers "off", chosen; closing it resumes playback.
        rows(audio).getValue("Subtítulos").performClick()
        until("the subtitle picker") { ShadowDialog.getLatestDialog() != audio }
        val picker = ShadowDialog.getLatestDialog()
        assertEquals(setOf("Sin subtítulos"), rows(picker).keys)
        rows(picker).getValue("Sin subtítulos").performClick()
        step()
        assertTrue(C.TRACK_TYPE_TEXT in selector.parameters.disabledTrackTypes)
        picker.findViewById<View>(R.id.webDialogCloseButton)!!.performClick()
        until("playback to resume") { activity.exoPlayer.playWhenReady }
    }

    @Test
    fun subtitlesOfATitleThatHasThemTurnOnInTheChosenLanguage() {
        signIn(paid = true)
        val activity = play(102, 0)
        readyPaused(activity)
        val selector = activity.exoPlayer.trackSelector as DefaultTrackSelector
        activity.findViewById<View>(R.id.btnSettings)!!.performClick()
        until("the audio dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val audio = ShadowDialog.getLatestDialog()
        rows(audio).getValue("Subtítulos").performClick()
        until("the subtitle picker") { ShadowDialog.getLatestDialog() != audio }
        val picker = ShadowDialog.getLatestDialog()
        // The title's subtitle files, named in the link the player rewrote, are its text tracks.
        assertEquals(setOf("Sin subtítulos", "Español", "Inglés"), rows(picker).keys)
        rows(picker).getValue("Inglés").performClick()
        step()
        assertEquals(listOf("en"), selector.parameters.preferredTextLanguages)
        assertFalse(C.TRACK_TYPE_TEXT in selector.parameters.disabledTrackTypes)
        until("the English track selected") {
            activity.exoPlayer.currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.isSelected && it.getTrackFormat(0).language == "en" }
        }
    }

    private companion object {
        const val EMAIL = "ana@example.com"
        const val PASSWORD = "ana12345"
    }
}

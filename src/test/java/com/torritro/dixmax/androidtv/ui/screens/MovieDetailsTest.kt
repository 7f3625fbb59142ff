package com.torritro.dixmax.androidtv.ui.screens

import android.app.Application
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.input.key.Key
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isFocused
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MovieDetailsTest : BrowseSteps() {
    private val marks get() = api.account(EMAIL)!!.profiles[0].marks

    /** Opens Mareas from the featured card's More info. */
    private fun openMareas() {
        signIn()
        key(Key.DirectionDown)
        waitForFocus("Reproducir")
        key(Key.DirectionRight)
        key(Key.Enter)
        waitForDetails("Mareas")
    }

    /** The details screen's mark button, which keeps the screen's focus under the dialog. */
    private fun markButton() = compose.onAllNodes(isFocused()).fetchSemanticsNodes().first()
        .config.getOrNull(SemanticsProperties.Text)?.joinToString()

    /**
     * In the open mark dialog: moves to [option] and chooses it; waits until the stand-in holds
     * [stored] for Mareas and the button says [shown], then for the details to settle (each step of
     * the reload brings the dialog's focus back to the current mark).
     */
    private fun mark(move: Key?, option: String, stored: String?, shown: String) {
        if (move != null) key(move)
        waitForFocus(option)
        key(Key.Enter)
        waitFor("$stored stored") { marks[201] == stored }
        waitFor("$shown shown") { markButton() == shown }
        settle()
    }

    @Test
    fun detailsShowTheTitleAndItsMarkIsStoredAndShown() {
        openMareas()
        listOf("MAREAS", "Serie", "2020", "Drama", "2 temporadas", "HD 1080", "12+", "Un pueblo costero guarda un secreto.")
            .forEach { assertTrue(it, shows(it)) }
        // Buttons from the top: play, episodes, preview, then Ana's mark (she follows Mareas).
        key(Key.DirectionDown)
        waitForFocus("Reproducir T1:E1")
        key(Key.DirectionDown, 3)
        waitForFocus("Siguiendo")
        key(Key.Enter)
        // The dialog starts on the current mark; each choice is stored and shown on the button.
        // Choosing the current mark again removes it.
        mark(null, "Siguiendo", null, "Guardar en")
        assertEquals("Marca eliminada.", ShadowToast.getTextOfLatestToast())
        mark(Key.DirectionDown, "Favoritos", "favorite", "Favoritos")
        mark(Key.DirectionDown, "Pendientes", "pending", "Pendiente")
        mark(Key.DirectionDown, "Vistos", "viewed", "Visto")
        key(Key.DirectionUp, 2)
        mark(Key.DirectionUp, "Siguiendo", "following", "Siguiendo")
        assertEquals("Título marcado.", ShadowToast.getTextOfLatestToast())
        // The other titles' marks stay.
        assertEquals("favorite", marks[101])
        back()
        // A suggestion opens the other title; Back comes back to this one.
        key(Key.DirectionDown)
        waitForText("EL ÚLTIMO FARO")
        key(Key.Enter)
        waitForDetails("El último faro")
        assertTrue(shows("Favoritos"))
        back()
        waitForDetails("Mareas")
        assertFalse(shows("El último faro."))
    }

    @Test
    fun playAndPlayFromBeginningStartThePlayerAndOmitDropsTheTitle() {
        savePlayTime(102, series = false, title = "Risas en el valle", minutes = 30, of = 92, at = System.currentTimeMillis())
        signIn()
        waitForText("Seguir viendo")
        key(Key.DirectionDown, 2)
        waitForText("Quedan 1 h 2 min")
        key(Key.Enter)
        waitForDetails("Risas en el valle")
        waitForText("Continuar viendo")
        key(Key.DirectionDown)
        waitForFocus("Continuar viendo")
        key(Key.Enter)
        val play = waitForPlayer()
        assertEquals(102, play.getIntExtra("movie_id", 0))
        assertEquals(0, play.getIntExtra("movie_type", -1))
        assertFalse(play.hasExtra("start_from_beginning"))
        key(Key.DirectionDown)
        waitForFocus("Desde el principio")
        key(Key.Enter)
        val replay = waitForPlayer()
        assertEquals(102, replay.getIntExtra("movie_id", 0))
        assertTrue(replay.getBooleanExtra("start_from_beginning", false))
        // Omitir drops the title from continue watching, at the stand-in and on the buttons.
        key(Key.DirectionDown, 2)
        waitForFocus("Omitir de recomendaciones")
        key(Key.Enter)
        waitFor("the saved time dropped") { 102 !in api.account(EMAIL)!!.profiles[0].plays }
        waitFor("plain play") { shows("Reproducir") && !shows("Continuar viendo") && !shows("Desde el principio") }
        assertNull(startedPlayer())
        // Back home, the continue-watching row has gone with its only title.
        back()
        waitFor("home without its continue-watching row") { shows("Populares") && !shows("Seguir viendo") }
    }

    @Test
    fun episodesListEachSeasonMarkItWatchedAndPlayAnEpisode() {
        openMareas()
        key(Key.DirectionDown, 2)
        waitForFocus("Episodios")
        key(Key.Enter)
        // The first season is selected at first.
        waitForText("1. La tormenta")
        assertTrue(shows("3. La marea alta"))
        assertTrue(shows("Temporada 2"))
        // Focusing a season (left of the mark-season toggle) shows its episodes.
        key(Key.DirectionDown)
        key(Key.DirectionLeft)
        key(Key.DirectionDown)
        waitForText("1. El regreso")
        assertFalse(shows("La tormenta"))
        // Marking the season watched toggles: watched, then not.
        key(Key.DirectionRight)
        key(Key.Enter)
        val watched = api.account(EMAIL)!!.profiles[0].watched
        waitFor("season 2 watched") { watched == setOf(2010201, 2010202) }
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Temporada marcada como vista." }
        settle()
        key(Key.Enter)
        waitFor("season 2 no longer watched") { watched.isEmpty() }
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Temporada marcada como no vista." }
        // An episode plays from its start and the list closes.
        key(Key.DirectionDown)
        key(Key.Enter)
        val play = waitForPlayer()
        assertEquals(201, play.getIntExtra("movie_id", 0))
        assertEquals(2, play.getIntExtra("movie_season", 0))
        assertEquals(1, play.getIntExtra("movie_episode", 0))
        assertTrue(play.getBooleanExtra("start_from_beginning", false))
        waitForDetails("Mareas")
    }

    private fun previewPlayer(): PlayerView? = compose.activity.window.decorView.find(PlayerView::class.java)

    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun previewPlaysTheClipOfTheTitlesVideo() {
        // A paid account (the link needs one), Ana's auto-trailer on, and the app's signature, which the link request carries.
        api.account(EMAIL)!!.apply { paid = true; profiles[0].autoTrailer = 1 }
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0102"))) }
        openMareas()
        assertNull(previewPlayer())
        // The series' episode to ask the link for comes after the details: the screen does not show it.
        settle()
        key(Key.DirectionDown, 3)
        waitForFocus("Vista previa")
        key(Key.Enter)
        // The title's video, from 15:00 to 15:30, plays over the cover, which comes back when it ends.
        waitFor("the preview to play", 60_000) { previewPlayer()?.player?.playbackState == Player.STATE_READY }
        val player = previewPlayer()!!.player!!
        assertEquals(30_000, player.duration)
        assertTrue(player.playWhenReady)
        waitFor("the preview to end", 60_000) { previewPlayer() == null }
        assertTrue(shows("MAREAS"))
        // The button plays it again.
        key(Key.DirectionDown, 2)
        waitForFocus("Vista previa")
        key(Key.Enter)
        waitFor("the preview to play again", 60_000) { previewPlayer()?.player?.playbackState == Player.STATE_READY }
    }
}

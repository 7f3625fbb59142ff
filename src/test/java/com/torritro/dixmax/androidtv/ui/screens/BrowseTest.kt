package com.torritro.dixmax.androidtv.ui.screens

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.pressKey
import com.google.gson.JsonObject
import com.torritro.dixmax.androidtv.AppTest
import com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps of the browse and details tests: Ana on the remote, from the home tab on. */
abstract class BrowseSteps : AppTest() {
    /** Logs in, chooses Ana and waits for the home tab's featured title. */
    fun signIn() {
        loginByQr(EMAIL, PASSWORD)
        press(Key.Enter)
        waitForText("Inicio")
        waitForText("MAREAS")
    }

    /** Lets both clocks run for a moment (focus moves after a frame or two). */
    fun pump(ms: Long = 400) = repeat((ms / 100).toInt()) {
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.mainClock.advanceTimeBy(100)
    }

    /**
     * A key of the remote, sent to the window that holds the focus (a dialog's rather than the screen
     * under it); with nothing focused a direction key gives the focus, as on a TV.
     */
    @OptIn(ExperimentalTestApi::class)
    fun key(key: Key, times: Int = 1) = repeat(times) {
        val focused = compose.onAllNodes(isFocused())
        val target = if (focused.fetchSemanticsNodes().isNotEmpty()) focused.onLast() else compose.onAllNodes(isRoot()).onLast()
        target.performKeyInput { pressKey(key) }
        pump()
    }

    /** Lets [ms] of real time pass, with both clocks running: for reloads whose end the screen does not show. */
    fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        waitFor("$ms ms") { System.currentTimeMillis() >= end }
    }

    /** Back as the remote sends it: to the window in front (a dialog's, else the activity's, whose back dispatcher gets it when no control does). */
    fun back() {
        compose.runOnUiThread {
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
                val event = KeyEvent(it, KeyEvent.KEYCODE_BACK)
                if (dialog != null) dialog.dispatchKeyEvent(event) else compose.activity.dispatchKeyEvent(event)
            }
        }
        pump()
    }

    /** What the focused control says (in a dialog, the dialog's). */
    fun focusedText(): String = compose.onAllNodes(isFocused()).fetchSemanticsNodes().lastOrNull()
        ?.config?.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

    fun waitForFocus(text: String) = try {
        waitFor("focus on \"$text\"") { focusedText().contains(text) }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; focused: ${focusedTexts()}; shown: ${texts()}")
    }

    private fun focusedTexts() = compose.onAllNodes(isFocused()).fetchSemanticsNodes()
        .map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() + " " + it.boundsInRoot }
    private fun texts() = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /** The details screen of [title] (its suggestions row names it). */
    fun waitForDetails(title: String) = waitForText("Puede que también te interese $title")

    /** Focuses a header tab, which opens it (what the tab row's focus listener does). */
    fun openTab(label: String) {
        compose.onNode(hasClickAction() and (hasText(label) or hasContentDescription(label)))
            .performSemanticsAction(SemanticsActions.RequestFocus)
    }

    /** The player activity that the app started last, if any. */
    fun startedPlayer(): Intent? = shadowOf(compose.activity).nextStartedActivity
        ?.takeIf { it.component?.className == TVVideoPlayerActivity::class.java.name }

    fun waitForPlayer(): Intent {
        var intent: Intent? = null
        waitFor("the player to start") { intent = startedPlayer(); intent != null }
        return intent!!
    }

    /** A play time saved for Ana, as the player saves it (fields of SavePlayTimeRequest, plus what the server adds). */
    fun savePlayTime(id: Int, series: Boolean, title: String, minutes: Long, of: Long, season: Int = 0, episode: Int = 0, at: Long) {
        api.account(EMAIL)!!.profiles[0].plays[id] = JsonObject().apply {
            addProperty("id", id); addProperty("serie", if (series) 1 else 0); addProperty("fecha", at)
            addProperty("hasFastServer", 1); addProperty("title", title); addProperty("titulo", "")
            addProperty("poster", ""); addProperty("fondo", ""); addProperty("puntuacion", "7")
            addProperty("time", minutes * 60_000); addProperty("duracion", of * 60_000); addProperty("visto", 0)
            addProperty("season", season); addProperty("episode", episode)
        }
    }

    companion object {
        const val EMAIL = "ana@example.com"
        const val PASSWORD = "ana12345"
    }
}

class BrowseTest : BrowseSteps() {
    /** The posters of the search screen's result grid: focusable, in a lazy list, not buttons (keys, genres). */
    private fun searchResults() = compose.onAllNodes(SemanticsMatcher("a search result") { node ->
        SemanticsProperties.Focused in node.config && SemanticsProperties.Role !in node.config &&
            generateSequence(node.parent) { it.parent }.any { SemanticsActions.ScrollToIndex in it.config }
    }).fetchSemanticsNodes().size

    /** Types on the search screen's keyboard, key by key. */
    private fun type(word: String) = word.forEach { c ->
        compose.onNode(hasText(c.toString()) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun homeShowsItsFeaturedTitleAndRowsAndOpensTheChosenTitle() {
        signIn()
        waitForText("Populares")
        // The featured card: More info opens the title, Play opens it and starts the player.
        key(Key.DirectionDown)
        waitForFocus("Reproducir")
        key(Key.DirectionRight)
        waitForFocus("Más información")
        key(Key.Enter)
        waitForDetails("Mareas")
        assertNull(startedPlayer())
        back()
        waitForText("Populares")
        key(Key.DirectionDown)
        waitForFocus("Reproducir")
        key(Key.Enter)
        waitForDetails("Mareas")
        val play = waitForPlayer()
        assertEquals(201, play.getIntExtra("movie_id", 0))
        assertEquals(1, play.getIntExtra("movie_type", -1))
        back()
        // The rows under the card, each poster showing its title once focused.
        waitForText("Populares")
        key(Key.DirectionDown, 2)
        waitForText("Un pueblo costero guarda un secreto.")
        key(Key.DirectionDown)
        waitForText("Top películas de hoy")
        waitForText("Nº 1 en películas hoy")
        key(Key.DirectionDown)
        waitForText("Top series de hoy")
        key(Key.DirectionUp)
        waitForText("EL ÚLTIMO FARO")
        key(Key.Enter)
        waitForDetails("El último faro")
        assertNull(startedPlayer())
    }

    @Test
    fun continueWatchingRowListsTheTitlesWithSavedPlayTime() {
        val now = System.currentTimeMillis()
        savePlayTime(201, series = true, title = "Mareas", minutes = 20, of = 50, season = 1, episode = 2, at = now - 60_000)
        savePlayTime(102, series = false, title = "Risas en el valle", minutes = 30, of = 92, at = now)
        signIn()
        waitForText("Seguir viendo")
        key(Key.DirectionDown, 2)
        // Newest first: the film, then the series at its episode, each with the time left.
        waitForText("Quedan 1 h 2 min")
        assertTrue(shows("Risas en el valle"))
        key(Key.DirectionRight)
        waitForText("T1 E2")
        assertTrue(shows("Mareas"))
        assertTrue(shows("Quedan 30 min"))
    }

    @Test
    fun eachTabShowsItsFeaturedTitleAndRows() {
        signIn()
        openTab("Series")
        waitForText("Series populares")
        waitForText("MAREAS")
        assertTrue(shows("Series recomendadas"))
        openTab("Películas")
        waitForText("Películas populares")
        waitForText("EL ÚLTIMO FARO")
        openTab("Mi espacio")
        // My space features the last title made available and lists Ana's marked titles.
        waitForText("OCÉANOS")
        waitForText("Siguiendo")
        assertFalse(shows("Series populares"))
    }

    @Test
    fun searchListsTheTitlesThatMatchTheTypedWordOrTheChosenGenre() {
        signIn()
        openTab("Ir a buscar")
        waitForText("Buscar película o serie")
        waitForFocus("⌫")
        type("faro")
        waitFor("the results for \"faro\"") { searchResults() == 1 }
        // From the keyboard's lower rows Right reaches the results (from the top ones, the tabs).
        repeat(8) { if (focusedText() != "2") key(Key.DirectionDown) }
        key(Key.DirectionRight, 2)
        waitForText("EL ÚLTIMO FARO")
        key(Key.DirectionLeft)
        // A word that matches nothing empties the grid.
        type("zzz")
        waitForText("farozzz")
        waitFor("no results") { searchResults() == 0 }
        pump(2000)
        assertEquals(0, searchResults())
        // Focusing a genre lists its titles: Animación has the two films of the dragons and a series.
        repeat(12) { if (!focusedText().contains("Animación")) key(Key.DirectionDown) }
        waitForFocus("Animación")
        waitFor("the genre's titles") { searchResults() == 3 }
        key(Key.DirectionRight)
        waitForText("DRAGONES DEL NORTE")
        key(Key.Enter)
        waitForDetails("Dragones del norte")
    }
}

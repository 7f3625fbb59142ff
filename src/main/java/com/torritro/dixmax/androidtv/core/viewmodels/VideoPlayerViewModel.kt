/*
 * Holds the player screen's state: the current title, its episode list, the audio and subtitle
 * language lists, the playback position and the stream URL. setMovie loads a title and derives the
 * next-episode fields and subtitles from the episode data, and clearData resets most of the state.
 * savePlayTime and the two mark-as-watched calls pass the current title to the use cases.
 * updateTime decides whether positions are still saved after a title is marked watched. The init
 * coroutine clears state, then takes the first config and selected profile to set auto-next and
 * the maximum video size.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.core.helpers.getLanguageLabel
import com.torritro.dixmax.androidtv.core.helpers.getSubtitleLabel
import com.torritro.dixmax.androidtv.core.models.EpisodeData
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.LanguageItem
import com.torritro.dixmax.androidtv.core.network.explore.MovieDetailsUseCase
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkUseCase
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.torritro.dixmax.androidtv.core.plain.DEFAULT_LANGUAGE_CODE
import com.torritro.dixmax.androidtv.core.plain.VIDEO_MIN_HEIGHT
import com.torritro.dixmax.androidtv.core.plain.VIDEO_MIN_WIDTH
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    val videoLinkUseCase: VideoLinkUseCase,
    private val movieDetailsUseCase: MovieDetailsUseCase,
    private val configDataManager: AppConfigDataManager,
    private val userDataManager: UserDataManager
) : ViewModel() {

    private var _movie: Ficha? = null
    private var _episodes: List<EpisodeData> = emptyList()
    /**
     * Set from the profile in init; clearData resets it to false, and no other method shown sets
     * it back.
     */
    var autoNextEpisode = false
    var haveNextEpisode = false
    var nextSeason = 1
    var nextEpisode = 1
    var currentUrl: String? = null
    var timeMs = 0L
    var selectedLanguage: String? = null
    private var displayLanguage: String? = null
    var languages: List<LanguageItem> = emptyList()
    var subtitles: List<LanguageItem> = emptyList()
    var rawSubtitles: List<String> = emptyList()
    var playerReady = false
    var maxWidth = VIDEO_MIN_WIDTH
    var maxHeight = VIDEO_MIN_HEIGHT
    /**
     * Gates savePlayTime: markMovieAsWatched turns it off and markEpisodeAsWatched turns it on.
     * clearData leaves it unchanged.
     */
    var updateTime = true

    init {
        viewModelScope.launch {
            clearData()

            val config = configDataManager.config.first()
            val userProfile = userDataManager.selectedProfile.first()

            // Both values must be present; otherwise auto-next stays off and the size stays at the
            // VIDEO_MIN_* defaults.
            if (config != null && userProfile != null) {
                autoNextEpisode = userProfile.isAutoNextEpisode()
                maxWidth = config.videoMaxWidth
                maxHeight = config.videoMaxHeight
            }
        }
    }

    /**
     * Needs _movie with a non-null season and episode, or the !! checks throw. Example: episodes
     * S1E1 to S1E3 and S2E1, current S1E3. The episode is not below 3, so it looks for S2E1; if
     * that is available, it sets nextSeason=2 and nextEpisode=1.
     */
    private fun computeHaveNextEpisode(): Boolean {
        val ficha = _movie!!
        val currentSeason = ficha.season!!
        val currentEpisode = ficha.episode!!

        val episodesInCurrentSeason = _episodes.filter { it.season == currentSeason }
        val maxEpisodeInCurrentSeason = episodesInCurrentSeason.maxOfOrNull { it.episode } ?: 0
        val maxSeason = _episodes.maxOfOrNull { it.season } ?: 0

        // The current episode is at or past the last season and the last episode of its own
        // season.
        if (currentSeason >= maxSeason && currentEpisode >= maxEpisodeInCurrentSeason) {
            return false
        }

        // Only the directly following number counts. A missing or unavailable E+1 gives false even
        // when later episodes exist.
        if (currentEpisode < maxEpisodeInCurrentSeason) {
            val next = _episodes.firstOrNull {
                it.season == currentSeason && it.episode == currentEpisode + 1 && it.available
            }
            if (next != null) {
                nextSeason = next.season
                nextEpisode = next.episode
                return true
            }
        } else {
            val next = _episodes.firstOrNull {
                it.season == currentSeason + 1 && it.episode == 1 && it.available
            }
            if (next != null) {
                nextSeason = next.season
                nextEpisode = next.episode
                return true
            }
        }
        return false
    }

    private fun setSubtitleList() {
        subtitles = rawSubtitles.map { subtitle ->
            LanguageItem(
                languageCode = subtitle.drop(3),
                displayLanguage = getSubtitleLabel(
                    subtitle,
                    displayLanguage
                )
            )
        }
    }

    /**
     * Appends one entry with id 1, whose label falls back to DEFAULT_LANGUAGE_CODE when no display
     * language was set.
     */
    fun addOthersItem(text: String) {
        languages += listOf(
            LanguageItem(
                languageCode = text,
                displayLanguage = displayLanguage ?: DEFAULT_LANGUAGE_CODE,
                id = 1
            )
        )
    }

    /**
     * Leaves updateTime, displayLanguage, maxWidth and maxHeight unchanged.
     */
    fun clearData() {
        _movie = null
        _episodes = emptyList()
        haveNextEpisode = false
        nextSeason = 1
        nextEpisode = 1
        timeMs = 0L
        selectedLanguage = null
        languages = emptyList()
        subtitles = emptyList()
        rawSubtitles = emptyList()
        autoNextEpisode = false
        playerReady = false
        currentUrl = null
    }

    // Last season (in order) whose available episodes run from 1 without gaps, with its last such episode
    fun getMaxEpisodeAvailable(): Pair<Int, Int>? {
        val availableEpisodes = _episodes.filter { it.available }
        val episodesBySeason = availableEpisodes.groupBy { it.season }.toSortedMap()

        var lastCompleteSeason = 0
        var maxEpisodeInCompleteSeason = 0

        // Seasons are visited in ascending order, and the loop stops at the first season without
        // episode 1. Example: S1 {1,2,3}, S2 {1,2,4}, S3 {2}. S1 records (1,3), S2 stops at 3 and
        // records (2,2), and S3 breaks, so the result is (2,2).
        for ((season, episodes) in episodesBySeason) {
            val availableEpNums = episodes.map { it.episode }.toSet()

            var firstMissing = 1
            while (firstMissing in availableEpNums) {
                firstMissing++
            }
            val lastSequential = firstMissing - 1

            if (lastSequential > 0) {
                lastCompleteSeason = season
                maxEpisodeInCompleteSeason = lastSequential
            } else {
                break
            }
        }

        return if (lastCompleteSeason > 0 && maxEpisodeInCompleteSeason > 0)
            lastCompleteSeason to maxEpisodeInCompleteSeason
        else null
    }

    /**
     * Gives the highest episode number per season, unavailable ones included, not the number of
     * entries: a season with only episodes 1 and 5 maps to 5.
     */
    fun getRealEpisodeCountPerSeason(): Map<Int, Int> {
        return _episodes.groupBy { it.season }
            .mapValues { (_, episodes) -> episodes.maxOfOrNull { it.episode } ?: 0 }
    }

    suspend fun markEpisodeAsWatched() {
        // A null _movie gets past this check and then stops at the season check, because its
        // season defaults to 0.
        if (_movie?.isTvShow() == false) return

        val season = _movie?.season ?: 0
        if (season <= 0) return

        val episode = _movie?.episode ?: 0
        if (episode <= 0) return

        movieDetailsUseCase.markSeasonAsWatched(_movie!!.id, season, episode, 0,
            1)
        // Turns position saving back on, in case an earlier markMovieAsWatched switched it off.
        updateTime = true
    }

    suspend fun markMovieAsWatched() {
        if (_movie == null || _movie!!.isTvShow()) return

        val videoId = _movie!!.id
        movieDetailsUseCase.markMovieAsWatched(videoId)
        // Waits 500 ms between marking the movie watched and removing its continue-watching entry.
        // Then it stops further position saves for this title.
        delay(500)
        movieDetailsUseCase.removeContinueWatching(videoId, 0)
        updateTime = false
    }

    fun movie(): Ficha? {
        return _movie
    }

    suspend fun savePlayTime(time: Long, duration: Long) {
        if (!updateTime) return

        // _movie is updated on Main, and the saved copy is that snapshot. For continue-watching
        // items the duration goes to durationContinue, otherwise to durationOriginal.
        val updatedMovie = withContext(Dispatchers.Main) {
            _movie = _movie?.let { ficha ->
                val tempFicha = if (ficha.isContinueWatching())
                    ficha.copy(durationContinue = duration)
                else
                    ficha.copy(durationOriginal = duration)
                tempFicha.copy(timeMs = time)
            }
            _movie
        }

        // Nothing is saved when there is no current title or its title is null or empty. The save
        // runs on the IO dispatcher.
        updatedMovie?.let {
            withContext(Dispatchers.IO) {
                if (!it.title.isNullOrEmpty()) {
                    videoLinkUseCase.savePlayTime(it)
                }
            }
        }
    }

    fun setDisplayLanguage(language: String) {
        // Keeps the part before the first underscore, so "es_ES" becomes "es". Labels built by
        // setLanguageList and setSubtitleList use this value at the time of the call, so set it
        // first.
        displayLanguage = language.split("_")[0]
    }

    fun setLanguage(language: String) {
        selectedLanguage = language.split("_")[0]
    }

    /**
     * Labels are computed once here; a later setDisplayLanguage does not relabel this list.
     */
    fun setLanguageList(languages: List<LanguageItem>) {
        this.languages = languages.map { langItem ->
            LanguageItem(
                languageCode = langItem.languageCode,
                displayLanguage = getLanguageLabel(
                    langCode = langItem.languageCode,
                    deviceLangCode = displayLanguage
                ),

            )
        }
    }

    /**
     * For shows, the season and episode must be non-null. nextEpisode is first preset to the
     * following episode number in the same season. computeHaveNextEpisode then overwrites both
     * next fields only when it finds an available successor.
     */
    fun setMovie(movie: Ficha, episodes: List<EpisodeData> = emptyList()) {
        _movie = movie
        if (movie.isTvShow()) {
            _episodes = episodes
            nextSeason = movie.season!!
            nextEpisode = movie.episode!! + 1
            // With an empty episode list it skips the computation, so haveNextEpisode stays false
            // and the preset next fields remain.
            haveNextEpisode = if (_episodes.isEmpty()) false else computeHaveNextEpisode()
        }

        val rawSubs = if (movie.isTvShow()) {
            val ficha = _movie
            // An episode's subtitles come from the entry that matches the season, the episode
            // number and the title id. No match gives an empty subtitle list.
            val episodeData = if (ficha == null) null
            else _episodes.firstOrNull { ep ->
                ep.season == ficha.season && ep.episode == ficha.episode && ficha.id == ep.ficha
            }
            episodeData?.subtitles ?: emptyList()
        } else {
            movie.subtitles
        }

        rawSubtitles = rawSubs
        setSubtitleList()
    }

    fun setMs(timeMs: Long) {
        this.timeMs = timeMs
    }

    fun setPlayerIsReady(playerReady: Boolean = true) {
        this.playerReady = playerReady
    }

    fun setUrl(url: String) {
        currentUrl = url
    }
}

/*
 * Drives a TV details screen for one title. It loads the title's record, then adds its resume
 * position, episode list, per-season watched flags and request entry, and publishes each through
 * LiveData. load is the central sequence: it resets the status flags, fetches details, sets
 * _movie, applies either the given season and episode or the pending status, then optionally loads
 * episodes and the request. The helper loaders copy onto the current _movie, so they must run
 * after it is set, and most failures clear _movie to null. Marking and removal actions refresh by
 * calling load again, and play hands the title to the player activity through intent extras.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.core.helpers.getAppSignatureBase64
import com.torritro.dixmax.androidtv.core.models.EpisodeData
import com.torritro.dixmax.androidtv.core.models.FastItem
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.network.API_RESPONSE_SUCCESS
import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase
import com.torritro.dixmax.androidtv.core.network.explore.MovieDetailsUseCase
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkUseCase
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * All state is exposed as read-only LiveData over private mutable fields, and the coroutine paths
 * here write with value, except _videoUrl, which uses postValue.
 */
@HiltViewModel
class MovieDetailsViewModel @Inject constructor(
    private val exploreUseCase: ExploreUseCase,
    private val movieDetailsUseCase: MovieDetailsUseCase,
    private val videoLinkUseCase: VideoLinkUseCase,
    private val userDataManager: UserDataManager
) : ViewModel() {

    // Private backing fields
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Starts as true and changes only in load, when a selected profile exists.
     */
    private val _trailerAutoPlay = MutableLiveData(true)

    private val _movie = MutableLiveData<Ficha?>()
    val movie: LiveData<Ficha?> = _movie

    private val _videoUrl = MutableLiveData<String?>()
    val videoUrl: LiveData<String?> = _videoUrl

    private val _isMaxQualityUnclocked = MutableLiveData(false)
    val isMaxQualityUnclocked: LiveData<Boolean> = _isMaxQualityUnclocked

    private val _isPremium = MutableLiveData(false)
    val isPremium: LiveData<Boolean> = _isPremium

    private val _movieRequest = MutableLiveData<FastItem?>()
    val movieRequest: LiveData<FastItem?> = _movieRequest

    /**
     * Null until the first load, then set back to false by resetValues at the start of every load.
     */
    private val _fastRequestExists = MutableLiveData<Boolean?>()
    val fastRequestExists: LiveData<Boolean?> = _fastRequestExists

    private val _fastRequestAdded = MutableLiveData<Boolean?>()
    val fastRequestAdded: LiveData<Boolean?> = _fastRequestAdded

    // Default request message
    private val _fastRequestMessage = MutableLiveData<Int?>(R.string.movie_details_request_movie_desc)
    val fastRequestMessage: LiveData<Int?> = _fastRequestMessage

    /**
     * False while a load is in progress; onLoad and removeContinueWatching set it to true after
     * their load finishes.
     */
    private val _movieStatusLoaded = MutableLiveData<Boolean?>()
    val movieStatusLoaded: LiveData<Boolean?> = _movieStatusLoaded

    private val _episodes = MutableLiveData<List<EpisodeData>?>()
    val episodes: LiveData<List<EpisodeData>?> = _episodes

    /**
     * Keyed by season number as text; a season maps to true only when every loaded episode in it
     * is viewed.
     */
    private val _seasonsMarkedAsWatched = MutableLiveData<Map<String, Boolean>>(emptyMap())
    val seasonsMarkedAsWatched: LiveData<Map<String, Boolean>> = _seasonsMarkedAsWatched


    /**
     * Needs _movie to be set already: the copy on a null movie yields null, so nothing is stored.
     */
    private suspend fun loadEpisode(id: Int, season: Int, episode: Int) {
        val episodeResponse = exploreUseCase.episode(id, season, episode)
        if (episodeResponse != null && episodeResponse.code == 0) {
            val episodeData = episodeResponse.result.episode
            _movie.value = _movie.value?.copy(
                season = season,
                episode = episode,
                watched = episodeResponse.result.watched,
                episodeTitle = episodeData.name
            )
        } else {
            // A failed episode lookup clears the whole title, not just the episode fields.
            _movie.value = null
        }
    }

    private suspend fun loadEpisodes(id: Int) {
        val response = exploreUseCase.episodesDetail(id)
        if (response != null && response.code == 0) {
            // Seasons numbered 0 or below are dropped, and only watched == 1 counts as viewed, so
            // any other value becomes false.
            val response = response.result.seasons
                .filter { it.season > 0 }
                .flatMap { it.episodes }
                .map { episodeContainer ->
                    episodeContainer.data.copy(viewed = episodeContainer.watched == 1)
                }

            _episodes.value = response

            // Example: season 1 with viewed true, true and season 2 with true, false gives "1" to
            // true and "2" to false; an empty list gives an empty map.
            val episodesMap = _episodes.value.orEmpty().groupBy { it.season.toString() }
            _seasonsMarkedAsWatched.value = episodesMap.mapValues { entry ->
                entry.value.all { it.viewed }
            }
        } else {
            // On failure the title is cleared, but the previous episodes and season map stay as
            // they were.
            _movie.value = null
        }
    }

    /**
     * Only the first result is kept. An empty result or a failed call leaves the previous value,
     * because resetValues does not clear this field.
     */
    private suspend fun loadMovieRequest(id: Int, type: Int = 0) {
        val response = movieDetailsUseCase.movieRequest(id, type)
        if (response != null && response.code == 0) {
            if (response.result.isNotEmpty()) {
                // Assigns the value on the main LiveData
                _movieRequest.value = response.result.first()
            }
        }
    }

    private suspend fun loadPending(id: Int, type: Int) {
        val movieStatusResponse = movieDetailsUseCase.movieStatus(id, type)
        // Type 1 is handled as a show and defaults to season 1 episode 1; any other type defaults
        // to 0 and 0.
        val defaultSeason = if (type == 1) 1 else 0
        val defaultEpisode = if (type == 1) 1 else 0

        if (movieStatusResponse != null && movieStatusResponse.message == API_RESPONSE_SUCCESS) {
            // Entries are keyed by "f" plus the id, for example "f42". If type is 1 but the shows
            // map is null, the movies map is searched instead.
            val fichaItem = when {
                type == 1 && movieStatusResponse.data.tvShows != null -> {
                    movieStatusResponse.data.tvShows["f$id"]
                }
                movieStatusResponse.data.movies != null -> {
                    movieStatusResponse.data.movies["f$id"]
                }
                else -> null
            }
            // The entry's own id must also match before its resume data is applied.
            if (fichaItem != null && fichaItem.id == id) {
                _movie.value = _movie.value?.copy(
                    season = fichaItem.season,
                    episode = fichaItem.episode,
                    hasFastServer = fichaItem.hasFastServer,
                    watched = fichaItem.watched,
                    episodeTitle = fichaItem.episodeTitle,
                    timeMs = fichaItem.timeMs,
                    date = fichaItem.date,
                    durationContinue = fichaItem.durationContinue
                )
                // Returning here skips the defaults below, so a matched entry's season and episode
                // are kept.
                return
            }
        }
        // Reached when the status call fails, has no entry for the key, or the entry's id differs.
        noPendingLoad(id, defaultSeason, defaultEpisode)
    }

    private suspend fun noPendingLoad(id: Int, season: Int, episode: Int) {
        // The !! needs a non-null _movie; load sets it before any call reaches here.
        if (_movie.value!!.isTvShow()) {
            loadEpisode(id, season, episode)
            // Runs only if loadEpisode left the title in place. Defaults are applied when both
            // season and episode are still null or 0.
            _movie.value?.let { movie ->
                if ((movie.season == null || movie.season == 0) && (movie.episode == null || movie.episode == 0)) {
                    _movie.value = _movie.value?.copy(season = season, episode = episode)
                }
            }
        } else {
            _movie.value = _movie.value?.copy(season = season, episode = episode)
        }
    }

    private fun resetValues() {
        _movieStatusLoaded.value = false
        _fastRequestExists.value = false
        _fastRequestAdded.value = false
        _fastRequestMessage.value = R.string.movie_details_request_movie_desc
    }

    /**
     * Season and episode skip the pending lookup only when both are given; one alone is ignored.
     */
    suspend fun load(
        id: Int,
        type: Int,
        season: Int? = null,
        episode: Int? = null,
        withEpisodes: Boolean = false,
        withRequest: Boolean = false
    ) {
        resetValues()

        val detailResponse = movieDetailsUseCase(id, type)
        if (detailResponse != null && detailResponse.code == 0 && detailResponse.result.ficha != null) {
            // first suspends until the profile flow emits once, then uses that value.
            val profile = userDataManager.selectedProfile.first()
            if (profile != null) {
                _trailerAutoPlay.value = profile.isAutoTrailer()
            }

            val fichaResponse = detailResponse.result.ficha
            _movie.value = fichaResponse!!.copy(
                markedAs = detailResponse.result.markedAs,
                movieViews = detailResponse.result.views
            )

            if (season != null && episode != null) {
                _movie.value = _movie.value?.copy(season = season, episode = episode)
            } else {
                loadPending(id, type)
            }

            // When episodes are requested for a show and none come back, the title is cleared so
            // the screen sees a failed load.
            if (withEpisodes && _movie.value?.isTvShow() == true) {
                loadEpisodes(id)
                if (_episodes.value.isNullOrEmpty()) {
                    _movie.value = null
                }
            }
            if (withRequest) {
                // The request lookup always uses type 0, whatever the title's type.
                loadMovieRequest(id, 0)
            }
        } else {
            _movie.value = null
        }
    }

    /**
     * Success needs code 0 and a marked count above 0; then a toast is shown and the title is
     * fully reloaded through onLoad. On failure nothing is shown.
     */
    fun markMovieAs(id: Int, isTvShow: Boolean, mark: MovieListMark, context: Context) {
        viewModelScope.launch {
            _isLoading.value = true
            val type = if (isTvShow) 1 else 0

            val response = movieDetailsUseCase.markMovieAs(id, type, mark.id)
            val message = if (mark == MovieListMark.Remove) {
                context.getString(R.string.movie_details_mark_movie_remove_confirmation)
            } else {
                context.getString(R.string.movie_details_mark_movie_confirmation)
            }

            if (response?.code == 0 && response.marked > 0) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                onLoad(id, type)
            }
            _isLoading.value = false
        }
    }


    /**
     * A null response counts as failure, because null != 0 is true. On success only the episodes
     * and season map are reloaded, and isLoading is not changed.
     */
    fun markSeasonAsWatched(id: Int, season: Int, episode: Int = 1, all: Int, mark: Int, context: Context) {
        viewModelScope.launch {
            
            // Call UseCase
            val response = movieDetailsUseCase.markSeasonAsWatched(id, season, episode, all, mark)

            if (response?.code != 0) {
                Toast.makeText(context, context.getString(R.string.error_default_message), Toast.LENGTH_LONG).show()
            } else {
                // mark 1 picks the watched message; any other value picks the unwatched one.
                val message = if (mark == 1) {
                    R.string.movie_details_marked_season_as_watched
                } else {
                    R.string.movie_details_marked_season_as_unwatched
                }.let { context.getString(it) }

                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                loadEpisodes(id)
            }
        }
    }

    /**
     * timeMs is reset first so the previous episode's resume position is not carried over. The !!
     * needs a loaded title.
     */
    suspend fun nextEpisode(season: Int, episode: Int) {
        _movie.value = _movie.value?.copy(timeMs = 0)
        loadEpisode(_movie.value!!.id, season, episode)
    }

    /**
     * No season or episode is passed, so this path always uses the pending status lookup.
     */
    fun onLoad(id: Int, type: Int, loadRequest: Boolean = true, loadEpisodes: Boolean = false) {
        viewModelScope.launch {
            _isLoading.value = true
            load(id, type, withEpisodes = loadEpisodes, withRequest = loadRequest)
            _movieStatusLoaded.value = true
            _isLoading.value = false
        }
    }

    suspend fun ping() {
        videoLinkUseCase.pooling()
    }


    /**
     * Only ids and the optional season and episode travel in the intent, so the player activity
     * must load everything else itself.
     */
    fun play(
        selectedMovie: Ficha,
        showLoadingBroadcast: MutableState<Ficha?>? = null,
        navViewModel: NavViewModel,
        keyLoading: MutableState<Boolean>? = null,
        context: Context,
        startFromBeginning: Boolean = false,
        season: Int? = null,
        episode: Int? = null
    ) {
        // The loading indicators (the title being started, the key flag) and the nav play flag are
        // cleared before the player starts.
        keyLoading?.value = false
        showLoadingBroadcast?.value = null
        navViewModel.setToPlay(false)
        val intent = Intent(context, TVVideoPlayerActivity::class.java).apply {
            putExtra("movie_id", selectedMovie.id)
            putExtra("movie_type", selectedMovie.type)
            // The flag is added only when true, so its absence means resume.
            if (startFromBeginning) putExtra("start_from_beginning", true)
            if (season != null && episode != null) {
                putExtra("movie_season", season)
                putExtra("movie_episode", episode)
                // An explicit season and episode always start from the beginning, even when
                // startFromBeginning is false.
                putExtra("start_from_beginning", true)
            }
        }
        context.startActivity(intent)
    }

    suspend fun registerView(videoType: Int, movieId: Int, season: Int, episode: Int) {
        videoLinkUseCase.registerView(videoType, movieId, season, episode)
    }


    /**
     * The removal result is not checked before reloading. The reload skips episodes, and isLoading
     * is not changed.
     */
    fun removeContinueWatching(movie: Ficha) {
        viewModelScope.launch {
            exploreUseCase.removeContinueWatching(movie.id, movie.type)
            load(movie.id, movie.type, withRequest = true)
            _movieStatusLoaded.value = true
        }
    }

    suspend fun getVideoUrl(
        movieId: Int,
        season: Int = 0,
        episode: Int = 0,
        type: Int = 0,
        context: Context
    ): String? {
        // Without a signature the method returns null before making any network call.
        val token = getAppSignatureBase64(context)
        if (token == null) {
            return null
        }

        val response = videoLinkUseCase.videoLink(
            id = movieId,
            type = type,
            season = season,
            episode = episode,
            appSignature = token
        )
        // A non-empty url is checked first, so it wins even if the response also has code 97 or
        // 95.
        if (response != null && response.url?.isNotEmpty() == true) {
            // Published for the details screen's preview player.
            _videoUrl.postValue(response.url)
            return response.url
        }
        // Codes 97 and 95 are returned as text so callers can tell them apart from a plain null
        // failure.
        if (response != null && response.code == 97) {
            return "97"
        }
        if (response != null && response.code == 95) {
            return "95"
        }
        return null
    }
}

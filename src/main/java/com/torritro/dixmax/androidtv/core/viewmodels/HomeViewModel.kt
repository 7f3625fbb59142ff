/*
 * Backs the TV home screen: it loads each tab's sections, a featured title per tab,
 * continue-watching rows and search or genre results, and exposes them as LiveData. onLoad is the
 * main entry. It either runs a paged search, or it fills a tab from the per-tab cache sectionMap
 * (or from the API), merges in continue-watching items and, on the side, fetches the tab's
 * featured title and its progress. The featured titles and the section cache are keyed by tab
 * string. Each emission of the selected profile wipes the cached state, so the next onLoad fetches
 * again.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torritro.dixmax.androidtv.core.api.ApiLimits
import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.GenreGroup
import com.torritro.dixmax.androidtv.core.models.GenreItem
import com.torritro.dixmax.androidtv.core.models.Genres
import com.torritro.dixmax.androidtv.core.models.TabSection
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.network.API_RESPONSE_SUCCESS
import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.torritro.dixmax.androidtv.core.plain.CatalogSource
import com.torritro.dixmax.androidtv.core.plain.HomeContentSource
import com.torritro.dixmax.androidtv.core.plain.TabsSource

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.launch

import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val exploreUseCase: ExploreUseCase,
    private val userDataManager: UserDataManager
) : ViewModel() {
    /**
     * Shared loading flag. onLoad, loadPending and loadWithGender each set it true when they start
     * and false when they finish, so the value reflects whichever of them wrote last.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _continueWatchingUpdated = MutableLiveData<Boolean>()

    /**
     * Outer key is the tab, inner key is a section's uniqueKey, and the value is that section's
     * items. It is built at the end of onLoad.
     */
    private val _fichas = MutableLiveData<Map<String, Map<String, List<Ficha>>>>(emptyMap())
    val fichas: LiveData<Map<String, Map<String, List<Ficha>>>> = _fichas

    private val _searchFichas = MutableLiveData<List<Ficha>>(emptyList())
    val searchFichas: LiveData<List<Ficha>> = _searchFichas

    /**
     * Offset of the next search page. It starts at 0 and grows by ApiLimits.Search.limit after
     * each successful page.
     */
    private val _startSearch = MutableLiveData(0)
    val startSearch: LiveData<Int> = _startSearch

    private val _ficha = MutableLiveData<Ficha>()
    val ficha: LiveData<Ficha> = _ficha

    private val _randomMovieOnly = MutableLiveData<Ficha>()
    val randomMovieOnly: LiveData<Ficha> = _randomMovieOnly

    /**
     * Featured title per tab. Once a tab has an entry, onLoad stops fetching a random one for that
     * tab.
     */
    private val _randomMovie = MutableLiveData<Map<String, Ficha>>()
    val randomMovie: LiveData<Map<String, Ficha>> = _randomMovie

    private val _sections = MutableLiveData<List<TabSection>>(emptyList())
    val sections: LiveData<List<TabSection>> = _sections
    /**
     * Per-tab cache of sections. onLoad reuses it instead of calling the tab API when any cached
     * section has items.
     */
    private val sectionMap = MutableLiveData<Map<String, List<TabSection>>>(emptyMap())

    // Genre groups for the search screen's filter list.
    val genreGroups: List<GenreGroup> = Genres.groupedManualSorted()

    /**
     * The collector lives as long as viewModelScope, so every later profile emission also clears
     * the state.
     */
    init {
        viewModelScope.launch {
            userDataManager.selectedProfile.collect {
                clearViewModelState()
            }
        }
    }


    /**
     * Leaves _sections, the search results, the search offset and randomMovieOnly untouched, so
     * the screen keeps showing its current sections until the next load.
     */
    private fun clearViewModelState() {
        _fichas.value = emptyMap()
        _ficha.value = null
        _randomMovie.value = emptyMap()
        sectionMap.value = emptyMap()
        _isLoading.value = false
        _continueWatchingUpdated.value = false
    }

    /**
     * The type chooses which lists are merged: null takes TV shows then movies, true takes TV
     * shows only, false takes movies only. A null tvShows or movies map counts as empty. The
     * result only replaces the items of the section whose uniqueKey equals the tab joined by an
     * underscore to the ContinueWatching source. If no section matches, nothing changes.
     */
    private suspend fun loadContinueFichas(clearFirst: Boolean = false, type: Boolean? = null, tab: String) {
        val continueFichas = exploreUseCase.continueWatching()
        if (continueFichas != null && continueFichas.message == API_RESPONSE_SUCCESS) {
            val tvShowsList = continueFichas.data.tvShows?.values?.toList() ?: emptyList()
            val moviesList = continueFichas.data.movies?.values?.toList() ?: emptyList()
            var list = mutableListOf<Ficha>()
            list.clear()
            when(type) {
                null -> {
                    list.addAll(tvShowsList)
                    list.addAll(moviesList)
                }
                true -> list.addAll(tvShowsList)
                false -> list.addAll(moviesList)
            }
            val sectionKeyUnique = "${tab}_${HomeContentSource.ContinueWatching.source}"
            viewModelScope.launch {
                // Entries without a title are dropped, and the newest date comes first.
                val items = list.filter { it.title != null }.sortedByDescending {
                    it.date
                }
                updateSectionItems(sectionKeyUnique, items)
                // Caches the updated sections for this tab, so later loads served from sectionMap
                // keep the continue-watching items. A tab that a profile change dropped from the
                // cache takes the sections on screen, which the home screen checked are this tab's.
                sectionMap.value = (sectionMap.value ?: emptyMap()).toMutableMap().apply {
                    put(tab, (get(tab) ?: _sections.value ?: emptyList()).map { section ->
                        if (section.uniqueKey == sectionKeyUnique) section.copy(items = items) else section
                    })
                }
                if (clearFirst) {
                    _continueWatchingUpdated.value = true
                }
            }
        }
    }

    /**
     * Used for the MySpace tab in place of a random pick. A code other than 0 leaves the tab
     * without a featured title.
     */
    private suspend fun loadLastAvailableMovie(tab: String) {
        val data = exploreUseCase.lastAvailableMovie()
        if (data != null && data.code == 0) {
            viewModelScope.launch {
                // Like the random pick, the stored title carries a mark (here none), which
                // loadPending's copy needs.
                updateRandomFicha(tab, data.result.copy(markedAs = MovieListMark.None))
                // Fetches the progress of the same id and type and merges it into the entry stored
                // just above.
                loadPending(data.result.id, data.result.type, tab)
            }
        }
    }

    /**
     * Looks up key "f" plus the id, so id 42 reads "f42". Type 1 reads the TV-show map when it
     * exists; any other type, or a missing TV-show map, falls back to the movies map.
     */
    private fun loadPending(id: Int, type: Int, tab: String) {
        viewModelScope.launch {
            _isLoading.value = true

            val movies = exploreUseCase.movieStatus(id, type)
            if(movies != null && movies.message == API_RESPONSE_SUCCESS) {
                val ficha = when {
                    type == 1 && movies.data.tvShows != null -> {
                        movies.data.tvShows?.get("f$id")
                    }
                    movies.data.movies != null -> {
                        movies.data.movies?.get("f$id")
                    }
                    else -> {
                        null
                    }
                }
                // If the tab's featured entry was cleared in the meantime, the copy is null and
                // nothing is written.
                if(ficha != null) {
                    // Only the progress fields of the tab's featured title are overwritten.
                    _randomMovie.value?.get(tab)?.copy(
                        season = ficha.season,
                        episode = ficha.episode,
                        hasFastServer = ficha.hasFastServer,
                        watched = ficha.watched,
                        episodeTitle = ficha.episodeTitle,
                        timeMs = ficha.timeMs,
                        date = ficha.date,
                        durationContinue = ficha.durationContinue
                    )?.let { updateRandomFicha(tab, it) }
                }
            }
            _isLoading.value = false
        }
    }

    /**
     * Type true asks for kind 1, false for kind 2, and null passes no kind.
     */
    private suspend fun loadRandomMovie(type: Boolean? = null, tab:String) {
        if(tab == TabsSource.MySpace.source) {
            loadLastAvailableMovie(tab)
            return
        }
        val movie = when {
            type == null -> exploreUseCase.randomMovie(tab = tab)
            else -> exploreUseCase.randomMovie(if(type) 1 else 2, tab = tab)
        }
        if (movie != null && movie.code == 0) {
            viewModelScope.launch {
                updateRandomFicha(tab, movie.result.ficha
                    .copy(markedAs = movie.result.markedAs))
                loadPending(movie.result.ficha.id, movie.result.ficha.type, tab)
            }
        }
    }

    /**
     * Paging is driven by the startSearch offset, with categoryIndex fixed at 1. Results are appended, so
     * resetSearch must run before a new query, or old results and the old offset carry over.
     */
    private suspend fun search(query: String) {
        // An empty query returns without touching the results or the offset.
        if(query.isEmpty()) return
        val fichas = exploreUseCase.invoke(
            offset = startSearch.value!!,
            source = CatalogSource.Search,
            categoryIndex = 1,
            query = query
        )
        if (fichas != null && fichas.code == 0) {
            // New results are appended after the old ones, and distinctBy keeps the first item
            // seen for each id. A failed page leaves the offset unchanged, so a retry asks for the
            // same page.
            _searchFichas.value = ((_searchFichas.value ?: emptyList()) + fichas.result.fichas).distinctBy { it.id }
            _startSearch.value = startSearch.value?.plus(ApiLimits.Search.limit)
        }
    }

    /**
     * A new map is built and assigned, rather than the old one changed in place, so observers
     * receive a fresh value. Only this tab's entry is replaced.
     */
    private fun updateRandomFicha(tab: String, ficha: Ficha) {
        val current = _randomMovie.value ?: emptyMap()
        _randomMovie.value = current.toMutableMap().apply {
            put(tab, ficha)
        }
    }

    /**
     * This acts only on the sections currently shown. sectionMap is updated separately by its
     * caller.
     */
    private fun updateSectionItems(uniqueKey: String, newItems: List<Ficha>) {
        val current = _sections.value ?: emptyList()
        _sections.value = current.map { section ->
            if (section.uniqueKey == uniqueKey) {
                section.copy(items = newItems)
            } else {
                section
            }
        }
    }

    /**
     * Passes no type, so TV shows and movies are both merged whatever the tab. The shown sections
     * are then reloaded from the cache for this tab, or emptied if the tab has no cache.
     */
    fun loadContinueWatchingOnly(
        tab: String
    ) {
        viewModelScope.launch {
            loadContinueFichas(tab = tab)
            _sections.value = (sectionMap.value ?: emptyMap()).get(tab) ?: emptyList()
        }
    }

    /**
     * This pick depends on the given profile and goes to its own LiveData, apart from the per-tab
     * featured titles.
     */
    fun loadRandomMovieOnly(profile: UserProfile) {
        viewModelScope.launch {
            val fichas = exploreUseCase.randomMovie(profile = profile)
            if (fichas != null && fichas.code == 0) {
                _randomMovieOnly.value  = fichas.result.ficha.copy(markedAs = fichas.result.markedAs)
            }
        }
    }

    fun loadWithGender(genders: List<GenreItem>) {
        viewModelScope.launch {
            _isLoading.value = true
            // An empty selection keeps the previous results on screen.
            if (genders.isEmpty()) {
                _isLoading.value = false
                return@launch
            }
            // Duplicate ids are dropped, so [3, 5, 3] becomes [3, 5]. Types 1, 2 and 3 are all
            // requested.
            val lastGenre = genders.map { it.id }.toList().distinct()
            val exploreResponse = exploreUseCase.invoke(
                source = CatalogSource.Explore,
                categoryIndex = 1,
                types = listOf(1, 2, 3),
                genres = lastGenre
                )
            if (exploreResponse != null && exploreResponse.code == 0) {
                // Results replace the list rather than append. The popularity sort is stable, so
                // items with equal popularity keep the server's order.
                _searchFichas.value = exploreResponse.result.fichas.sortedByDescending { it.popularity }
            }
            _isLoading.value = false
        }
    }

    fun onLoad(tab: String, query: String? = null) {
        viewModelScope.launch {
                _isLoading.value = true
                // A Search tab with a null query does not search. It falls through and loads like
                // any other tab.
                if (tab == TabsSource.Search.source && query != null) {
                    search(query)
                    _isLoading.value = false
                    return@launch
                }

                val type = when(tab) {
                    TabsSource.Movies.source -> false
                    TabsSource.TvShows.source -> true
                    else -> { null }
                }

                // Runs in its own coroutine, so the featured title loads alongside the sections.
                // It is skipped when the tab already has one.
                viewModelScope.launch {
                    val randomFicha = _randomMovie.value?.get(tab)
                    if (randomFicha == null) loadRandomMovie(type, tab)
                }

                // A cache entry whose sections are all empty counts as missing, so the tab is
                // fetched again.
                val isThereCached = sectionMap.value?.get(tab)
                    ?.filter { it.items.isNotEmpty() }
                    ?.isNotEmpty()
                    ?: false

                if(isThereCached) {
                    _sections.value = sectionMap.value?.get(tab) ?: emptyList()
                } else {
                    val api = exploreUseCase.tab(tab)
                    // On a failed tab call, the sections shown and the cache stay as they were,
                    // and continue-watching is not loaded.
                    if(api == null || api.code != 0) {
                        _isLoading.value = false
                        return@launch
                    }

                    _sections.value = api.result
                    sectionMap.value = (sectionMap.value ?: emptyMap()).toMutableMap().apply {
                        put(tab, api.result)
                    }
                }

                loadContinueFichas(type = type, tab = tab)
                // Reads back the cache, which loadContinueFichas may have updated with
                // continue-watching items.
                _sections.value = (sectionMap.value ?: emptyMap()).get(tab) ?: emptyList()
                // The tab's items by section, as the search screen reads them.
                _fichas.value = (_fichas.value ?: emptyMap()) +
                    (tab to _sections.value.orEmpty().associate { it.uniqueKey to it.items })

                _isLoading.value = false
        }
    }
    /**
     * Call this before a new query, so that results and paging start from offset 0.
     */
    fun resetSearch() {
        _searchFichas.value = emptyList()
        _startSearch.value = 0
    }
}

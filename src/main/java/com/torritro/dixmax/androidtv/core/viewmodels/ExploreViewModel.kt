/*
 * Keeps paged lists of Ficha for six catalog sources, explore, favorites, following, pending,
 * watched and search, each with its own offset and list LiveData, plus one loading flag that all
 * sources share. onLoad sends each request either to load, which fetches the next catalog page
 * from ExploreUseCase and appends it, or to search, which does the same for a query and can
 * reorder the results around a given movie. reset clears one source, and clearViewModelState
 * clears all of them each time the selected profile flow emits. An offset moves forward only on a
 * response with code 0, so a failed page is asked for again at the same offset.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.core.api.ApiLimits
import com.torritro.dixmax.androidtv.core.helpers.rotateByCurrent
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.SagaDetector
import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase
import com.torritro.dixmax.androidtv.core.network.explore.MovieDetailsUseCase
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.torritro.dixmax.androidtv.core.plain.CatalogSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ExploreViewModel @Inject constructor(
    private val exploreUseCase: ExploreUseCase,
    private val movieDetailsUseCase: MovieDetailsUseCase,
    private val userDataManager: UserDataManager
) : ViewModel() {

    /**
     * Explore offset: starts at 0 and grows by ApiLimits.Catalog.limit on each successful page, so
     * with a limit of 20 three loads take it from 0 to 20, 40 and then 60.
     */
    private val _start = MutableLiveData<Int?>(0)
    val start: LiveData<Int?> = _start
    /**
     * Shared by every source: set to true when a request starts and to false when it ends, and
     * null until the first request.
     */
    private val _isLoading = MutableLiveData<Boolean?>()
    val isLoading: LiveData<Boolean?> = _isLoading
    private val _fichas = MutableLiveData<List<Ficha>>(emptyList())
    val fichas: LiveData<List<Ficha>> = _fichas

    private val _fichasFavorites = MutableLiveData<List<Ficha>>(emptyList())
    val fichasFavorites: LiveData<List<Ficha>> = _fichasFavorites
    private val _startFavorites = MutableLiveData<Int?>(0)
    val startFavorites: LiveData<Int?> = _startFavorites

    private val _fichasPending = MutableLiveData<List<Ficha>>(emptyList())
    val fichasPending: LiveData<List<Ficha>> = _fichasPending
    private val _startPending = MutableLiveData<Int?>(0)
    val startPending: LiveData<Int?> = _startPending

    private val _fichasWatched = MutableLiveData<List<Ficha>>(emptyList())
    val fichasWatched: LiveData<List<Ficha>> = _fichasWatched
    private val _startWatched = MutableLiveData<Int?>(0)
    val startWatched: LiveData<Int?> = _startWatched

    private val _fichasFollowing = MutableLiveData<List<Ficha>>(emptyList())
    val fichasFollowing: LiveData<List<Ficha>> = _fichasFollowing
    private val _startFollowing = MutableLiveData<Int?>(0)
    val startFollowing: LiveData<Int?> = _startFollowing

    private val _searchFichas = MutableLiveData<List<Ficha>>(emptyList())
    val searchFichas: LiveData<List<Ficha>> = _searchFichas
    private val _startSearch = MutableLiveData<Int?>(0)
    val startSearch: LiveData<Int?> = _startSearch

    init {
        viewModelScope.launch {
            // Each profile emission empties every list, so no results from one profile stay
            // visible under another.
            userDataManager.selectedProfile.collect {
                clearViewModelState()
            }
        }
    }

    /**
     * Sets all six offsets to 0 and all six lists to empty, unlike reset, which handles a single
     * source.
     */
    internal fun clearViewModelState() {
        _start.value = 0
        _fichas.value = emptyList()

        _startFavorites.value = 0
        _fichasFavorites.value = emptyList()

        _startFollowing.value = 0
        _fichasFollowing.value = emptyList()

        _startPending.value = 0
        _fichasPending.value = emptyList()

        _startWatched.value = 0
        _fichasWatched.value = emptyList()

        _startSearch.value = 0
        _searchFichas.value = emptyList()
    }
    
    /**
     * The start and fichas arguments must be the offset and list pair of the same source; the `!!`
     * below relies on the offset never being null, and it only ever holds 0 or a previous value
     * plus the limit.
     */
    private fun load(
        catalogSource: CatalogSource,
        start: MutableLiveData<Int?>,
        fichas: MutableLiveData<List<Ficha>>,
        isTvShow: Boolean
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            // isTvShow is passed to the use case as 1 or 0.
            val response = exploreUseCase(start.value!!, catalogSource,
                    if (isTvShow) 1 else 0)
            // A null response or a non-zero code leaves the list and the offset unchanged, but the
            // loading flag is still cleared.
            if (response?.code == 0) {
                // The new page is appended and duplicates are removed by id, keeping the first
                // copy, so an item that repeats across pages stays in its earlier place.
                fichas.value =
                    (fichas.value ?: listOf())
                        .plus(response.result.fichas)
                        .distinctBy { it.id }
                // Advances by the full page size however many items came back.
                start.value =
                    start.value?.plus(ApiLimits.Catalog.limit)
            }
            _isLoading.value = false
        }
    }

    private fun search(
        withTvShow: Boolean,
        query: String,
        genreId: Int?,
        movie: Ficha?,
        isSuggestion: Boolean
    ) {
        // An empty query starts no request and leaves the loading flag and the offset unchanged.
        if (query.isNotEmpty()) {
            viewModelScope.launch {
                _isLoading.value = true
                var response = exploreUseCase(_startSearch.value!!,
                        CatalogSource.Search,
                        if (withTvShow) 1 else 0, query, suggestion = isSuggestion)
                if (response?.code == 0) {

                    // Without a movie, the result is simply the earlier results followed by the
                    // new page.
                    var combined = _searchFichas.value.orEmpty().plus(response.result.fichas)

                    // Titles of the same saga come first, rotated around the movie; the rest follow by popularity
                    if (movie != null) {
                        val all = _searchFichas.value.orEmpty().plus(
                                response.result.fichas)
                        val sagaDetector = SagaDetector()
                        // The movie itself is filtered out of both groups, so it never shows up in
                        // its own related results.
                        val relatedPrimero = all.filter { sagaDetector.areRelated(it, movie) && it.id != movie.id }
                        val relatedOrdenadas = rotateByCurrent(
                                relatedPrimero, movie)
                        // The whole accumulated list is sorted again on every page, so items that
                        // were already shown can change position as later pages arrive.
                        val otherOrdenados = all.filter {
                            !sagaDetector.areRelated(
                                it,
                                movie
                            ) && it.id != movie.id
                        }.sortedByDescending { it.popularity }
                        combined = relatedOrdenadas.plus(otherOrdenados)
                    }

                    // Removing duplicates after the reordering keeps each id at its first position
                    // in the new order.
                    _searchFichas.value =
                            combined
                            .distinctBy { it.id }

                    // Search pages advance by ApiLimits.Search.limit, not by the catalog limit.
                    _startSearch.value = startSearch.value?.plus(ApiLimits.Search.limit)
                }
                _isLoading.value = false
            }
        }
    }

    /**
     * query, genreId and originFicha only matter for Search, and the reset argument is passed on
     * as the suggestion flag without clearing any list; use reset() to clear a source.
     */
    fun onLoad(
        catalogSource: CatalogSource,
        isTvShow: Boolean,
        query: String = "",
        genreId: Int? = null,
        originFicha: Ficha? = null,
        reset: Boolean = false
    ) {
        when (catalogSource) {
            CatalogSource.Explore -> {
                load(catalogSource, _start, _fichas, isTvShow)
            }

            CatalogSource.Favorite -> {
                load(catalogSource, _startFavorites, _fichasFavorites, isTvShow)
            }

            CatalogSource.Following -> {
                load(catalogSource, _startFollowing, _fichasFollowing, isTvShow)
            }

            CatalogSource.Pending -> {
                load(catalogSource, _startPending, _fichasPending, isTvShow)
            }

            CatalogSource.Watched -> {
                load(catalogSource, _startWatched, _fichasWatched, isTvShow)
            }

            CatalogSource.Search -> {
                search(isTvShow, query, genreId, originFicha, reset)
            }
        }
    }

    /**
     * Puts the chosen source's offset back to 0 and empties its list, so the next onLoad for that
     * source fetches the first page again.
     */
    fun reset(catalogSource: CatalogSource) {
        when (catalogSource) {
            CatalogSource.Explore -> {
                _start.value = 0
                _fichas.value = listOf()
            }

            CatalogSource.Favorite -> {
                _startFavorites.value = 0
                _fichasFavorites.value = listOf()
            }

            CatalogSource.Following -> {
                _startFollowing.value = 0
                _fichasFollowing.value = listOf()
            }

            CatalogSource.Pending -> {
                _startPending.value = 0
                _fichasPending.value = listOf()
            }

            CatalogSource.Watched -> {
                _startWatched.value = 0
                _fichasWatched.value = listOf()
            }

            CatalogSource.Search -> {
                _startSearch.value = 0
                _searchFichas.value = listOf()
            }
        }
    }
}

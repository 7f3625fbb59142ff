/*
 * Loads a media item's seasons through EpisodesUseCase, keeps the episode list of one selected
 * season and works out whether that whole season is available. onLoad fetches the data and, on
 * code 0, caches the seasons and selects the requested one. changeSeason picks from the cached
 * seasons without fetching, so it depends on an earlier successful onLoad. Both end by recomputing
 * availability, which writes the result to LiveData and to the caller's Compose MutableState.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.core.models.Episode
import com.torritro.dixmax.androidtv.core.network.explore.EpisodesList
import com.torritro.dixmax.androidtv.core.network.explore.EpisodesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class EpisodesViewModel @Inject constructor(
    private val episodesUseCase: EpisodesUseCase
) : ViewModel() {


    private val _seasons = MutableLiveData<List<EpisodesList>>()
    val seasons: LiveData<List<EpisodesList>> = _seasons

    private val _episodes = MutableLiveData<List<Episode>>()
    val episodes: LiveData<List<Episode>> = _episodes

    /**
     * Starts at 1 until onLoad or changeSeason sets a season.
     */
    private val _selectedSeason = MutableLiveData(1)
    val selectedSeason: LiveData<Int> = _selectedSeason

    private val _seasonAvailable = MutableLiveData<Boolean>()
    val seasonAvailable: LiveData<Boolean> = _seasonAvailable

    // A season counts as available only when every episode of the selected season is.
    private fun updateSeasonAvailability(seasonAvailable: MutableState<Boolean>) {
        viewModelScope.launch {
            // For season 2 with episodes marked available true and false, the result is false;
            // with no episodes of that season, all on an empty list gives true; if episodes is
            // still null the result is null.
            _seasonAvailable.value =
                _episodes.value?.filter {
                    it.data.season == _selectedSeason.value
                }?.all { it.data.available }


            // A null result is shown to the UI as false.
            seasonAvailable.value = _seasonAvailable.value ?: false
        }
    }

    fun changeSeason(newSeason: Int, seasonAvailable: MutableState<Boolean>) {
        viewModelScope.launch {
            // first throws NoSuchElementException when no season matches, and also when seasons
            // have not loaded yet, because the null list becomes empty.
            _episodes.value = (_seasons.value ?: emptyList()).first {
                it.season == newSeason
            }.episodes
            _selectedSeason.value = newSeason
            // Runs after selectedSeason is updated, so the filter uses the new season number.
            updateSeasonAvailability(seasonAvailable)
        }
    }

    fun onLoad(mediaId: Int, seasonNumber: Int, seasonAvailable: MutableState<Boolean>) {
        viewModelScope.launch {
            // A null response or a non-zero code leaves every state value unchanged.
            episodesUseCase.invoke(id = mediaId)?.let {
                if (it.code == 0) {
                    _seasons.value = it.result.seasons

                    _episodes.value =
                        (_seasons.value ?: emptyList()).first { season -> season.season == seasonNumber }.episodes
                    _selectedSeason.value = seasonNumber

                    updateSeasonAvailability(seasonAvailable)
                }
            }
        }
    }
}

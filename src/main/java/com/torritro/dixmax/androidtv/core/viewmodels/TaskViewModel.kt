/*
 * Builds the TV premium and reward state as a StateFlow. The flow reads only the first app config,
 * then takes one of three paths. A missing config reports an error. Disabled rewards mark the user
 * premium without a network call. Otherwise it fetches the task reward status and copies its
 * fields into the state. Every refresh clears the error and sets loading first.
 */
package com.torritro.dixmax.androidtv.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritro.dixmax.androidtv.core.models.TvPremiumUiState
import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TaskViewModel @Inject constructor(
    private val exploreUseCase: ExploreUseCase,
    private val appConfigDataManager: AppConfigDataManager,
) : ViewModel() {

    /**
     * Starts in loading, so observers show progress even before start is called.
     */
    private val _state = MutableStateFlow(TvPremiumUiState(isLoading = true))
    val state: StateFlow<TvPremiumUiState> = _state

    fun start() {
        viewModelScope.launch { refreshSync() }
    }

    private suspend fun refreshSync() {
        _state.update { it.copy(isLoading = true, error = null) }
        // Only the first emission is read. An empty flow yields null and ends in the error branch.
        val cfg = appConfigDataManager.config.firstOrNull()
        if (cfg == null) {
            _state.update { it.copy(isLoading = false, error = "Error") }
            return
        }
        if (!cfg.tvRewardEnabled) {
            // Fields other than loading, error and premium keep their earlier values.
            _state.update { it.copy(isLoading = false, error = null, isPremium = true) }
            return
        }
        val resp = exploreUseCase.taskRewardStatus()
        // A null response, any nonzero code or a null result all produce the same generic error,
        // with the earlier reward fields left unchanged.
        if (resp == null || resp.code != 0 || resp.result == null) {
            _state.update { it.copy(isLoading = false, error = "Error") }
            return
        }
        // The result is read again and asserted non-null, relying on the null check just above.
        val r = resp.result!!
        _state.update {
            it.copy(
                isLoading = false,
                error = null,
                required = r.required,
                points = r.points,
                isPremium = r.isPremium,
                premiumStartDate = r.start,
                premiumEndDate = r.end,
                expiresDays = r.expiresDays,
                limitDay = r.limitDay,
            )
        }
    }
}

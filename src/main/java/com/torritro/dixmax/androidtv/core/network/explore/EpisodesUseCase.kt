/*
 * Injectable use case that fetches the episodes for an id by delegating to
 * ExploreRepository.episodes.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class EpisodesUseCase @Inject constructor(private val repository: ExploreRepository) {
    /**
     * The operator invoke lets callers write useCase(id), and a null from the repository is
     * returned unchanged.
     */
    suspend operator fun invoke(id: Int): EpisodesResponse? = repository.episodes(id)
}

/*
 * Groups the per-movie calls used around a title's details. Invoking the object loads the details
 * for a movie and profile, and the other methods read or change that title's status, availability,
 * list entry or season progress. Each call forwards its arguments unchanged to the
 * ExploreRepository method of the same name and returns the nullable response as is, with no state
 * or error handling of its own.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.AddMovieResponse
import com.torritro.dixmax.androidtv.core.models.ContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.FastAvailabilityResponse
import com.torritro.dixmax.androidtv.core.models.FastItemsResponse
import com.torritro.dixmax.androidtv.core.models.MarkMovieAsResponse
import com.torritro.dixmax.androidtv.core.models.MarkSeasonAsWatchedResponse
import com.torritro.dixmax.androidtv.core.models.MovieDetailsResponse
import com.torritro.dixmax.androidtv.core.models.MovieUpdateResponse
import com.torritro.dixmax.androidtv.core.models.RemoveContinueWatchingResponse
import javax.inject.Inject

class MovieDetailsUseCase @Inject constructor(private val repository: ExploreRepository) {

    /**
     * Invoking the object, as in movieDetailsUseCase(42, 7), calls repository.movieDetails(42, 7).
     */
    suspend operator fun invoke(movieId: Int, profileId: Int): MovieDetailsResponse? {
        return repository.movieDetails(movieId, profileId)
    }

    suspend fun movieStatus(movieId: Int, profileId: Int): ContinueWatchingResponse? {
        return repository.movieStatus(movieId, profileId)
    }

    suspend fun requestFastAvailability(movieId: Int, profileId: Int): FastAvailabilityResponse? {
        return repository.requestFastAvailability(movieId, profileId)
    }

    suspend fun markMovieAsWatched(movieId: Int): MarkMovieAsResponse? {
        // This is the only method here without a profileId; markMovieAs sends movieId, profileId
        // and status.
        return repository.markMovieAsWatched(movieId)
    }

    suspend fun markMovieAs(movieId: Int, profileId: Int, status: Int): MarkMovieAsResponse? {
        return repository.markMovieAs(movieId, profileId, status)
    }

    suspend fun addMovie(movieId: Int, profileId: Int): AddMovieResponse? {
        return repository.addMovie(movieId, profileId)
    }

    suspend fun movieRequest(movieId: Int, profileId: Int): FastItemsResponse? {
        return repository.movieRequest(movieId, profileId)
    }

    suspend fun updateMovie(movieId: Int, profileId: Int): MovieUpdateResponse? {
        return repository.updateMovie(movieId, profileId)
    }

    suspend fun markSeasonAsWatched(showId: Int, seasonId: Int, profileId: Int, fromEpisode: Int, toEpisode: Int): MarkSeasonAsWatchedResponse? {
        // fromEpisode and toEpisode go through unchecked and in that order, so their order must be
        // right at the call site.
        return repository.markSeasonAsWatched(showId, seasonId, profileId, fromEpisode, toEpisode)
    }

    suspend fun removeContinueWatching(movieId: Int, profileId: Int): RemoveContinueWatchingResponse? {
        // ExploreUseCase calls the same repository method directly, so both paths end at
        // ExploreRepository.removeContinueWatching.
        return repository.removeContinueWatching(movieId, profileId)
    }
}

/*
 * Wraps ExploreService in an injectable class whose every method forwards its arguments, in the
 * same order, to the service method of the same name and returns its nullable response unchanged.
 * Nothing is kept between calls, so the class itself imposes no order on its methods. Nothing is
 * caught here either: an exception thrown by a service call reaches the caller. ExploreUseCase and
 * MovieDetailsUseCase call into this class, and screens reach the service through them.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.AddMovieResponse
import com.torritro.dixmax.androidtv.core.models.AddProfileResponse
import com.torritro.dixmax.androidtv.core.models.ChangePasswordResponse
import com.torritro.dixmax.androidtv.core.models.CoinsTaskRewardResponse
import com.torritro.dixmax.androidtv.core.models.ContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.DeleteAccountResponse
import com.torritro.dixmax.androidtv.core.models.DeleteProfileResponse
import com.torritro.dixmax.androidtv.core.models.ExploreResponse
import com.torritro.dixmax.androidtv.core.models.FastAvailabilityResponse
import com.torritro.dixmax.androidtv.core.models.FastItemsResponse
import com.torritro.dixmax.androidtv.core.models.IsPremiumResponse
import com.torritro.dixmax.androidtv.core.models.LastFastItemResponse
import com.torritro.dixmax.androidtv.core.models.LogOutResponse
import com.torritro.dixmax.androidtv.core.models.MarkMovieAsResponse
import com.torritro.dixmax.androidtv.core.models.MarkSeasonAsWatchedResponse
import com.torritro.dixmax.androidtv.core.models.MovieDetailsResponse
import com.torritro.dixmax.androidtv.core.models.MovieUpdateResponse
import com.torritro.dixmax.androidtv.core.models.ProfilesAvatarsResponse
import com.torritro.dixmax.androidtv.core.models.RandomMovieResponse
import com.torritro.dixmax.androidtv.core.models.RemoveContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.TabResponse
import com.torritro.dixmax.androidtv.core.models.UpdateProfileResponse
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.models.UserProfileResponse
import com.torritro.dixmax.androidtv.core.models.UserProfilesResponse
import com.torritro.dixmax.androidtv.core.plain.CatalogSource
import javax.inject.Inject

/**
 * The injected service is the only field. Each method is a suspend function, so it must be called
 * from a coroutine, and it suspends for as long as the service call takes.
 */
class ExploreRepository @Inject constructor(private val api: ExploreService) {

    /**
     * The defaults mean "no filter": an empty query, no types, no genres and suggestion false are
     * passed to the service as they are. Callers only set the filters they need.
     */
    suspend fun catalog(
        offset: Int,
        source: CatalogSource,
        categoryIndex: Int,
        query: String = "",
        types: List<Int> = emptyList(),
        suggestion: Boolean = false,
        genres: List<Int> = emptyList()
    ): ExploreResponse? {
        // offset goes through as given, so the caller decides the paging step; catalog(20, source,
        // 1) sends offset 20, category 1, query "", empty types, suggestion false and empty
        // genres.
        return api.catalog(offset, source, categoryIndex, query, types, suggestion, genres)
    }

    suspend fun episode(showId: Int, seasonId: Int, episodeId: Int): EpisodeDetailsResponse? {
        // The three ids are all Int and go in showId, seasonId, episodeId order, so a swapped pair
        // still compiles and is not detected here.
        return api.episode(showId, seasonId, episodeId)
    }

    suspend fun episodes(seasonId: Int): EpisodesResponse? {
        // Takes only a season id, like episodesDetail; the two differ only in the service method
        // they call and the response type.
        return api.episodes(seasonId)
    }

    suspend fun episodesDetail(seasonId: Int): EpisodesResponseDetail? {
        return api.episodesDetail(seasonId)
    }

    suspend fun loginProfile(pin: String, profileId: Int): UpdateProfileResponse? {
        // pin comes before profileId, and neither is checked or trimmed before the call.
        return api.loginProfile(pin, profileId)
    }

    suspend fun isPremium(): IsPremiumResponse? {
        return api.isPremium()
    }

    suspend fun lastAvailableMovie(): LastFastItemResponse? {
        // Takes no arguments, so which item is the last one is decided by the service, not by this
        // class.
        return api.lastAvailableMovie()
    }

    suspend fun updateProfile(profile: UserProfile): UpdateProfileResponse? {
        // The whole UserProfile is handed over as one object; none of its fields is read here.
        return api.updateProfile(profile)
    }

    suspend fun updateProfilePin(oldPin: String, newPin: String, profileId: Int): UpdateProfileResponse? {
        // oldPin and newPin are both Strings, so swapped arguments still compile; only the
        // parameter order tells them apart.
        return api.updateProfilePin(oldPin, newPin, profileId)
    }

    suspend fun removeProfilePin(pin: String, profileId: Int): UpdateProfileResponse? {
        // Uses the same pin-then-profileId order as loginProfile.
        return api.removeProfilePin(pin, profileId)
    }

    suspend fun userProfile(profileId: Int): UserProfileResponse? {
        return api.userProfile(profileId)
    }

    suspend fun markSeasonAsWatched(showId: Int, seasonId: Int, profileId: Int, fromEpisode: Int, toEpisode: Int): MarkSeasonAsWatchedResponse? {
        // No range check is made here: markSeasonAsWatched(5, 12, 3, 1, 8) sends show 5, season
        // 12, profile 3, fromEpisode 1 and toEpisode 8, and a reversed range would reach the
        // service as given.
        return api.markSeasonAsWatched(showId, seasonId, profileId, fromEpisode, toEpisode)
    }

    suspend fun continueWatching(): ContinueWatchingResponse? {
        // Unlike movieStatus, this takes no profile id.
        return api.continueWatching()
    }

    suspend fun movieStatus(movieId: Int, profileId: Int): ContinueWatchingResponse? {
        // Returns ContinueWatchingResponse, the same type as continueWatching, but scoped by one
        // movie id and one profile id.
        return api.movieStatus(movieId, profileId)
    }

    suspend fun movieDetails(movieId: Int, profileId: Int): MovieDetailsResponse? {
        return api.movieDetails(movieId, profileId)
    }

    /**
     * Every filter is optional, and null is forwarded as null. A call with no arguments reaches
     * the service with no ficha type, profile or tab.
     */
    suspend fun randomMovie(fichaType: Int? = null, profile: UserProfile? = null, tab: String? = null): RandomMovieResponse? {
        // randomMovie() sends (null, null, null), and randomMovie(tab = "x") sends null, null,
        // "x".
        return api.randomMovie(fichaType, profile, tab)
    }

    suspend fun removeContinueWatching(movieId: Int, profileId: Int): RemoveContinueWatchingResponse? {
        return api.removeContinueWatching(movieId, profileId)
    }

    suspend fun requestFastAvailability(movieId: Int, profileId: Int): FastAvailabilityResponse? {
        return api.requestFastAvailability(movieId, profileId)
    }

    suspend fun markMovieAsWatched(movieId: Int): MarkMovieAsResponse? {
        // Takes only movieId, while markMovieAs also sends a profileId and a status; the two use
        // separate service methods.
        return api.markMovieAsWatched(movieId)
    }

    suspend fun markMovieAs(movieId: Int, profileId: Int, status: Int): MarkMovieAsResponse? {
        // status is an Int passed unchanged, so its allowed values are not checked here.
        return api.markMovieAs(movieId, profileId, status)
    }

    suspend fun addMovie(movieId: Int, profileId: Int): AddMovieResponse? {
        return api.addMovie(movieId, profileId)
    }

    suspend fun movieRequest(movieId: Int, profileId: Int): FastItemsResponse? {
        // Returns FastItemsResponse, not a response type named after the request.
        return api.movieRequest(movieId, profileId)
    }

    suspend fun updateMovie(movieId: Int, profileId: Int): MovieUpdateResponse? {
        return api.updateMovie(movieId, profileId)
    }

    suspend fun profilesAvatars(isLogin: Boolean, getImage: Boolean): ProfilesAvatarsResponse? {
        // Both flags go through unchanged, with isLogin first and getImage second.
        return api.profilesAvatars(isLogin, getImage)
    }

    suspend fun logout(): LogOutResponse? {
        return api.logout()
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): ChangePasswordResponse? {
        // Both passwords are Strings, so the old-then-new order is the only thing that keeps them
        // apart.
        return api.changePassword(oldPassword, newPassword)
    }

    suspend fun taskRewardStatus(): CoinsTaskRewardResponse? {
        return api.taskRewardStatus()
    }

    /**
     * Here tab is a single String, the tab's source name.
     */
    suspend fun tab(tab: String): TabResponse? {
        return api.tab(tab)
    }

    suspend fun userProfiles(): UserProfilesResponse? {
        return api.userProfiles()
    }

    suspend fun addProfile(name: String, avatarFile: Int, pin: String): AddProfileResponse? {
        // The arguments go in name, avatarFile, pin order; avatarFile is an Int and is not checked
        // here.
        return api.addProfile(name, avatarFile, pin)
    }

    suspend fun deleteProfile(profileId: Int): DeleteProfileResponse? {
        return api.deleteProfile(profileId)
    }

    suspend fun deleteAccount(confirm: String): DeleteAccountResponse? {
        // confirm is forwarded exactly as given, and nothing in this class checks it before the
        // service call.
        return api.deleteAccount(confirm)
    }
}

/*
 * Gives screens one injectable entry point for catalog, episode, profile, account and reward
 * calls. Each call forwards its arguments to the ExploreRepository method of the same name and
 * returns the nullable response unchanged. The catalog query runs when the object itself is
 * invoked. movieStatus is the one method that goes through MovieDetailsUseCase instead of straight
 * to the repository. Marking, adding and updating a movie are only on MovieDetailsUseCase. No
 * state is kept and no exception is caught.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.AddProfileResponse
import com.torritro.dixmax.androidtv.core.models.ChangePasswordResponse
import com.torritro.dixmax.androidtv.core.models.CoinsTaskRewardResponse
import com.torritro.dixmax.androidtv.core.models.ContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.DeleteAccountResponse
import com.torritro.dixmax.androidtv.core.models.DeleteProfileResponse
import com.torritro.dixmax.androidtv.core.models.ExploreResponse
import com.torritro.dixmax.androidtv.core.models.IsPremiumResponse
import com.torritro.dixmax.androidtv.core.models.LastFastItemResponse
import com.torritro.dixmax.androidtv.core.models.LogOutResponse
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
 * Both dependencies are injected, and movieDetailsUseCase is used only by movieStatus.
 */
class ExploreUseCase @Inject constructor(
    private val repository: ExploreRepository,
    private val movieDetailsUseCase: MovieDetailsUseCase
) {

    /**
     * offset defaults to 0 here, while ExploreRepository.catalog requires it. source and
     * categoryIndex have no default and must always be given.
     */
    suspend operator fun invoke(
        offset: Int = 0,
        source: CatalogSource,
        categoryIndex: Int,
        query: String = "",
        types: List<Int> = emptyList(),
        suggestion: Boolean = false,
        genres: List<Int> = emptyList()
    ): ExploreResponse? {
        // offset comes first and has a default, while source does not, so leaving offset out needs
        // named arguments; exploreUseCase(source = s, categoryIndex = 4) sends offset 0, query ""
        // and empty filters.
        return repository.catalog(offset, source, categoryIndex, query, types, suggestion, genres)
    }

    suspend fun episode(showId: Int, seasonId: Int, episodeId: Int): EpisodeDetailsResponse? {
        // Same showId, seasonId, episodeId order as the repository, with no check on the Ints.
        return repository.episode(showId, seasonId, episodeId)
    }

    suspend fun episodes(seasonId: Int): EpisodesResponse? {
        return repository.episodes(seasonId)
    }

    suspend fun episodesDetail(seasonId: Int): EpisodesResponseDetail? {
        return repository.episodesDetail(seasonId)
    }

    suspend fun loginProfile(pin: String, profileId: Int): UpdateProfileResponse? {
        // pin is forwarded before profileId, matching ExploreRepository.loginProfile.
        return repository.loginProfile(pin, profileId)
    }

    suspend fun isPremium(): IsPremiumResponse? {
        return repository.isPremium()
    }

    suspend fun lastAvailableMovie(): LastFastItemResponse? {
        return repository.lastAvailableMovie()
    }

    suspend fun updateProfile(profile: UserProfile): UpdateProfileResponse? {
        return repository.updateProfile(profile)
    }

    suspend fun updateProfilePin(oldPin: String, newPin: String, profileId: Int): UpdateProfileResponse? {
        // Both pins are Strings, so the argument order is the only thing that tells them apart.
        return repository.updateProfilePin(oldPin, newPin, profileId)
    }

    suspend fun removeProfilePin(pin: String, profileId: Int): UpdateProfileResponse? {
        return repository.removeProfilePin(pin, profileId)
    }

    suspend fun userProfile(profileId: Int): UserProfileResponse? {
        return repository.userProfile(profileId)
    }

    suspend fun continueWatching(): ContinueWatchingResponse? {
        return repository.continueWatching()
    }

    suspend fun movieStatus(movieId: Int, profileId: Int): ContinueWatchingResponse? {
        // Goes through MovieDetailsUseCase.movieStatus, which calls ExploreRepository.movieStatus,
        // so the arguments and result type match a direct repository call.
        return movieDetailsUseCase.movieStatus(movieId, profileId)
    }

    suspend fun randomMovie(fichaType: Int? = null, profile: UserProfile? = null, tab: String? = null): RandomMovieResponse? {
        // The defaults are the same nulls as in the repository, so a call with no arguments still
        // sends no filters.
        return repository.randomMovie(fichaType, profile, tab)
    }

    suspend fun removeContinueWatching(movieId: Int, profileId: Int): RemoveContinueWatchingResponse? {
        // Calls the repository directly, as MovieDetailsUseCase.removeContinueWatching also does;
        // both paths end at ExploreRepository.removeContinueWatching.
        return repository.removeContinueWatching(movieId, profileId)
    }


    suspend fun profilesAvatars(isLogin: Boolean, getImage: Boolean): ProfilesAvatarsResponse? {
        return repository.profilesAvatars(isLogin, getImage)
    }

    suspend fun logout(): LogOutResponse? {
        return repository.logout()
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): ChangePasswordResponse? {
        // Both passwords are Strings, passed in old-then-new order with no check here.
        return repository.changePassword(oldPassword, newPassword)
    }

    suspend fun taskRewardStatus(): CoinsTaskRewardResponse? {
        return repository.taskRewardStatus()
    }

    /**
     * tab is the tab's source name, one String.
     */
    suspend fun tab(tab: String): TabResponse? {
        return repository.tab(tab)
    }

    suspend fun userProfiles(): UserProfilesResponse? {
        return repository.userProfiles()
    }

    suspend fun addProfile(name: String, avatarFile: Int, pin: String): AddProfileResponse? {
        // The arguments go in name, avatarFile, pin order, the same order the repository expects.
        return repository.addProfile(name, avatarFile, pin)
    }

    suspend fun deleteProfile(profileId: Int): DeleteProfileResponse? {
        // Only the profile id is sent; no pin is passed from here.
        return repository.deleteProfile(profileId)
    }

    suspend fun deleteAccount(confirm: String): DeleteAccountResponse? {
        // The confirm String is forwarded unchanged.
        return repository.deleteAccount(confirm)
    }
}

/*
 * Declares a Retrofit service whose suspend methods each describe one HTTP request for catalog
 * browsing, playback links, watch marks, profiles and account actions. None of the methods has a
 * fixed path: the caller passes the full or relative address through the @Url parameter, and
 * Retrofit adds the annotated query or form values. Retrofit builds the implementation at runtime
 * and parses each reply with the converter set up on its instance. Each result comes wrapped in
 * Response, so an HTTP error status does not throw; the caller checks isSuccessful and reads body
 * or errorBody. The interface holds no state and needs no fixed call order.
 */
package com.torritro.dixmax.androidtv.core.network.explore

import com.torritro.dixmax.androidtv.core.models.AddMovieResponse
import com.torritro.dixmax.androidtv.core.models.AddProfileResponse
import com.torritro.dixmax.androidtv.core.models.ChangePasswordResponse
import com.torritro.dixmax.androidtv.core.models.CoinsTaskRewardResponse
import com.torritro.dixmax.androidtv.core.models.ContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.DeleteAccountResponse
import com.torritro.dixmax.androidtv.core.models.DeleteFastItemResponse
import com.torritro.dixmax.androidtv.core.models.DeleteProfileResponse
import com.torritro.dixmax.androidtv.core.models.ExploreResponse
import com.torritro.dixmax.androidtv.core.models.FastAvailabilityResponse
import com.torritro.dixmax.androidtv.core.models.FastItemsResponse
import com.torritro.dixmax.androidtv.core.models.IsPremiumResponse
import com.torritro.dixmax.androidtv.core.models.LastFastItemResponse
import com.torritro.dixmax.androidtv.core.models.LatestFastItemsResponse
import com.torritro.dixmax.androidtv.core.models.LogOutResponse
import com.torritro.dixmax.androidtv.core.models.MarkMovieAsResponse
import com.torritro.dixmax.androidtv.core.models.MarkSeasonAsWatchedResponse
import com.torritro.dixmax.androidtv.core.models.MovieDetailsResponse
import com.torritro.dixmax.androidtv.core.models.MovieUpdateResponse
import com.torritro.dixmax.androidtv.core.models.MyHomeResponse
import com.torritro.dixmax.androidtv.core.models.ProfilesAvatarsResponse
import com.torritro.dixmax.androidtv.core.models.RandomMovieResponse
import com.torritro.dixmax.androidtv.core.models.RemoveContinueWatchingResponse
import com.torritro.dixmax.androidtv.core.models.TabResponse
import com.torritro.dixmax.androidtv.core.models.TopTenResponse
import com.torritro.dixmax.androidtv.core.models.TvSoapsResponse
import com.torritro.dixmax.androidtv.core.models.UpdateProfileResponse
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.models.UserProfileResponse
import com.torritro.dixmax.androidtv.core.models.UserProfilesResponse
import com.torritro.dixmax.androidtv.core.models.VideoLinkRequest
import com.torritro.dixmax.androidtv.core.models.VideoLinkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Most methods that act for a viewer take the profile number as the "pr" query, so one account can
 * switch profiles by passing a different value to the same endpoints.
 */
interface ExploreClient {


    @GET
    suspend fun randomMovie(
        @Url nextPage: String,
        @Query("pr") profile: Int,
        @Query("fichaType") ficha: Int? = null, /* Sugerencia de <movie> o <tv show> */
        @Query("chp") chp_flag: Int,
        @Query("adp") adp_flag: Int,
        @Query("tb") base_title: String,
    ): Response<RandomMovieResponse>

    /**
     * Returns the same FastItemsResponse type as fastItems, so callers can parse both replies with
     * the same model.
     */
    @GET
    suspend fun movieRequest(
        @Url url: String,
        @Query("fichaId") ficha_id: Int,
        @Query("season") season: Int,
        @Query("pr") profile: Int,
    ): Response<FastItemsResponse>




    @GET
    suspend fun latestFast(
        @Url url: String,
    ): Response<LatestFastItemsResponse>

    @GET
    suspend fun lastAvailableMovie(
        @Url url: String,
        @Query("chp") chp_flag: Int,
        @Query("adp") adp_flag: Int,
    ): Response<LastFastItemResponse>

    /**
     * Parses into ContinueWatchingResponse, the same model that continueWatching uses, though this
     * request also carries the profile.
     */
    @GET
    suspend fun movieStatus(
        @Url nextPage: String,
        @Query("pr") profile: Int,
    ): Response<ContinueWatchingResponse>


    @GET
    suspend fun requestFastAvailability(
        @Url nextPage: String,
        @Query("pr") profile: Int,
    ): Response<FastAvailabilityResponse>

    /**
     * Retrofit sends one query entry for each element of a List parameter, so fichaTypes [1, 2]
     * becomes fichaType[]=1&fichaType[]=2, and an empty list adds nothing. fromTv has a Kotlin
     * default, so callers may omit it, yet the value 1 is still sent.
     */
    @GET
    suspend fun catalog(
        @Url nextPage: String,
        @Query("limit") limit: Int,
        @Query("order") order: Int,
        @Query("full") full: Int,
        @Query("start") start: Int,
        @Query("from_tv") fromTv: Int = 1,
        @Query("fichaType[]") fichaTypes: List<Int>,
        @Query("genres[]") selectedGenres: List<Int>,
        @Query("pr") pr: Int,
        @Query("chp") chp: Int,
        @Query("adp") adp: Int
        ): Response<ExploreResponse>

    /**
     * Unlike catalog, this takes a single fichaType rather than a list, and its sintext argument
     * goes out under the query name "suger". The search text is URL-encoded by Retrofit.
     */
    @GET
    suspend fun catalogSearch(
        @Url nextPage: String,
        @Query("limit") limit: Int,
        @Query("start") start: Int,
        @Query("query") query: String,
        @Query("suger") sintext: Int,
        @Query("fichaType") fichaType: Int,
        @Query("from_tv") fromTv: Int = 1,
        @Query("chp") chp: Int,
        @Query("adp") adp: Int
    ): Response<ExploreResponse>


    @GET
    suspend fun topTen(
        @Url nextPage: String,
        @Query("chp") chp_flag: Int,
        @Query("adp") adp_flag: Int,
    ): Response<TopTenResponse>

    @GET
    suspend fun continueWatching(
        @Url continueWatchingUrl: String,
    ): Response<ContinueWatchingResponse>

    @GET
    suspend fun removeContinueWatching(
        @Url removeContinueWatchingUrl: String,
    ): Response<RemoveContinueWatchingResponse>

    /**
     * Query values are appended in parameter order, so a call gives a URL ending in order, limit
     * and pr.
     */
    @GET
    suspend fun myHome(
        @Url nextPage: String,
        @Query("order") order: Int,
        @Query("limit") limit: Int,
        @Query("pr") profile: Int,
    ): Response<MyHomeResponse>

    @GET
    suspend fun tab(
        @Url nextPage: String,
        @Query("chp") chp_flag: Int,
        @Query("adp") adp_flag: Int,
        @Query("pr") profile: Int,
        @Query("tb") base_tile: String,
        @Query("lang") language: String,
    ): Response<TabResponse>

    /**
     * with_marks defaults to 0, and that value is sent as wm=0 unless the caller passes another
     * one.
     */
    @GET
    suspend fun episodesDetail(
        @Url nextPage: String,
        @Query("pr") profile: Int,
        @Query("wm") with_marks: Int = 0,
    ): Response<EpisodesResponseDetail>

    @GET
    suspend fun episodes(
        @Url nextPage: String,
        @Query("pr") profile: Int,
    ): Response<EpisodesResponse>

    /**
     * Its parameters match subCatalogFollowing exactly; only the URL the caller passes picks which
     * list comes back, and start with limit pages through it.
     */
    @GET
    suspend fun subCatalog(
        @Url nextPage: String,
        @Query("limit") limit: Int,
        @Query("start") start: Int,
        @Query("from_tv") fromTv: Int = 1,
        @Query("pr") profile: Int,
    ): Response<ExploreResponse>

    @GET
    suspend fun subCatalogFollowing(
        @Url nextPage: String,
        @Query("limit") limit: Int,
        @Query("start") start: Int,
        @Query("from_tv") fromTv: Int = 1,
        @Query("pr") profile: Int,
    ): Response<ExploreResponse>

    /**
     * Selects one episode by its season and episode numbers; the show itself has to be identified
     * by the URL.
     */
    @GET
    suspend fun episode(
        @Url nextPage: String,
        @Query("pr") profile: Int,
        @Query("season") season: Int,
        @Query("episode") episode: Int,
    ): Response<EpisodeDetailsResponse>

    /**
     * The request object becomes the POST body through the converter on the Retrofit instance, so
     * its field names must match what the server expects.
     */
    @POST
    suspend fun videoLink(
        @Url nextPage: String,
        @Body videoLinkRequest: VideoLinkRequest,
    ): Response<VideoLinkResponse>

    @GET
    suspend fun movieDetails(
        @Url nextPage: String,
        @Query("pr") profile: Int,
    ): Response<MovieDetailsResponse>

    @GET
    suspend fun markMovieAs(
        @Url nextPage: String,
        @Query("mark") mark_type: Int,
        @Query("pr") profile: Int,
    ): Response<MarkMovieAsResponse>

    /**
     * Sends the mark type together with season, episode and the all flag, so one request can cover
     * a single episode or a wider range, depending on those values.
     */
    @GET
    suspend fun markSeasonAsWatched(
        @Url nextPage: String,
        @Query("mark") mark_type: Int,
        @Query("season") season: Int,
        @Query("episode") episode : Int,
        @Query("all") all : Int,
        @Query("pr") profile: Int,
    ): Response<MarkSeasonAsWatchedResponse>

    /**
     * Differs from markMovieAs only by the extra direct query, and it parses the reply into the
     * same MarkMovieAsResponse.
     */
    @GET
    suspend fun markMovieAsWatched(
        @Url nextPage: String,
        @Query("mark") mark_type: Int,
        @Query("direct") direct: Int,
        @Query("pr") profile: Int,
    ): Response<MarkMovieAsResponse>

    @GET
    suspend fun addMovie(
        @Url nextPage: String,
    ): Response<AddMovieResponse>

    @GET
    suspend fun updateMovie(
        @Url nextPage: String,
    ): Response<MovieUpdateResponse>

    /**
     * Takes the profile along with the URL; any item identifier has to be part of that URL.
     */
    @GET
    suspend fun deleteFastItem(
        @Url nextPage: String,
        @Query("pr") profile: Int,
    ): Response<DeleteFastItemResponse>

    @GET
    suspend fun taskRewardStatus(
        @Url nextPage: String,
        @Query("pr") profile: Int,
    ): Response<CoinsTaskRewardResponse>

    @GET
    suspend fun userProfiles(
        @Url nextPage: String,
    ): Response<UserProfilesResponse>

    @FormUrlEncoded
    @POST
    suspend fun addProfile(
        @Url nextPage: String,
        @Field("profileName") name: String,
        @Field("profileImage") avatarId: String,
        @Field("profileType") ofType: Int,
    ): Response<AddProfileResponse>

    /**
     * Sends no fields or body parameters, so the profile to delete can only be named by the URL.
     */
    @POST
    suspend fun deleteProfile(
        @Url nextPage: String,
    ): Response<DeleteProfileResponse>

    /**
     * The password and the new pin travel as form fields in the POST body; the reply uses the same
     * UpdateProfileResponse as the other pin and profile updates.
     */
    @FormUrlEncoded
    @POST
    suspend fun updateProfilePin(
        @Url nextPage: String,
        @Field("password") password: String,
        @Field("pin") pin: String,
    ): Response<UpdateProfileResponse>

    @FormUrlEncoded
    @POST
    suspend fun removeProfilePin(
        @Url nextPage: String,
        @Field("pin") pin: String,
    ): Response<UpdateProfileResponse>

    /**
     * Sends only the pin as a form field, and it shares UpdateProfileResponse with
     * updateProfilePin and removeProfilePin.
     */
    @FormUrlEncoded
    @POST
    suspend fun loginProfile(
        @Url nextPage: String,
        @Field("pin") pin: String,
    ): Response<UpdateProfileResponse>

    /**
     * Like changePassword, it sends one ch_data form field; only the URL and the response model
     * tell the two requests apart.
     */
    @FormUrlEncoded
    @POST
    suspend fun deleteAccount(
        @Url nextPage: String,
        @Field("ch_data") ch_data: String,
    ): Response<DeleteAccountResponse>

    @FormUrlEncoded
    @POST
    suspend fun changePassword(
        @Url nextPage: String,
        @Field("ch_data") ch_data: String,
    ): Response<ChangePasswordResponse>

    @GET
    suspend fun userProfile(
        @Url nextPage: String,
    ): Response<UserProfileResponse>

    @GET
    suspend fun isPremium(
        @Url nextPage: String,
    ): Response<IsPremiumResponse>

    @GET
    suspend fun tvSoaps(
        @Url nextPage: String,
    ): Response<TvSoapsResponse>

    /**
     * Returns FastItemsResponse, as movieRequest does; all and pr are both required here.
     */
    @GET
    suspend fun fastItems(
        @Url nextPage: String,
        @Query("all") all: Int,
        @Query("pr") pr: Int,
    ): Response<FastItemsResponse>

    @GET
    suspend fun logout(
        @Url nextPage: String,
    ): Response<LogOutResponse>

    @GET
    suspend fun profilesAvatars(
        @Url nextPage: String,
        @Query("chp") chp_flag: Int,
        @Query("adp") adp_flag: Int,
    ): Response<ProfilesAvatarsResponse>

    /**
     * Unlike addProfile, this sends the whole UserProfile object as the body through the converter
     * instead of as form fields.
     */
    @POST
    suspend fun updateProfile(
        @Url nextPage: String,
        @Body userProfile: UserProfile,
    ): Response<UpdateProfileResponse>
}

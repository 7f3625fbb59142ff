/*
 * Declares the Retrofit calls for login, where every method takes the full request URL from its
 * caller, so no base path or key is fixed here. Each returns the raw Retrofit Response, which
 * leaves status checks and reading the body to the calling service.
 */
package com.torritro.dixmax.androidtv.core.network.login

import com.torritro.dixmax.androidtv.core.models.FireLoginResponse
import com.torritro.dixmax.androidtv.core.models.LoginResponse
import com.torritro.dixmax.androidtv.core.models.SidByQrLoginResponse
import com.torritro.dixmax.androidtv.core.models.UserBySidLoginResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface LoginClient {
    /**
     * Username and password travel as form-encoded fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST
    suspend fun login(
        @Url url: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Response<LoginResponse>
    @GET
    suspend fun getSidByQr(
        @Url url: String
    ): Response<SidByQrLoginResponse>
    @GET
    suspend fun getUserBySid(
        @Url url: String
    ): Response<UserBySidLoginResponse>
    @GET
    suspend fun fireLogin(
        @Url url: String,
        @Query("pr") pr: Int
    ): Response<FireLoginResponse>
}

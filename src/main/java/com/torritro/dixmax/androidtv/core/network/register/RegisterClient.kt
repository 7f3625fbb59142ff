/*
 * Retrofit declaration of the sign-up POST: a caller-built absolute URL and one form field,
 * reg_data, with the raw Response returned for status and body.
 */
package com.torritro.dixmax.androidtv.core.network.register

import com.torritro.dixmax.androidtv.core.models.RegisterResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface RegisterClient {
    @FormUrlEncoded
    @POST
    suspend fun register(
        @Url url: String,
        @Field("reg_data") regData: String
    ): Response<RegisterResponse>
}

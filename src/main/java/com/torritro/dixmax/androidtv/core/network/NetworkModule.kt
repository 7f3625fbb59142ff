/*
 * Builds the HTTP stack for Hilt: one OkHttpClient carrying SessionExpiryInterceptor, one Retrofit
 * wrapping that client with Gson conversion, and a singleton of each service interface created
 * from that Retrofit. Since all services share it, their calls use the same base URL and pass
 * through the interceptor.
 */
package com.torritro.dixmax.androidtv.core.network

import com.torritro.dixmax.androidtv.core.network.explore.ExploreClient
import com.torritro.dixmax.androidtv.core.network.login.LoginClient
import com.torritro.dixmax.androidtv.core.network.register.RegisterClient
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * addInterceptor registers an application interceptor, so it runs once per call rather than
     * per redirect or retry.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(sessionExpiryInterceptor: SessionExpiryInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(sessionExpiryInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Relative paths in the service interfaces resolve against this base URL.
        return Retrofit.Builder()
            .baseUrl("https://media-app.example")
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Retrofit.create builds a proxy implementing the interface; Singleton keeps one per
     * interface.
     */
    @Provides
    @Singleton
    fun provideExploreClient(retrofit: Retrofit): ExploreClient {
        return retrofit.create(ExploreClient::class.java)
    }

    @Provides
    @Singleton
    fun provideLoginClient(retrofit: Retrofit): LoginClient {
        return retrofit.create(LoginClient::class.java)
    }

    @Provides
    @Singleton
    fun provideRegisterClient(retrofit: Retrofit): RegisterClient {
        return retrofit.create(RegisterClient::class.java)
    }

    @Provides
    @Singleton
    fun provideVideoLinkClient(retrofit: Retrofit): VideoLinkClient {
        return retrofit.create(VideoLinkClient::class.java)
    }
}

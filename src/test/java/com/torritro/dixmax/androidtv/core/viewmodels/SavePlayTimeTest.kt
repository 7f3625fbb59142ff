package com.torritro.dixmax.androidtv.core.viewmodels

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.UserProfile
import com.torritro.dixmax.androidtv.core.network.ApiHostProvider
import com.torritro.dixmax.androidtv.core.network.AppModule
import com.torritro.dixmax.androidtv.core.network.NetworkModule
import com.torritro.dixmax.androidtv.core.network.SessionExpiryInterceptor
import com.torritro.dixmax.androidtv.core.network.explore.ExploreRepository
import com.torritro.dixmax.androidtv.core.network.explore.ExploreService
import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase
import com.torritro.dixmax.androidtv.core.network.explore.MovieDetailsUseCase
import com.torritro.dixmax.androidtv.core.network.login.LoginRepository
import com.torritro.dixmax.androidtv.core.network.login.LoginService
import com.torritro.dixmax.androidtv.core.network.login.LoginUseCase
import com.torritro.dixmax.androidtv.core.network.login.LogoutHandler
import com.torritro.dixmax.androidtv.core.network.register.RegisterRepository
import com.torritro.dixmax.androidtv.core.network.register.RegisterService
import com.torritro.dixmax.androidtv.core.network.register.RegisterUseCase
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkRepository
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkService
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkUseCase
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.PersistentDataModule
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Log in, choose a profile, save the play time of a film: the save must reach the server under the
 * profile's objectId, with the player's time and duration under the keys the server reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // until DixMaxTVApp compiles
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST) // view models use Dispatchers.Main on its own thread
class SavePlayTimeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val requests = Collections.synchronizedList(mutableListOf<Pair<String, String>>())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val uri = exchange.requestURI.toString()
            requests.add(uri to exchange.requestBody.readBytes().decodeToString())
            val body = when {
                "/get/login/" in uri -> """{"code":0,"result":{"id":7,"sid":"S7","username":"ana","email":"a@b.c"}}"""
                "/fire/new/" in uri -> """{"data":"OBJ-3"}"""
                "/get/ficha/" in uri -> """{"code":0,"result":{"info":$FILM,"views":{}}}"""
                "/fire/ficha/" in uri -> """{"msg":"success"}"""
                else -> """{"code":1}"""
            }.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    private companion object {
        const val FILM = """{"id":42,"title":"Peli","poster":"p.jpg","rating":"7.5","isSerie":0,"duration":90}"""
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun playTimeIsSavedUnderTheProfileObjectId() = runBlocking {
        val data = PersistentDataModule()
        val config = AppConfigDataManager(context, data.provideAppConfigDataStore(context))
        val users = UserDataManager(data.provideUserDataStore(context))
        config.save(AppConfig(apiKey = "K", apiBaseUrl = "http://127.0.0.1:${server.address.port}"))
        val net = NetworkModule()
        val hosts = ApiHostProvider(config, AppModule.provideApplicationScope())
        val retrofit = net.provideRetrofit(net.provideOkHttpClient(SessionExpiryInterceptor(LogoutHandler(users), hosts)))
        val loginUseCase = LoginUseCase(LoginRepository(LoginService(net.provideLoginClient(retrofit), config)))
        val repository = ExploreRepository(ExploreService(net.provideExploreClient(retrofit), users, config))
        val movieDetailsUseCase = MovieDetailsUseCase(repository)
        val videoLinkUseCase = VideoLinkUseCase(VideoLinkRepository(VideoLinkService(net.provideVideoLinkClient(retrofit), users, config)))

        val register = RegisterUseCase(RegisterRepository(RegisterService(net.provideRegisterClient(retrofit), config)))
        LoginViewModel(loginUseCase, register, users).loginSync("a@b.c", "secret", context, showToast = false)
        assertNotNull("a logged-in user is stored", users.user())

        val profile = UserProfile(3, 7, "Ana", null, "es", "es", mainProfile = 1, createdAt = "", updatedAt = "")
        users.saveUserProfiles(listOf(profile))
        val chosen = CompletableDeferred<Boolean>()
        withContext(Dispatchers.Main) {
            ProfileViewModel(ExploreUseCase(repository, movieDetailsUseCase), users, loginUseCase, config)
                .setSelectedProfile(profile, context) { chosen.complete(it) }
        }
        assertTrue("profile chosen", chosen.await())

        // As the player starts: the details view model loads the film, the player view model takes it.
        val player = withContext(Dispatchers.Main) {
            val details = MovieDetailsViewModel(ExploreUseCase(repository, movieDetailsUseCase), movieDetailsUseCase, videoLinkUseCase, users)
            details.load(42, 0)
            VideoPlayerViewModel(videoLinkUseCase, movieDetailsUseCase, config, users).apply { setMovie(details.movie.value!!) }
        }
        player.savePlayTime(60_000L, 5_400_000L)

        val (uri, body) = requests.last()
        assertEquals("/api/fire/ficha/K/OBJ-3/42/0?pr=3", uri)
        val json = Gson().fromJson(body, JsonObject::class.java)
        assertEquals(60_000L, json["time"].asLong)
        assertEquals(5_400_000L, json["duracion"].asLong)
        assertEquals("Peli", json["title"].asString)
        assertEquals("0", json["hasFastServer"].asString)
    }
}

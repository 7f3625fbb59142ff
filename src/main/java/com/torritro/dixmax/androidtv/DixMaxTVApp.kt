package com.torritro.dixmax.androidtv

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.torritro.dixmax.androidtv.core.models.AppEntryPoint
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp
import java.io.File

@HiltAndroidApp
@UnstableApi
class DixMaxTVApp : Hilt_DixMaxTVApp() {
    // The media cache shared by the background previews: at most 100 MB, least recently used first out.
    val appLazy: Lazy<SimpleCache> = lazy {
        // Directorio para almacenar la caché del reproductor
        SimpleCache(
            File(cacheDir, "media_cache"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            StandaloneDatabaseProvider(applicationContext))
    }

    override fun onCreate() {
        super.onCreate()
        val appContext = applicationContext
        // Unwrap context wrappers until the Application is reached
        var context: Context = appContext
        // Every baseContext step must reach an Application; meeting a non-wrapper first throws
        // IllegalStateException.
        while (context !is Application) {
            if (context !is ContextWrapper) {
                throw IllegalStateException("Could not find an Application in the given context: $appContext")
            }
            context = context.baseContext
        }
        val appEntryPoint = EntryPoints.get(context, AppEntryPoint::class.java)

        val dataManager = appEntryPoint.appConfigDataManager()
        // Firebase's init provider has already done this on a device; anywhere it did not run (a
        // host without content providers) the default app starts here.
        FirebaseApp.initializeApp(this)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
        val settings = settingsBuilder.build()
        // Applying the settings runs as a task, and the calls below don't wait for it.
        remoteConfig.setConfigSettingsAsync(settings)
        // The in-app defaults; the fetch and the activation after it wait for them, so the listener
        // reads the fetched values, or the defaults when nothing was fetched.
        val defaults = remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        val task = defaults.continueWithTask { remoteConfig.fetchAndActivate() }
            .continueWithTask { remoteConfig.activate() }
        // The listener fires once this task completes, whether it succeeded or failed.
        task.addOnCompleteListener(RemoteConfigFetchListener(remoteConfig, this, dataManager))
    }
}

package com.torritro.dixmax.androidtv

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.media3.common.util.UnstableApi
import com.torritro.dixmax.androidtv.core.models.AppEntryPoint
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
@UnstableApi
class DixMaxTVApp : Application() {
    val appLazy: Lazy<Any?> = lazy(androidx.compose.foundation.relocation.a_2(this, 10))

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
        val appEntryPoint = EntryPoints.a(AppEntryPoint::class.java, context) as AppEntryPoint

        val dataManager = appEntryPoint.appConfigDataManager()
        val remoteConfig = (FirebaseApp.c().b(RemoteConfigComponent::class.java) as RemoteConfigComponent).b()
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsBuilder.a = ConfigFetchHandler.i
        // The later assignment replaces ConfigFetchHandler.i, so a ends as 3600.
        settingsBuilder.a = 3600L
        val settings = FirebaseRemoteConfigSettings(settingsBuilder)
        // Applying the settings runs as a task on remoteConfig.c, and the calls below don't wait
        // for it.
        Tasks.c(remoteConfig.c, com.google.firebase.remoteconfig.a_2(remoteConfig, 0, settings))

        remoteConfig.d()
        val task = remoteConfig.a()
        // The listener fires once this task completes, whether it succeeded or failed.
        task.b(RemoteConfigFetchListener(remoteConfig, this, dataManager))
    }
}

package com.torritro.dixmax.androidtv.activities

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.lifecycleScope
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.UpdateContainer
import com.torritro.dixmax.androidtv.core.models.UpdateInfo
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity: Hilt_MainActivity() {

    @Inject
    lateinit var userDataManager: UserDataManager

    /** The update information of the remote config; null until it is active, or when unreadable. */
    @JvmField
    var updateInfo: UpdateInfo? = null
    var selectedProfileId: String? = null
    /**
     * These are Compose state, so composables that read them recompose when they change.
     */
    @JvmField
    val isLoading = mutableStateOf(false)
    @JvmField
    val isVisible = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = remoteConfigSettings {
            // Remote Config serves cached values and fetches from the server at most once per hour
            // (3600 seconds).
            minimumFetchIntervalInSeconds = 3600
        }

        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .continueWithTask { remoteConfig.activate() }.addOnCompleteListener{ task ->
            if (task.isSuccessful) {
                val updated = task.result
                Log.d("MainActivity","Config actualizada: $updated")
            }
            // The update gate: a version newer than this app's asks for the update first.
            updateInfo = runCatching {
                Gson().fromJson(remoteConfig.getString("update_tv"), UpdateContainer::class.java).producction
            }.getOrNull()
            val appVersion = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
            isLoading.value = (updateInfo?.version ?: 0) > appVersion
            isVisible.value = false
        }

        // This runs in lifecycleScope, so it is cancelled if the activity is destroyed, and
        // setContent below does not wait for it.
        lifecycleScope.launch {
            selectedProfileId = intent.getStringExtra("profileId")

            // A missing "profileId" extra gives null, which clears any stored selected profile.
            if (selectedProfileId == null) {
                // Solo se ejecuta si no viene un perfil desde el intent
                userDataManager.clearSelectedProfile()
            }

        }

        setContent {
            MainAppContent(this)
        }
    }

    fun showToast() {
        Toast.makeText(this, getString(R.string.exit_toast_message), Toast.LENGTH_LONG).show()
    }

    /** The update dialog's failure: the exit toast, then the app closes. */
    fun updateCallback() {
        UpdateDialogAction(this, 1).invoke()
    }

    /** The downloaded update goes to the package installer, then this activity finishes. */
    fun stopCallback(apkUri: Uri) {
        ActivityActionCallback(this, 0).invoke(apkUri)
    }

    /** "Later": hides the dialog unless the update is mandatory. */
    fun dismissUpdateCallback() {
        UpdateDialogAction(this, 0).invoke()
    }
}

/** The activity's content: the theme, a full-size surface and MainSurfaceContent (MainContentLambda). */
@Composable
fun MainAppContent(activity: MainActivity) {
    MainContentLambda(activity, 0).invoke(currentComposer, 0)
}

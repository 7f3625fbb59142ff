package com.torritro.dixmax.androidtv.activities

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.UpdateInfo
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity: ComponentActivity() {

    @Inject
    lateinit var userDataManager: UserDataManager

    lateinit var updateInfo: UpdateInfo
    var selectedProfileId: String? = null
    /**
     * These are Compose state, so composables that read them recompose when they change.
     */
    val isLoading = mutableStateOf(false)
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
        remoteConfig.activate().addOnCompleteListener{ task ->
            if (task.isSuccessful) {
                val updated = task.result
                Log.d("MainActivity","Config actualizada: $updated")
            }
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
}

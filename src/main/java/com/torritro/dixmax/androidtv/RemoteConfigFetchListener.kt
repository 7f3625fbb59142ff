/*
 * Waits for the remote config task that the app starts in onCreate. When that task succeeds, it
 * reads the apis_tv JSON and the help_url key, builds an AppConfig from them and merges it into
 * the stored config on a background coroutine. A failed task or unreadable JSON saves nothing.
 */
package com.torritro.dixmax.androidtv

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

class RemoteConfigFetchListener(
    private val remoteConfig: FirebaseRemoteConfig,
    app: DixMaxTVApp,
    private val dataManager: AppConfigDataManager
) :
    OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val raw = remoteConfig.getString("apis_tv")
            var appConfig: AppConfig
            try {
                // A missing key, wrong type or unparsable JSON throws and ends here, saving nothing.
                val jsonObject = JSONObject(raw).getJSONObject("av_314")
                // All the values come from the av_314 object inside apis_tv except helpUrl, which
                // is read as its own top-level key.
                appConfig = com.torritro.dixmax.androidtv.core.models.AppConfig(
                    tvRewardEnabled = jsonObject.getBoolean("tv_reward_enabled"),
                    apiKey = jsonObject.getString("api_key"),
                    apiBaseUrl = jsonObject.getString("api_base_url"),
                    linkPath = jsonObject.getString("link_path"),
                    helpUrl = remoteConfig.getString("help_url"),
                    videoMaxWidth = jsonObject.getInt("video_max_width"),
                    videoMaxHeight = jsonObject.getInt("video_max_height")
                )
            } catch (exception: Exception) {
                // Unreadable remote values leave the stored config as it is: saving blanks would
                // cut the app off its API.
                return
            }
            // Each call makes a new scope on the IO dispatcher, so onComplete returns at once and
            // the save is not tied to any lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                // Only the first value of the stored config is read. When it is null nothing is
                // saved; otherwise copy keeps every field that is not set here.
                dataManager.config.first()?.let {
                    dataManager.save(
                        it.copy(
                            tvRewardEnabled = appConfig.tvRewardEnabled,
                            apiKey = appConfig.apiKey,
                            apiBaseUrl = appConfig.apiBaseUrl,
                            linkPath = appConfig.linkPath,
                            helpUrl = appConfig.helpUrl,
                            videoMaxWidth = appConfig.videoMaxWidth,
                            videoMaxHeight = appConfig.videoMaxHeight
                        )
                    )
                }
            }
        }
    }

}

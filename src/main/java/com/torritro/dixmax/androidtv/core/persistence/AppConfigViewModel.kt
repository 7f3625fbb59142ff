/*
 * Keeps the stored app configuration and a maximum video quality label as LiveData for the UI.
 * onLoad starts copying every value from AppConfigDataManager's config flow into _config. The
 * toggle handlers copy the current config with one field changed, publish it, and then persist it
 * through save(). saveTaskInfo persists a changed copy without publishing it to _config. The
 * toggles and save() dereference the current value with !!, so calling them before the first
 * config arrives throws.
 */
package com.torritro.dixmax.androidtv.core.persistence

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torritro.dixmax.androidtv.core.helpers.defaultMaxQuality
import com.torritro.dixmax.androidtv.core.helpers.getMaxSupportedResolution
import com.torritro.dixmax.androidtv.core.helpers.getVideoQuality
import com.torritro.dixmax.androidtv.core.models.AppConfig

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class AppConfigViewModel @Inject constructor(private val appConfigDataManager: AppConfigDataManager) :
    ViewModel() {

    private val _config = MutableLiveData<AppConfig>()
    val config: LiveData<AppConfig> get() = _config

    private val _maxQuality = MutableLiveData<String>()
    val maxQuality: LiveData<String> get() = _maxQuality

    /**
     * Reads config.value when the coroutine runs, not when save() is called.
     */
    private fun save() {
        viewModelScope.launch {
            config.value!!.also {
                    appConfigDataManager.save(it)
            }
        }
    }

    fun onReceiveTestsVersionsChanged(activated: Boolean) {
        _config.value = _config.value!!.copy(receiveTestsVersions = activated)
        save()
    }

    fun onAnimationsEnabledChanged(activated: Boolean) {
        _config.value = _config.value!!.copy(animationsEnabled = activated)
        save()
    }

    fun onBackgroundImagesEnabledChanged(activated: Boolean) {
        _config.value = _config.value!!.copy(backgroundImagesEnabled = activated)
        save()
    }

    /**
     * Example: with dismissCount 2, the stored copy gets 3 and lastInfoSownAt gets the current
     * epoch milliseconds.
     */
    fun saveTaskInfo() {
        viewModelScope.launch {
            if (_config.value == null) return@launch

            val newConfig = _config.value!!.copy(
                dismissCount = _config.value!!.dismissCount + 1,
                lastInfoSownAt = System.currentTimeMillis()
            )
            appConfigDataManager.save(newConfig)
        }
    }

    fun onLoad(context: Context) {
        viewModelScope.launch {
            appConfigDataManager.config.collect {
                _config.value = it
            }
        }

        // If the resolution lookup or getVideoQuality yields null, the label falls back to
        // defaultMaxQuality().
        val maxSupportedResolution = getMaxSupportedResolution()
        val maxResolutionString =
            if (maxSupportedResolution != null) getVideoQuality(maxSupportedResolution.second) else null
        _maxQuality.value = maxResolutionString ?: defaultMaxQuality()
    }
}

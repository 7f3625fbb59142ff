package com.torritro.dixmax.androidtv.core.network

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Singleton registry for the app's configured API host, kept in sync with the configured
 * API base URL.
 *
 * Used by SessionExpiryInterceptor to match requests against the currently configured backend.
 * Only the configured API backend is eligible for the session-expiry check.
 */
@Singleton
class ApiHostProvider @Inject constructor(
    private val appConfigDataManager: AppConfigDataManager,
    @ApplicationScope appScope: CoroutineScope,
) {
    /**
     * Null until the first config value arrives, and whenever the configured URL fails to parse.
     * Either way isApiRequest returns false.
     */
    private val hostRef = AtomicReference<String?>(null)

    init {
        // Keep hostRef in sync with config.apiBaseUrl.
        // Runs in appScope for app lifetime; subsequent URL changes trigger recomputation.
        appScope.launch {
            appConfigDataManager.config
                .map { it.apiBaseUrl.trim().trimEnd('/') }
                .distinctUntilChanged()
                .collect { url ->
                    val host = try {
                        url.toHttpUrl().host
                    } catch (_: IllegalArgumentException) {
                        // toHttpUrl throws IllegalArgumentException for a blank or scheme-less
                        // URL. The stored host is then cleared, not kept from the previous config.
                        null
                    }
                    hostRef.set(host)
                }
        }
    }

    /**
     * True iff [url]'s host matches the configured API backend.
     * Returns false if the API host has not yet been initialized (safe default).
     */
    fun isApiRequest(url: HttpUrl): Boolean =
        hostRef.get()?.let { url.host == it } ?: false
}

package com.torritro.dixmax.androidtv.core.network

import com.torritro.dixmax.androidtv.core.network.login.LogoutHandler
import java.io.EOFException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject

/**
 * OkHttp interceptor that detects server-side session expiry.
 *
 * A session-expired response carries an "error" field containing
 * "la sesion esta caducado" and a "code" of 4.
 * This interceptor reads such responses, calls [logoutHandler] to clear the
 * session, and rewrites the response to HTTP 401 so that callers can propagate
 * their own auth-failure handling.
 *
 * The interceptor only activates its body-peek if the response is successful
 * with content-type: application/json. This ensures we never inspect video
 * streams or binary responses.
 */
class SessionExpiryInterceptor @Inject constructor(
    private val logoutHandler: LogoutHandler,
    private val apiHostProvider: ApiHostProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only inspect responses from the configured API backend. This prevents false positives
        // from 3rd-party video CDNs or other endpoints that may return the same JSON error format
        // but should not trigger logout.
        if (!apiHostProvider.isApiRequest(request.url)) {
            // Non-API traffic passes through unread. This includes every request made before the
            // configured host is known.
            return chain.proceed(request)
        }

        val response = chain.proceed(request)

        // Only peek the body of successful responses that claim to be JSON.
        // This avoids allocation on video streams and other non-JSON responses.
        val body = response.body
        val contentType = body?.contentType()?.toString() ?: ""
        // A failure status or a non-JSON content type returns the response unchanged. A missing
        // body gives an empty content type, so it never reaches the !! below.
        if (!response.isSuccessful || !contentType.contains("application/json")) {
            return response
        }

        // Peek up to 1 MiB of the body to avoid large allocations.
        val peekSource = body!!.source().peek()
        val buffer = Buffer()
        // request() does not throw on a shorter body. It buffers what exists, so bytesRead is the
        // smaller of 1 MiB and that. For example, a 300-byte body gives 300.
        peekSource.request(1048576) // 1 MiB
        val actualCount = peekSource.buffer.size
        val bytesRead = minOf(1048576L, actualCount)

        // Copy bytes into buffer
        var remaining = bytesRead
        while (remaining > 0) {
            val readFromSource = peekSource.read(buffer, remaining)
            if (readFromSource == -1L) throw EOFException()
            remaining -= readFromSource
        }

        // Reconstruct the body with the same content type and length, then inspect it.
        val bodyString = ResponseBody.create(body.contentType(), buffer.size, buffer).string()

        // Parse the JSON and check for the session-expired marker.
        try {
            val json = JSONObject(bodyString)
            val error = json.optString("error", "")
            val code = json.optInt("code", -1)

            // Both conditions must hold. The text match ignores case, and a missing code defaults
            // to -1, which never matches. A body cut at 1 MiB fails to parse and counts as not
            // expired.
            if (error.contains("la sesion esta caducado", ignoreCase = true) && code == 4) {
                // Runs on the thread executing the call, before the rewritten 401 is returned.
                logoutHandler.logout()
                // Return HTTP 401 to signal auth failure to any code that checks the response.
                return response.newBuilder()
                    .code(401)
                    .message("Session expired")
                    .build()
            }
        } catch (_: Exception) {
            // If parsing fails, fall through and return as-is.
            // This is not a session expiry response.
        }

        // This is the original response, whose body was only peeked and not consumed.
        return response
    }
}

/*
 * Downloads an update APK to one fixed file and hands it on for installing, with a Compose dialog
 * to show the progress. startDownload writes its progress, labels, error and running flags into
 * state objects the caller owns, and it stores its Job in shared state so the download can be
 * cancelled. fetchUpdateObject reports the same steps through callbacks and returns its Job
 * instead. Both read the HTTP body on the IO dispatcher in 8192-byte chunks, and they throttle
 * their switches to the main thread, where every state write or callback runs. Both write through
 * apkFile, so a later download replaces the earlier file.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.text.format.Formatter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.Dialog
import androidx.core.content.FileProvider
import com.torritro.dixmax.androidtv.core.models.UpdateInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Wraps the content in a platform Dialog whose own dismiss request does nothing, so closing is
 * left to the content and its onDismiss.
 */
@Composable
fun UpdateAppDialog(
    updateInfo: UpdateInfo,
    onDismiss: () -> Unit,
    onInstallApk: (Uri) -> Unit,
    onFailed: (() -> Unit)?,
) {
    // Outside taps and back presses do not close the dialog on their own
    Dialog(
        onDismissRequest = {},
    ) {
        UpdateAppDialogContent(
            updateInfo = updateInfo,
            onDismiss = onDismiss,
            onInstallApk = onInstallApk,
            onFailed = onFailed,
        )
    }
}

/**
 * Resets every shown value and marks the download running at once, on the caller's thread, so a
 * second call made before the coroutine starts already hits the guard.
 */
fun startDownload(
    context: Context,
    progress: MutableFloatState,
    percent: MutableIntState,
    downloading: MutableState<Boolean>,
    indeterminate: MutableState<Boolean>,
    downloadedLabel: MutableState<String>,
    totalLabel: MutableState<String>,
    error: MutableState<Boolean>,
    job: MutableState<Job?>,
    info: UpdateInfo,
    onFailed: (() -> Unit)?,
    onInstallApk: (Uri) -> Unit,
    scope: CoroutineScope,
    client: OkHttpClient,
) {
    if (downloading.value) return
    downloading.value = false
    indeterminate.value = true
    progress.floatValue = 0f
    percent.intValue = 0
    downloadedLabel.value = ""
    totalLabel.value = ""
    error.value = false
    downloading.value = true
    job.value =
        scope.launch(Dispatchers.IO) {
            try {
                // Deleting an earlier update.apk first means a failed request leaves no stale file
                // at the target path.
                val target = apkFile(context)
                target.parentFile?.mkdirs()
                if (target.exists()) target.delete()

                val request = Request.Builder().url(info.apk_url).build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IOException("HTTP ${response.code}")
                    }
                    val body = response.body ?: throw IOException("Error")
                    // OkHttp gives -1 for an unknown length, which selects the indeterminate
                    // branch below.
                    val contentLength = body.contentLength()
                    val input = body.byteStream()
                    FileOutputStream(target).use { output ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        var downloaded = 0L
                        var lastEmitAt = 0L
                        var lastPercent = -1
                        // The loop has no cancellation check of its own, so a cancel takes effect
                        // at the next withContext switch.
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                            downloaded += bytesRead
                            val now = SystemClock.elapsedRealtime()
                            if (contentLength > 0) {
                                // Integer percent: 5,242,880 of 20,971,520 bytes gives 524,288,000
                                // / 20,971,520 = 25. A push happens when the percent changes or
                                // 100 ms have passed since the last one.
                                val p = ((downloaded * 100) / contentLength).toInt()
                                if (p != lastPercent || now - lastEmitAt >= 100L) {
                                    lastPercent = p
                                    lastEmitAt = now
                                    withContext(Dispatchers.Main) {
                                        indeterminate.value = false
                                        progress.floatValue = p / 100f
                                        percent.intValue = p
                                        downloadedLabel.value =
                                            Formatter.formatShortFileSize(context, downloaded)
                                        totalLabel.value =
                                            Formatter.formatShortFileSize(
                                                context,
                                                contentLength,
                                            )
                                    }
                                }
                            } else if (now - lastEmitAt >= 150L) {
                                // With an unknown length only the downloaded size is shown, at
                                // most once every 150 ms, and the bar stays indeterminate.
                                lastEmitAt = now
                                withContext(Dispatchers.Main) {
                                    indeterminate.value = true
                                    downloadedLabel.value =
                                        Formatter.formatShortFileSize(context, downloaded)
                                    totalLabel.value = ""
                                }
                            }
                        }
                        output.flush()
                    }
                    val uri =
                        try {
                            // getUriForFile throws when no provider matches the authority or the
                            // file lies outside its configured paths; a plain file uri is used
                            // then.
                            FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.provider",
                                target,
                            )
                        } catch (e: Exception) {
                            Uri.fromFile(target)
                        }
                    // Fills the bar before onInstallApk gets the uri, on the main thread and while
                    // the response is still open.
                    withContext(Dispatchers.Main) {
                        indeterminate.value = false
                        progress.floatValue = 1f
                        percent.intValue = 100
                        onInstallApk(uri)
                    }
                }
            } catch (e: CancellationException) {
                // A cancelled download is not reported as a failure
            } catch (e: Exception) {
                // A non-2xx status, a missing body or an I/O error sets the error flag and calls
                // onFailed if one was given.
                withContext(Dispatchers.Main) {
                    error.value = true
                    onFailed?.invoke()
                }
            } finally {
                // NonCancellable lets this switch run even in a cancelled coroutine, so the
                // running flag clears after success, failure and cancellation alike, and the guard
                // does not block a retry.
                withContext(NonCancellable + Dispatchers.Main) {
                    downloading.value = false
                }
            }
        }
}

/**
 * Falls back to internal filesDir when getExternalFilesDir returns null; both download functions
 * write this same update.apk.
 */
fun apkFile(context: Context): File {
    val external = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
    return File(external, "update.apk")
}

/** The content uri of a downloaded APK, through the app's FileProvider, for the package installer. */
fun apkUri(context: Context, path: String): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.provider", File(path))

/**
 * Downloads the update APK at [url] into [apkFile] with OkHttp, reporting the progress on the main
 * thread; when the file is complete it is ready to install ([onUpdateAvailable]) and its path goes to
 * [onDownloadComplete]. Any failure but a cancellation ends in [onError].
 */
fun fetchUpdateObject(
    context: Context,
    client: OkHttpClient,
    scope: CoroutineScope,
    url: String,
    onUpdateAvailable: (Boolean) -> Unit,
    onDownloadStart: () -> Unit,
    onProgressUpdate: (progress: Float, downloaded: String, total: String) -> Unit,
    onDownloadComplete: (filePath: String) -> Unit,
    onError: () -> Unit,
): Job {
    // Runs on the caller's thread before the coroutine starts; the returned Job lets the caller
    // cancel.
    onDownloadStart()
    return scope.launch(Dispatchers.IO) {
        try {
            val target = apkFile(context)
            // The file is not deleted first; FileOutputStream truncates it only once writing
            // begins, so a failed request leaves an earlier file in place.
            target.parentFile?.mkdirs()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("Error")
                val total = body.contentLength()
                FileOutputStream(target).use { output ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var downloaded = 0L
                    var lastPercent = -1
                    var lastEmitAt = 0L
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                        downloaded += read
                        // -1 marks an unknown length; it equals the initial lastPercent, so in
                        // that case only the 150 ms clause triggers pushes.
                        val percent = if (total > 0) ((downloaded * 100) / total).toInt() else -1
                        val now = SystemClock.elapsedRealtime()
                        // With a known length, pushes follow whole-percent steps rather than
                        // chunks. For example, total 1,000,000 pushes 0 at 8,192 bytes and 1 at
                        // 16,384.
                        if (percent != lastPercent || (total <= 0 && now - lastEmitAt >= 150L)) {
                            lastPercent = percent
                            lastEmitAt = now
                            withContext(Dispatchers.Main) {
                                onProgressUpdate(
                                    if (total > 0) percent / 100f else 0f,
                                    Formatter.formatShortFileSize(context, downloaded),
                                    if (total > 0) Formatter.formatShortFileSize(context, total) else "",
                                )
                            }
                        }
                    }
                }
            }
            // Runs after the output stream and response are closed, so the file is complete when
            // its path is reported.
            withContext(Dispatchers.Main) {
                onUpdateAvailable(true)
                onDownloadComplete(target.absolutePath)
            }
        } catch (e: CancellationException) {
            // Rethrown so the coroutine ends as cancelled instead of reaching the error branch
            // below.
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onError() }
        }
    }
}

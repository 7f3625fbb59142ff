/*
 * Draws the update dialog and runs its update flow from one main button. The remembered state
 * starts in a description view. The first press hands the APK URL and a set of callbacks to
 * fetchUpdateObject, and those callbacks move the dialog to a spinner, then a progress bar, and
 * finally store the APK path and call onInstallApk. Once a path is stored, later presses call
 * onInstallApk directly instead of fetching again. A dismiss button appears only for non-mandatory
 * updates, and initial focus goes to the main button.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.OutlinedButton
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.UpdateInfo
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.theme.AccentColor
import com.torritro.dixmax.androidtv.ui.theme.ButtonContainerColor
import com.torritro.dixmax.androidtv.ui.theme.DialogBackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.PrimaryTextColor
import com.torritro.dixmax.androidtv.ui.theme.TrackColor
import okhttp3.OkHttpClient

/**
 * onFailed may be null; it is only invoked from the error callback, after isDownloading has been
 * reset.
 */
@Composable
fun UpdateAppDialogContent(
    updateInfo: UpdateInfo,
    onDismiss: () -> Unit,
    onInstallApk: (Uri) -> Unit,
    onFailed: (() -> Unit)?,
) {
    val context           = LocalContext.current
    val coroutine         = rememberCoroutineScope()
    // Attached to the main button and used once by the LaunchedEffect at the end, so focus starts
    // on that button rather than on the dismiss button.
    val focusRequester = remember { FocusRequester() }
    // Remembered so one OkHttpClient serves this dialog across recompositions.
    val httpClient        = remember { OkHttpClient() }

    var isDownloading  by remember { mutableStateOf(false) }
    // Starts true so the spinner, not an empty bar, shows from the start of a download until the
    // first progress report arrives.
    var isChecking     by remember { mutableStateOf(true) }
    var progressValue  by remember { mutableFloatStateOf(0f) }
    var progressPercent by remember { mutableIntStateOf(0) }
    var downloadedFile by remember { mutableStateOf("") }
    var totalFileSize  by remember { mutableStateOf("") }
    var updateAvailable by remember { mutableStateOf(false) }
    // Stays null until a download completes; it decides whether the main button installs at once
    // or starts a fetch.
    var apkFilePath    by remember { mutableStateOf<String?>(null) }

    // Clears the stored path when the dialog leaves composition.
    DisposableEffect(Unit) { onDispose { apkFilePath = null } }

    Column(
        modifier = Modifier
            .width(500.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(DialogBackgroundColor)
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dp))
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ── Título ────────────────────────────────────────────────
        Text(
            text       = stringResource(R.string.title_new_update),
            color      = PrimaryTextColor,
            fontSize   = 22.sp,
            fontWeight = FontWeight.W600
        )

        Spacer(Modifier.height(16.dp))

        // ── Contenido dinámico ────────────────────────────────────
        if (!isDownloading) {
            Text(
                text      = updateInfo.text,
                color     = Color.White.copy(alpha = 0.85f),
                fontSize  = 16.sp,
                textAlign = TextAlign.Center,
                overflow  = TextOverflow.Ellipsis,
                maxLines  = 10
            )
        } else {
            if (isChecking) {
                Loading()
            } else {
                LinearProgressIndicator(
                    progress   = { progressValue },
                    modifier   = Modifier.fillMaxWidth(),
                    color      = AccentColor,
                    trackColor = TrackColor
                )
            }
            Spacer(Modifier.height(12.dp))
            Text(
                text      = when {
                    // updateAvailable takes priority over checking; otherwise a progressPercent of
                    // 42 with size strings 12 MB and 28 MB reads 42% • 12 MB / 28 MB.
                    updateAvailable -> stringResource(R.string.on_download)
                    isChecking      -> stringResource(R.string.loading)
                    else            -> "$progressPercent% • $downloadedFile / $totalFileSize"
                },
                color      = PrimaryTextColor,
                fontSize   = 16.sp,
                textAlign  = TextAlign.Center
            )
        }

        Spacer(Modifier.height(32.dp))

        // ── Botones ───────────────────────────────────────────────
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Mandatory updates get no dismiss button, so the weighted main button fills the whole
            // row.
            if (!updateInfo.mandatory) {
                OutlinedButton(
                    onClick  = onDismiss,
                    modifier = Modifier.height(48.dp).weight(1f),
                    colors   = ButtonDefaults.colors(
                        containerColor = ButtonContainerColor.copy(alpha = 0.7f),
                        contentColor   = PrimaryTextColor
                    ),
                    border   = ButtonDefaults.border(Border.None)
                ) {
                    UpdateDialogRowLambda(0, isDownloading)
                }
            }

        Button(
            onClick = {
            apkFilePath ?.let {
                onInstallApk(apkUri(context, it))
            }?: fetchUpdateObject(context, httpClient, coroutine, updateInfo.apk_url,
                onUpdateAvailable = { file -> updateAvailable = file },
                onDownloadStart = {
                    isDownloading = true
                    isChecking = true
                },
                onProgressUpdate = { progress, downloaded, total ->
                    isChecking = false
                    progressValue = progress
                    progressPercent = (progress * 100).toInt()
                    downloadedFile = downloaded
                    totalFileSize = total
                },
                onDownloadComplete = { filePath ->
                    apkFilePath = filePath
                    isDownloading = false
                    onInstallApk(apkUri(context, filePath))
                },
                onError = {
                    isDownloading = false
                    onFailed?.invoke()
                }
            )
        },
            modifier = Modifier.focusRequester(focusRequester).height(48.dp).weight(1f),
            enabled = !isDownloading || updateAvailable,
            colors = ButtonDefaults.colors(
                containerColor = ButtonContainerColor.copy(alpha = 0.7f),
                contentColor   = PrimaryTextColor
            )
        ) {
            DialogButtonLabel(updateAvailable, isDownloading)
        }
        }
    }

    // Runs once after the first composition, when focusRequester is already attached to the main
    // button.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

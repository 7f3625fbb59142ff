/*
 * An update ends either with a Uri ready to install or with a plain failure.
 */
package com.torritro.dixmax.androidtv.core.models

import android.net.Uri

sealed interface UpdateEvent {
    data class ReadyToInstall(val uri: Uri): UpdateEvent
    data object Failed: UpdateEvent
}

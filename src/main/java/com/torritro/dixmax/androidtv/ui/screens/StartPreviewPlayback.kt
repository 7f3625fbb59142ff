/*
 * Once a movie is selected and not yet handled, marks the preview ready. It then either plays the
 * preview inline, or, when playFull is true, launches the full-screen player after a short delay.
 * hasLoaded is set at the end, so later calls do nothing until it is cleared.
 */
package com.torritro.dixmax.androidtv.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.torritro.dixmax.androidtv.activities.TVVideoPlayerActivity
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import kotlinx.coroutines.delay

suspend fun startPreviewPlayback(
    hasLoaded: MutableState<Boolean>,
    isReady: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    navViewModel: NavViewModel,
    context: Context,
    selectedMovie: State<Ficha?>,
    playFull: State<Boolean>
){
    if (selectedMovie.value != null && !hasLoaded.value){
        isReady.value = true
        isPlaying.value = !playFull.value

        // For the inline preview, isPlaying is already true, so only the loaded flag still needs
        // setting.
        if (!playFull.value){
            hasLoaded.value = true
            return
        }

        delay(500)

        // Before handing off, inline playback stops and the view model's play flag is reset.
        isPlaying.value = false
        navViewModel.setToPlay(false)

        val intent = Intent(context, TVVideoPlayerActivity::class.java)
        intent.putExtra("movie_id", selectedMovie.value!!.id)
        intent.putExtra("movie_type", selectedMovie.value!!.type)
        context.startActivity(intent)

        hasLoaded.value = true
    }
}

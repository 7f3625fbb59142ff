/*
 * Acts as a one-argument callback whose branch is fixed at construction by kind, casting both the
 * stored activity and the argument to the types that branch expects, so a mismatched pair fails
 * with a ClassCastException. For kind 0 it clears the loading flag, tries to open the APK through
 * an ACTION_VIEW intent and then closes the activity. For other kinds, a LanguageItem with an id
 * opens a fullscreen subtitle dialog built from the player's current text tracks. A LanguageItem
 * without an id stores its language in the view model and makes it the player's preferred audio
 * language.
 */
package com.torritro.dixmax.androidtv.activities

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.displayLanguage
import com.torritro.dixmax.androidtv.core.models.LanguageItem
import com.torritro.dixmax.androidtv.core.models.SubtitleOption
import com.torritro.dixmax.androidtv.legacy.player.SubtitleDialogListener
import com.torritro.dixmax.androidtv.legacy.player.SubtitlesAdapter
import kotlin.jvm.internal.Ref
import listeners.SubtitleDialogDismissListener
import listeners.SubtitleDialogShowListener

// Kind 0: MainActivity installs a downloaded APK from the given uri.
// Any other kind: TVVideoPlayerActivity applies a chosen language item or opens the subtitle picker.
class ActivityActionCallback(
    val activity: ComponentActivity,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val activity = activity as MainActivity
                val downloadUri = p1 as Uri
                // The loading flag is cleared before the install attempt, so it is off whichever
                // path below is taken.
                activity.isLoading.value = false

                    activity.run {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(
                                    downloadUri,
                                    "application/vnd.android.package-archive"
                                )
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK + 1
                            }
                            // Starting the intent only when some activity resolves it avoids an
                            // ActivityNotFoundException when no installer can handle the package
                            // type.
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                            } else {
                                showToast()
                            }
                        } catch (_: Exception) {
                            // If starting the intent throws, showToast is tried again; if that
                            // also throws, the activity finishes its whole task and returns before
                            // the finish step below.
                            try {
                                showToast()
                            } catch (_: Exception) {
                                showToast()
                                finishAffinity()
                                return
                            }
                        }

                        // On every path that does not return, the activity closes after handing
                        // off the install, and falls back to finishAffinity if finish itself
                        // throws.
                        try {
                            finish()
                        } catch (_: Exception) {
                            showToast()
                            finishAffinity()
                        }
                }
            }
            else -> {
                val activity = activity as TVVideoPlayerActivity
                    val languageItem = p1 as LanguageItem
                    // An id selects the subtitle picker; a null id means the item is an audio
                    // language choice, handled in the else branch.
                    if (languageItem.id != null) {
                        val player = activity.exoPlayer
                        // These Ref holders are mutable cells shared with the adapter lambda.
                        // wasPlaying is also passed to SubtitleDialogListener and holds
                        // whether a track other than "subs:off" is chosen.
                        val wasPlaying = Ref.BooleanRef()
                        val subtitleDialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                            requestWindowFeature(Window.FEATURE_NO_TITLE)
                            setCancelable(false)
                            setCanceledOnTouchOutside(true)
                            setContentView(R.layout.subtitles_layout)
                        }

                        // The non-null assertions require subtitles_layout to contain both views;
                        // a layout without them throws here before the dialog is shown.
                        val recyclerView = subtitleDialog.findViewById<RecyclerView>(R.id.webDialogRecyclerView)!!
                        val closeButton = subtitleDialog.findViewById<AppCompatButton>(R.id.webDialogCloseButton)!!
                        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

                        val subtitleList = Ref.ObjectRef<List<SubtitleOption>>()
                        subtitleList.element = emptyList()
                        val selectedKey = Ref.ObjectRef<String?>()
                        // The click handler marks exactly the tapped key as selected in the shared
                        // list, then disables text tracks for "subs:off" or otherwise prefers that
                        // language; for example, with [subs:off ✓, en, es], tapping es gives
                        // [subs:off, en, es ✓], enables text and prefers "es".
                        val adapter = SubtitlesAdapter { option ->
                            val newKey = option.key
                            selectedKey.element = newKey
                            val updated = subtitleList.element.toMutableList()
                            for (i in updated.indices) {
                                updated[i] = updated[i].copy(selected = updated[i].key == newKey)
                            }
                            subtitleList.element = updated
                            wasPlaying.element = newKey != "subs:off"
                            (recyclerView.adapter as? SubtitlesAdapter)?.submitList(updated)
                            // With a selector that is not a DefaultTrackSelector, only the list
                            // and the shared flags change and playback is left as it was.
                            val trackSelector = player.trackSelector as? DefaultTrackSelector
                            trackSelector?.let { selector ->
                                val builder = selector.parameters.buildUpon()
                                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !wasPlaying.element)
                                if (wasPlaying.element) builder.setPreferredTextLanguage(newKey)
                                selector.setParameters(builder.build())
                            }
                        }
                        recyclerView.adapter = adapter

                        closeButton.setOnClickListener { subtitleDialog.dismiss() }
                        closeButton.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                            v.backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(v.context, if (hasFocus) R.color.colorRed else R.color.colorGray)
                            )
                        }

                        // The linked map keeps tracks in first-seen order and merges tracks that
                        // share a language code into one entry keyed by that code.
                        val subtitleTrackEntries = linkedMapOf<String, SubtitleOption>()
                        player.currentTracks.groups.forEach { group ->
                            if (group.type == C.TRACK_TYPE_TEXT) {
                                val length = group.length
                                for (index in 0 until length) {
                                    val format = group.getTrackFormat(index)
                                    val languageCode = format.language
                                    // Text tracks with no language code get no entry, so they
                                    // can't be picked from the dialog.
                                    if (languageCode != null) {
                                        val displayLanguage = displayLanguage(languageCode, null, true, activity)
                                        var isSelected = group.isTrackSelected(index)
                                        // A track with language code "et" is listed as selected
                                        // even when the player has not selected it.
                                        if (!isSelected && languageCode == "et") {
                                            isSelected = true
                                        }
                                        val existing = subtitleTrackEntries[languageCode]
                                        subtitleTrackEntries[languageCode] = when {
                                            existing == null -> SubtitleOption(languageCode, displayLanguage, languageCode, C.TRACK_TYPE_TEXT, isSelected)
                                            // When two tracks share a language, the entry becomes
                                            // selected if either is selected; for example, an
                                            // unselected "en" followed by a selected "en" yields
                                            // one selected "en" entry.
                                            !existing.selected && isSelected -> existing.copy(selected = true)
                                            else -> existing
                                        }
                                    }
                                }
                            }
                        }

                        val subtitleOptions = subtitleTrackEntries.values.toMutableList()
                        val hasSystemSelection = subtitleOptions.any { it.selected }
                        // The off option goes first and is selected only when no language entry
                        // is, so on open it shows as selected exactly when no text track is
                        // active.
                        subtitleOptions.add(0, SubtitleOption("subs:off", activity.getString(R.string.subs_off), null, C.TRACK_TYPE_TEXT, !hasSystemSelection))
                        // If several language entries are selected, the first one in list order
                        // becomes the current key.
                        selectedKey.element = subtitleOptions.firstOrNull { it.selected }?.key
                        subtitleList.element = subtitleOptions
                        adapter.submitList(subtitleList.element)
                        // The same listener, holding the shared wasPlaying cell, is handed to both
                        // the show and the dismiss listeners.
                        val listener = SubtitleDialogListener(wasPlaying, player)
                        subtitleDialog.setOnDismissListener(SubtitleDialogDismissListener(player, listener))
                        subtitleDialog.setOnShowListener(SubtitleDialogShowListener(player, listener))
                        subtitleDialog.show()
                    } else {
                        // The view model is updated whatever the selector type; the player's
                        // preference changes only for a DefaultTrackSelector.
                        activity.videoPlayerViewModel.setLanguage(languageItem.languageCode)
                        val player = activity.exoPlayer
                        val selector = player.trackSelector
                        val trackSelector = if (selector is DefaultTrackSelector) selector else null
                        trackSelector?.let {
                            val selectorParameters = it.parameters
                            val builder = selectorParameters.buildUpon()
                            val languageCode = languageItem.languageCode
                            // With no arguments, this clears the preferred audio languages, so the
                            // selector falls back to its defaults.
                            if (languageCode == null) {
                                builder.setPreferredAudioLanguages()
                            } else {
                                builder.setPreferredAudioLanguages(languageCode)
                            }
                            it.setParameters(builder.build())
                        }
                    }
            }
        }
    }
}

/*
 * Runs full-screen video playback on a TV remote. onCreate inflates the layout, binds the control
 * buttons and attaches small listener objects that select their action by a kind number, then
 * starts two coroutines (scopeStart and LifecycleProgressTask) tied to the activity lifecycle.
 * loadVideoPlayer builds one ExoPlayer on first use and afterwards only swaps its media item,
 * taking the start position, size limits and audio language from VideoPlayerViewModel. Key events
 * for seeking go through dispatchKeyEvent, which seeks once on press and runs a coroutine for the
 * rest of the hold; releasePlayer, updateWatchProgress and seekBy all work on the same shared
 * exoPlayer field.
 */
package com.torritro.dixmax.androidtv.activities

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.transformKalturaUrl
import com.torritro.dixmax.androidtv.core.models.LanguageItem
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager
import com.torritro.dixmax.androidtv.core.plain.MAX_BUFFER
import com.torritro.dixmax.androidtv.core.plain.MIN_BUFFER
import com.torritro.dixmax.androidtv.core.plain.RE_BUFFER
import com.torritro.dixmax.androidtv.core.plain.START_BUFFER
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.VideoPlayerViewModel
import com.torritro.dixmax.androidtv.databinding.ActivityVideoPlayerBinding
import com.torritro.dixmax.androidtv.databinding.PlayerControlsBinding
import com.torritro.dixmax.androidtv.legacy.player.LanguageAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The video player. Extras (MovieDetailsViewModel.play): movie_id, movie_type (1 = TV show),
 * movie_season, movie_episode (-1 = none) and start_from_beginning.
 */
@AndroidEntryPoint
class TVVideoPlayerActivity : Hilt_TVVideoPlayerActivity() {

    /**
     * Filled by Hilt member injection through the Hilt_TVVideoPlayerActivity base; reading it
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appConfigDataManager: AppConfigDataManager

    @Inject
    lateinit var userDataManager: UserDataManager

    /**
     * Created lazily on first access through Hilt's default factory and retained across
     * configuration changes, so state such as timeMs and the language list outlives a recreated
     * activity.
     */
    val videoPlayerViewModel: VideoPlayerViewModel by viewModels()
    val movieDetailsViewModel: MovieDetailsViewModel by viewModels()

    /**
     * Assigned only in loadVideoPlayer, which is why updateWatchProgress and releasePlayer check
     * isInitialized first.
     */
    lateinit var exoPlayer: ExoPlayer
    lateinit var playerView: PlayerView
    lateinit var mPlayPauseBtn: View
    lateinit var mRestartBtn: View
    lateinit var mExoNext: View
    lateinit var mFullScreenBtn: ImageView
    lateinit var mExoQuality: TextView
    lateinit var mOptionsTv: TextView

    /** True while the picture is zoomed to fill the screen. */
    var isBusy = false
    /**
     * Reset by loadVideoPlayer for every new URL, so each episode starts out unmarked.
     */
    var episodeMarkedWatched = false
    /** When the current seek hold started. */
    var lastSeekTimeMs = 0L

    /**
     * controls is bound to a view inside playerView's controller layout, so both can be set only
     * after setContentView.
     */
    private lateinit var binding: ActivityVideoPlayerBinding
    private lateinit var controls: PlayerControlsBinding
    /**
     * Non-null while a seek key is held; dispatchKeyEvent uses it to ignore repeated ACTION_DOWN
     * events.
     */
    private var seekJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        playerView = binding.playerView
        // controlsRoot belongs to the player view's controller layout, so it is looked up through
        // playerView rather than binding.root.
        controls = PlayerControlsBinding.bind(playerView.findViewById(R.id.controlsRoot))
        mPlayPauseBtn = controls.exoPlayPause
        mRestartBtn = controls.btnRestart
        mExoNext = controls.btnNextEpisode
        mFullScreenBtn = controls.btnZoom
        mExoQuality = controls.tvQuality
        mOptionsTv = controls.tvOptions

        // The number picks the action inside PlayerControlsClickListener: 0 settings, 1 restart, 2
        // next episode, 3 zoom.
        controls.btnSettings.setOnClickListener(PlayerControlsClickListener(this, 0))
        mRestartBtn.setOnClickListener(PlayerControlsClickListener(this, 1))
        mExoNext.setOnClickListener(PlayerControlsClickListener(this, 2))
        mFullScreenBtn.setOnClickListener(PlayerControlsClickListener(this, 3))
        // An item with an id opens the subtitle picker (ActivityActionCallback kind 1).
        controls.btnSubtitles.setOnClickListener {
            ActivityActionCallback(this, 1).invoke(LanguageItem(id = 1, languageCode = "", displayLanguage = ""))
        }
        // Focus listeners use their own numbering, 0 to 4, for the settings, next, subtitles, zoom
        // and fast-forward controls.
        controls.btnSettings.onFocusChangeListener = OptionsFocusListener(this, 0)
        mExoNext.onFocusChangeListener = OptionsFocusListener(this, 1)
        controls.btnSubtitles.onFocusChangeListener = OptionsFocusListener(this, 2)
        mFullScreenBtn.onFocusChangeListener = OptionsFocusListener(this, 3)
        controls.exoFfwd.onFocusChangeListener = OptionsFocusListener(this, 4)
        playerView.setControllerVisibilityListener(ControllerVisibilityFocusListener(this))
        // The callback is bound to this activity's lifecycle, so it is removed when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))

        // Two separate launches so neither task waits for the other; both are cancelled with
        // lifecycleScope when the activity is destroyed.
        lifecycleScope.launch { scopeStart() }
        lifecycleScope.launch { LifecycleProgressTask(this@TVVideoPlayerActivity).run() }
    }

    /**
     * Fast forward / rewind, and left / right while the controls are hidden: a press seeks once,
     * holding it keeps seeking (seekForwardHold / seekBackwardHold) until the key is released.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // null means the key is not handled here: left and right go to normal focus navigation
        // while the controls are fully shown.
        val forward = when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> true
            KeyEvent.KEYCODE_MEDIA_REWIND -> false
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (playerView.isControllerFullyVisible) null else true
            KeyEvent.KEYCODE_DPAD_LEFT -> if (playerView.isControllerFullyVisible) null else false
            else -> null
        }
        // playerView.player stays null until loadVideoPlayer assigns exoPlayer, so this check also
        // keeps seekBy away from an uninitialized player.
        if (forward == null || playerView.player == null) return super.dispatchKeyEvent(event)
        // A quick tap seeks 10 s on ACTION_DOWN and cancels the hold job on ACTION_UP, usually
        // before the job's first step.
        if (event.action == KeyEvent.ACTION_DOWN && seekJob == null) {
            lastSeekTimeMs = SystemClock.uptimeMillis()
            seekBy(if (forward) SEEK_STEP_MS else -SEEK_STEP_MS)
            // lastSeekTimeMs is recorded before the job starts so the hold loop can measure how
            // long the key has been down.
            seekJob = lifecycleScope.launch { if (forward) seekForwardHold(this) else seekBackwardHold(this) }
        } else if (event.action == KeyEvent.ACTION_UP) {
            seekJob?.cancel()
            seekJob = null
        }
        // Both down and up events are consumed, so PlayerView never handles these keys itself.
        return true
    }

    fun showLoading() {
        binding.loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    /**
     * With the defaults the user sees the generic loading error and the caller gets
     * RESULT_CANCELED.
     */
    fun showToastAndExit(message: String = getString(R.string.error_loading_video), success: Boolean = false) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        setResult(if (success) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    fun setTitles(title: String, displayTitle: String, isTvShow: Boolean) {
        controls.tvTitle.text = title
        controls.tvSubtitle.text = displayTitle
        controls.tvSubtitle.isVisible = isTvShow
    }

    /** Plays url from the view model's saved position; the next episode reuses the same player. */
    fun loadVideoPlayer(url: String) {
        episodeMarkedWatched = false
        mExoNext.isVisible = videoPlayerViewModel.haveNextEpisode
        // The player is built once; later episodes keep the same listener, track selector and load
        // control.
        if (!::exoPlayer.isInitialized) {
            val trackSelector = DefaultTrackSelector(this)
            // Size limits and preferred audio language are read only when the player is built;
            // later changes in the view model do not reach this selector.
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setMaxVideoSize(videoPlayerViewModel.maxWidth, videoPlayerViewModel.maxHeight)
                    .setPreferredAudioLanguage(videoPlayerViewModel.selectedLanguage)
            )
            // Arguments in Media3 order: minimum buffer, maximum buffer, buffer before starting,
            // buffer before resuming after a stall.
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(MIN_BUFFER, MAX_BUFFER, START_BUFFER, RE_BUFFER)
                .build()
            exoPlayer = ExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
            exoPlayer.addListener(VideoPlayerListener(this))
            playerView.player = exoPlayer
        }
        // The URL is passed through the URL transform together with the raw subtitle data before
        // it becomes a media item.
        val mediaItem = MediaItem.fromUri(transformKalturaUrl(url, videoPlayerViewModel.rawSubtitles))
        // Starts at the view model's saved position rather than at zero.
        exoPlayer.setMediaItem(mediaItem, videoPlayerViewModel.timeMs)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun releasePlayer(finish: Boolean) {
        if (::exoPlayer.isInitialized) {
            exoPlayer.playWhenReady = false
            exoPlayer.release()
        }
        if (finish) finish()
    }

    /** Saves position and duration once the player has reached READY. */
    suspend fun updateWatchProgress() {
        // Until the player is READY, duration can still be C.TIME_UNSET, so nothing is saved
        // before that.
        if (!::exoPlayer.isInitialized || !videoPlayerViewModel.playerReady) return
        savePlayerState(exoPlayer.currentPosition, exoPlayer.duration)
    }

    suspend fun registerView() {
        RegisterViewTask(this).run()
    }

    /** Without a next episode, the player closes as it does at the end without auto-next. */
    fun playNextEpisode() {
        // The next episode is loaded in a coroutine; the current player stays open and is reused
        // by loadVideoPlayer.
        if (videoPlayerViewModel.haveNextEpisode) {
            lifecycleScope.launch { NextEpisodeTask(this@TVVideoPlayerActivity).run() }
        } else {
            releasePlayer(true)
        }
    }

    /** Adds the subtitles entry to the audio-language menu unless there is no language list. */
    fun updateLanguageMenu(isProvider: Boolean) {
        if (!isProvider) videoPlayerViewModel.addOthersItem(getString(R.string.subtitles))
    }

    /** Zoomed pictures keep subtitles higher, clear of the cropped bottom edge. */
    fun applySubtitleStyle(zoomed: Boolean) {
        // setPadding takes pixels, so the 180 and 64 offsets are not scaled by screen density.
        playerView.subtitleView?.setPadding(0, 0, 0, if (zoomed) 180 else 64)
    }

    /** Seek step and pause between steps; both grow the longer a seek key is held. */
    fun pickBandwidthBucket(heldForMs: Long): Pair<Long, Long> = when {
        // Held 1 s gives 10 s steps every 300 ms, held 3 s gives 30 s every 250 ms, held 6 s gives
        // 60 s every 200 ms.
        heldForMs < 2_000 -> SEEK_STEP_MS to 300L
        heldForMs < 5_000 -> 30_000L to 250L
        else -> 60_000L to 200L
    }

    fun seekBy(amountMs: Long) {
        val duration = exoPlayer.duration
        // With an unknown duration (live or not yet loaded) the seek is skipped.
        if (duration == C.TIME_UNSET) return
        // Clamped to the media: at 5 s, a 10 s rewind lands on 0; near the end, a forward step
        // stops at the duration.
        exoPlayer.seekTo((exoPlayer.currentPosition + amountMs).coerceIn(0L, duration))
    }

    private companion object {
        const val SEEK_STEP_MS = 10_000L
    }
}

/** The audio-language dialog: the view model's languages, the chosen one marked. */
internal suspend fun runSetOnclickListenersBlock(activity: TVVideoPlayerActivity) {
    // A full-screen theme so the list covers the video instead of floating over it.
    val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    dialog.setContentView(R.layout.subtitles_layout)
    val recyclerView = dialog.findViewById<RecyclerView>(R.id.webDialogRecyclerView)!!
    recyclerView.layoutManager = LinearLayoutManager(activity)
    // The adapter gets the same ActivityActionCallback kind as the subtitles button, so choosing a
    // row takes that callback's path.
    recyclerView.adapter = LanguageAdapter(
        activity.videoPlayerViewModel.languages,
        activity.videoPlayerViewModel.selectedLanguage,
        ActivityActionCallback(activity, 1)
    )
    // The non-null assertions throw if subtitles_layout lacks either id.
    dialog.findViewById<View>(R.id.webDialogCloseButton)!!.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

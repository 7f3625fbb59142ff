/*
 * Shows the details page for one movie or TV show: a cover image or trailer preview behind two
 * dark gradients, then the title's facts, a column of action buttons and a row of suggested
 * titles. MovieDetailsScreen reads navigation state and the view models' LiveData, and keeps flags
 * such as startPlayingPreview, ready, showMarkDialog, titleLineExpanded and showSuggestions as
 * MutableState. It hands those flags to MovieActionsRow, MovieInfo and MovieSuggestions, which
 * write them back. Once a title loads, ready turns true. The preview button copies ready into
 * startPlayingPreview, which fetches a video link and swaps the cover for the player until the
 * clip ends.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LockClock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.RssFeed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.api.MovieListMark
import com.torritro.dixmax.androidtv.core.helpers.displayableHour
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.HorizontalCardListSuggestions
import com.torritro.dixmax.androidtv.ui.components.AgeRatingBadge
import com.torritro.dixmax.androidtv.ui.components.drawBullet
import com.torritro.dixmax.androidtv.ui.components.anim.MyAnimatedVisibility
import com.torritro.dixmax.androidtv.ui.components.popups.markMovieDialog
import com.torritro.dixmax.androidtv.ui.components.video.VideoBackgroundPlayer
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.PrimaryColor
import com.torritro.dixmax.androidtv.ui.theme.SecondaryTextColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor
import java.util.Locale

/**
 * Ties the details page together; the child composables change the page only through the shared
 * MutableState flags and the view models passed to them.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
@Composable
fun MovieDetailsScreen(
    navViewModel: NavViewModel,
    navController: NavHostController,
    movieDetailViewModel: MovieDetailsViewModel,
    profileViewModel: ProfileViewModel,
    appConfigViewModel: AppConfigViewModel
) {
    val context = LocalContext.current
    val lifeCycleOwner = LocalLifecycleOwner.current

    // Passed as a State to observeMovieNavigation, which reads the current value rather than a
    // snapshot.
    val id = navViewModel.movieId.collectAsState()

    val type = navViewModel.movieType.collectAsState()
    // Only read when a title arrives, where it is handed to navViewModel.playIfRequested.
    val toPlay = navViewModel.toPlay.collectAsState()
    // Kept as a State object as well as the delegated movie, because observeMovieNavigation
    // receives the State itself.
    val movieState = movieDetailViewModel.movie.observeAsState()
    val movie by movieState

    // The profile decides whether a preview may play at all (isAutoTrailer) and supplies the
    // player's audio language.
    val profile by profileViewModel.selectedProfile.observeAsState()

    // Written by MovieSuggestions when its card row gains or loses focus; while true the actions
    // column collapses and the synopsis drops to three lines.
    val showSuggestions = remember { mutableStateOf(false) }
    val movieBackStack = navViewModel.movieBackStack.collectAsState()
    // Set to true only by the preview button. Set to false by play, replay, episodes, a newly
    // loaded title, the clip ending or the player leaving.
    val startPlayingPreview = remember { mutableStateOf(false) }
    // MovieInfo sets this after laying out the title; a wrapped title gets a 20 dp gap above the
    // suggestions instead of 60 dp.
    val titleLineExpanded = remember { mutableStateOf(false) }
    // Gates the preview button: it holds true only after a title has loaded and while the screen
    // is resumed, and clicks that leave the page clear it.
    val ready = remember { mutableStateOf(false) }
    // Saveable, so a finished preview stays finished across recreation; the player writes it
    // through its readyState parameter.
    val videoFinished = rememberSaveable { mutableStateOf(false) }
    val videoUrl by movieDetailViewModel.videoUrl.observeAsState()
    val isFirstLoad = remember { mutableStateOf(true) }
    // Saveable flag that lets the movie effect below act. It is true from the first launch of this
    // entry onward, including after recreation.
    val detailsLoaded = rememberSaveable { mutableStateOf(false) }
    val showMarkDialog = remember { mutableStateOf(false) }

    val config by appConfigViewModel.config.observeAsState()
    // Back stops the preview and leaves this entry; each title opened from the suggestions has its
    // own entry, so the previous title comes back until the movie back stack is empty.
    BackHandler(onBack = ProfileScreenActions(startPlayingPreview, navController, navViewModel, movieBackStack, 3))

    // Pausing clears ready, so the preview button does nothing until resume. On resume, ready
    // becomes true only if a title is loaded. Reading the delegated movie inside the observer gets
    // the value at event time, not at registration.
    DisposableEffect(lifeCycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                ready.value = false
            } else if (event == Lifecycle.Event.ON_RESUME) {
                ready.value = movie != null
            }
        }
        lifeCycleOwner.lifecycle.addObserver(observer)
        // The observer is removed with the effect, so a discarded screen never writes to ready.
        onDispose { lifeCycleOwner.lifecycle.removeObserver(observer) }
    }

    // Nothing is drawn until the app config has loaded, and inside the box nothing appears until
    // the title has loaded.
    if (config != null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundColor)
        ) {
            if (movie != null) {
                when {
                    // All four must hold for the player. For example, a null profile makes
                    // isAutoTrailer() == true false, and the cover is shown even when a link
                    // exists.
                    videoUrl != null && startPlayingPreview.value && !videoFinished.value && profile?.isAutoTrailer() == true -> {
                        // dynamic player +url if available
                        profile?.audioLanguage?.let { audioLanguage ->
                            // The player marks videoFinished when it leaves; the clip's end closes it.
                            VideoBackgroundPlayer(
                                url = videoUrl!!,
                                audioLanguage = audioLanguage,
                                readyState = videoFinished,
                                onReady = {},
                                onEnded = { startPlayingPreview.value = false }
                            )
                        }
                    }

                    else -> {
                        // The cover fills the whole box and fades in once Coil loads it; with no
                        // cover URL the gradients sit over the plain background colour.
                        AsyncImage(
                            modifier = Modifier.matchParentSize(),
                            model = ImageRequest.Builder(context)
                                .data(movie?.cover).crossfade(true).build()
                            , contentDescription = null
                        )
                    }
                }
                // Overlay gradient
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.horizontalGradient(
                                colors = listOf(
                                    Color.Black.copy(alpha = 1f),
                                    Color.Black.copy(alpha = 0.8f),
                                    Color.Black.copy(alpha = 0.3f),
                                    Color.Black.copy(alpha = 0f)
                                )
                            )
                        )
                )
                // Darkens toward the bottom, on top of the left-to-right gradient, so both the
                // text column and the suggestion row sit on black.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.Black.copy(alpha = 0f),
                                    Color.Black.copy(alpha = 0.1f),
                                    Color.Black.copy(alpha = 0.6f),
                                    Color.Black.copy(alpha = 1f)
                                )
                            )
                        )
                )
                // Content is pinned to the top-left over the background layers, inset 20 dp from
                // the left and 30 dp from the top.
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 30.dp)
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                ) {

                    // Title facts and buttons take only the left half; the suggestions below use
                    // the full width.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.5f),
                    ) {
                        MovieInfo(
                            movie!!,
                            showSuggestions.value,
                            titleLineExpanded
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        // The play click clears the preview and ready before playback. The
                        // background player then closes, and the preview button cannot restart it
                        // until the title reloads or the screen resumes.
                        MovieActionsRow(
                            ficha = movie!!,
                            showSuggestions = showSuggestions.value,
                            startPlayingPreview = startPlayingPreview,
                            navViewModel = navViewModel,
                            ready = ready,
                            showMarkDialog = showMarkDialog,
                            movieDetailViewModel = movieDetailViewModel,
                            navController = navController,
                            onPlayClick = {
                                startPlayingPreview.value = false
                                ready.value = false
                                movieDetailViewModel.play(selectedMovie = movie!!, navViewModel = navViewModel, context = context)
                            }

                        )
                    }
                    // While the suggestions are open the gap disappears, pulling the card row up
                    // toward the collapsed buttons.
                    MyAnimatedVisibility(visible = !showSuggestions.value) {
                        Spacer(modifier = Modifier.height(if (titleLineExpanded.value) 20.dp else 60.dp))
                    }
                    // Receives showSuggestions itself rather than its value, so row focus can open
                    // and close the page's suggestion mode.
                    MovieSuggestions(
                        ficha = movie!!,
                        navViewModel = navViewModel,
                        navController = navController,
                        isOpen = showSuggestions
                    )
                }
            }
        }

    }

    // Loads the profile, the config and the chosen title unless this entry's view model already
    // holds it (isFirstLoad drops to false when a load starts), then opens each title chosen among
    // the suggestions as a new details entry.
    LaunchedEffect(Unit) {
        // Set before navigation is observed, so every title delivered from then on passes the
        // check in the movie effect.
        detailsLoaded.value = true
        observeMovieNavigation(
            isFirstLoad, profileViewModel, appConfigViewModel, context, movieDetailViewModel,
            navViewModel, id, type, movieState, navController
        )
    }

    // Runs again for every new title object, including each suggestion opened into this entry. The
    // preview is reset and a pending play request is passed on.
    LaunchedEffect(movie) {
        if (movie != null && detailsLoaded.value) {
            ready.value = true
            startPlayingPreview.value = false
            // movie is not null here; the check above reads the same delegated state in the same
            // run.
            navViewModel.playIfRequested(context, movie!!, toPlay.value)
        }
    }

    // Asking for the preview fetches the title's video link, as the player does; the link fills
    // videoUrl, which the preview plays. An account without access gets no link and keeps the cover.
    LaunchedEffect(startPlayingPreview.value) {
        // Captured once so the null check and the fetch use the same title.
        val shown = movie
        if (startPlayingPreview.value) {
            // A new preview request clears the finished flag so the player branch can show again.
            videoFinished.value = false
        }
        // The link is fetched only when none is held. With a link already in videoUrl, setting the
        // request is enough to show the player again. A missing season or episode is sent as 0.
        if (startPlayingPreview.value && videoUrl == null && shown != null) {
            movieDetailViewModel.getVideoUrl(shown.id, shown.season ?: 0, shown.episode ?: 0, shown.type, context)
        }
    }

    // When the player leaves, the preview request is cleared so the button can ask for it again.
    LaunchedEffect(videoFinished.value) {
        if (videoFinished.value) {
            startPlayingPreview.value = false
        }
    }
}

/**
 * Builds the ordered list of buttons for a title and shows them in a vertical list that fades and
 * shrinks while suggestions are open. Besides the buttons, it opens the mark dialog when
 * showMarkDialog is true and draws a progress bar under the play button for titles the user has
 * started.
 */
@Composable
fun MovieActionsRow(
    ficha: Ficha,
    showSuggestions: Boolean,
    startPlayingPreview: MutableState<Boolean>,
    navViewModel: NavViewModel,
    ready: MutableState<Boolean>,
    showMarkDialog: MutableState<Boolean>,
    movieDetailViewModel: MovieDetailsViewModel,
    navController: NavHostController,
    onPlayClick: () -> Unit
) {
    val context = LocalContext.current
    // Attached to the first button only, the play or continue button.
    val playRequester = remember { FocusRequester() }

    // Determine the label based on whether it's continued by the user
    val playLabel = if (ficha.isContinueWatching()) {
        if (ficha.isTvShow()) {
            stringResource(id = R.string.continuar_viendo) + " T${ficha.season}:E${ficha.episode}"
        } else stringResource(id = R.string.continuar_viendo)
    } else {
        if (ficha.isTvShow()) stringResource(id = R.string.reproducir) + " T1:E1"
        else stringResource(id = R.string.reproducir)
    }
    // Any other mark, including no list, falls back to the save label; the icon below follows the
    // same cases.
    val markedText = when (ficha.markedAs) {
        MovieListMark.Favorite -> stringResource(id = R.string.de_favoritos)
        MovieListMark.Following -> stringResource(id = R.string.siguiendo)
        MovieListMark.Watched -> stringResource(id = R.string.visto)
        MovieListMark.Pending -> stringResource(id = R.string.pendiente)
        else -> stringResource(id = R.string.guardar)
    }

    val markedIcon = when (ficha.markedAs) {
        MovieListMark.Favorite -> Icons.Filled.Favorite
        MovieListMark.Following -> Icons.Filled.RssFeed
        MovieListMark.Watched -> Icons.Filled.RemoveRedEye
        MovieListMark.Pending -> Icons.Filled.LockClock
        else -> Icons.AutoMirrored.Filled.PlaylistAdd
    }
    // Play is handled by the caller, which also stops the preview and clears ready.
    val playAction: () -> Unit = { onPlayClick() }

    val previewButtonLabel = stringResource(id = R.string.preview)
    // Copies ready, so pressing preview before the title is ready, or while paused, leaves the
    // request false and nothing starts.
    val previewAction: () -> Unit = {
        startPlayingPreview.value = ready.value
    }
    val previewIcon = ImageVector.vectorResource(id = R.drawable.preview_label_24)

    // Only opens the dialog; the mark is applied in the dialog's callback further down.
    val markOrOpenSuggestions: () -> Unit = {
        showMarkDialog.value = true
    }

    // Each entry: (label, action) and its icon
    val actions: MutableList<Pair<Pair<String, () -> Unit>, ImageVector>> = listOf(
        Pair(Pair(playLabel, playAction), Icons.Filled.PlayArrow),
        Pair(Pair(previewButtonLabel, previewAction), previewIcon),
        Pair(Pair(markedText, markOrOpenSuggestions), markedIcon)
    ).toMutableList()

    // Button order depends on insertion order. Base list: play, preview, mark. A show gets
    // episodes at 1: play, episodes, preview, mark. Continue watching then adds ignore at 3 and
    // replay at 1: play, replay, episodes, preview, ignore, mark. A started movie ends as play,
    // replay, preview, ignore, mark.
    if (ficha.isTvShow()) {
        // Stops the preview and clears ready before leaving for the episodes route.
        val episodesAction: () -> Unit = {
            startPlayingPreview.value = false
            ready.value = false
            navController.navigate("episodes")
        }
        actions.add(
            1,
            Pair(
                Pair(stringResource(id = R.string.episodios), episodesAction),
                ImageVector.vectorResource(id = R.drawable.episodes_icon)
            )
        )
    }

    // Both animations take 300 ms; the buttons fade out and the list shrinks at the same time when
    // the suggestion row takes focus.
    val suggestionAlpha by animateFloatAsState(
        targetValue = if (showSuggestions) 0f else 1f,
        animationSpec = tween(durationMillis = 300),
        label = "suggestionAlpha"
    )

    // The closed list keeps a height of 1 dp rather than 0.
    val suggestionHeight by animateDpAsState(
        targetValue = if (showSuggestions) 1.dp else 150.dp,
        animationSpec = tween(durationMillis = 300),
        label = "suggestionHeight"
    )

    // Calcular el progreso de visualización si es necesario
    val progressValue = if (ficha.isContinueWatching()) {
        // Duration is in minutes and timeMs in milliseconds. Example: 2,700,000 ms watched of a
        // 90-minute title gives 2,700,000 / 5,400,000 = 0.5, a half-width bar. A null timeMs gives
        // no bar.
        ficha.timeMs?.toFloat()?.div((ficha.duration.toFloat() * 60 * 1000))
    } else null

    // Usar una variable rememberable para mantener el índice de foco
    val focusedIndex =
        remember { androidx.compose.runtime.mutableIntStateOf(0) }

    // Add the "Ignore from recommendations" and "Play from beginning" buttons if the content is continued by the user
    if (ficha.isContinueWatching()) {
        // Position of the "ignore" button, after the episodes button on TV shows
        val ignoreIndex = if (ficha.isTvShow()) 3 else 2
        // Inserted before replay is added at 1. Replay then shifts it one place right, so ignore
        // always ends just before the mark button.
        val ignoreAction: () -> Unit = {
            // Drops the title from the profile's continue-watching list and reloads it.
            movieDetailViewModel.removeContinueWatching(ficha)
        }
        actions.add(
            ignoreIndex,
            Pair(Pair(stringResource(R.string.omitir_de_recomendaciones), ignoreAction), Icons.Filled.Close)
        )
        // Same reset as play, but asks the view model to start from the beginning instead of the
        // saved position.
        val replayAction: () -> Unit = {
            startPlayingPreview.value = false
            ready.value = false
            movieDetailViewModel.play(selectedMovie = ficha, navViewModel = navViewModel, context = context, startFromBeginning = true)
        }
        actions.add(
            1,
            Pair(Pair(stringResource(id = R.string.play_from_beginning), replayAction), Icons.Filled.Replay)
        )
    }
    // The dialog is composed only while the flag is true; dismissing it clears the flag.
    if (showMarkDialog.value) {
        markMovieDialog(
            ficha.markedAs,
            onSelectedMark = { mark ->
                // Choosing the title's current mark again removes it from that list.
                val chosen = if (mark.id == ficha.markedAs.id) MovieListMark.Remove else mark
                movieDetailViewModel.markMovieAs(ficha.id, ficha.isTvShow(), chosen, context)
            },
            dismissRequest = { showMarkDialog.value = false }
        )
    }

    // Column to stack the play/resume button, "Ignore" button, and "Mark" button
    Column {
        // The whole button list shares one alpha and height, so the buttons fade and collapse
        // together; they are spaced 2 dp apart.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(suggestionAlpha) // Aplicar animación de transparencia
                .height(suggestionHeight), // Aplicar animación de altura
            verticalArrangement = Arrangement.spacedBy(2.dp) // Space between buttons
        ) {
            // Each entry is split into its label-and-action pair and its icon; the index places
            // the focus requester and the progress bar.
            itemsIndexed(actions) { index, (labelAndAction, icon) ->
                Column {
                    // Only the first button carries the focus requester. Every button reports its
                    // index when it gains focus.
                    Button(
                        onClick = labelAndAction.second,
                        modifier = Modifier
                            .then(if (index == 0) Modifier.focusRequester(playRequester) else Modifier)
                            .onFocusChanged { if (it.isFocused) focusedIndex.intValue = index }
                    ) {
                        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = labelAndAction.first)
                    }
                    // Watched progress under the play button
                    if (index == 0 && progressValue != null) {
                        // The fraction is clamped to 0..1. A saved time past the stated duration,
                        // such as 1.2, draws a full-width bar instead of overflowing.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(progressValue.coerceIn(0f, 1f))
                                .height(2.dp)
                                .background(PrimaryColor)
                        )
                    }
                }
            }
        }
    }
}


/**
 * Draws the title's facts top to bottom: movie or show label, title in upper case, a dimmed line
 * of year, genre, length, quality and age rating, then the synopsis. The title allows two lines.
 * Its layout callback sets titleLineExpanded whenever it takes more than one, which sets the gap
 * in the screen above.
 */
@Composable
fun MovieInfo(
    ficha: Ficha,
    showSuggestions: Boolean,
    titleLineExpanded: MutableState<Boolean>
) {
    Column(
        verticalArrangement = Arrangement.Center
    ) {
        //GENERO
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(id = R.drawable.movie_genre_icon),
                contentDescription = stringResource(id = R.string.categoria),
                Modifier
                    .size(20.dp)
            )

            // Labelled as series or movie by isTvShow alone, beside a fixed genre icon.
            Text(
                text = if (ficha.isTvShow()) stringResource(
                    id = R.string.serie
                ) else stringResource(
                    id = R.string.pelicula
                ),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                color = TextColor,
                fontFamily = FontFamily.Serif,
                letterSpacing = 2.sp,
                lineHeight = 10.sp
            )
        }

        //TITLE
        Text(
            text = ficha.title.uppercase(Locale.ROOT),
            fontSize = 36.sp,
            color = TextColor,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Serif,
            letterSpacing = 2.sp,
            lineHeight = 38.sp,
            maxLines = 2,
            onTextLayout = { titleLineExpanded.value = it.lineCount > 1 }
        )
        //FOOTER
        Spacer(modifier = Modifier.height(16.dp))
        // The facts sit in an inner row at 80% opacity; the age badge is outside it and keeps full
        // opacity.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.alpha(0.8f),
                verticalAlignment = Alignment.CenterVertically
            ) {

                //AÑO
                ficha.year?.let {
                    // A missing year leaves only the bullet that follows it.
                    Text(
                        text = it,
                        fontSize = 14.sp,
                        color = SecondaryTextColor
                    )
                }
                // Bullets are drawn whether or not the item before them exists, so a missing year
                // or genre still leaves its separator.
                drawBullet()

                //GENERO
                // A title without genres shows none here.
                ficha.genres.firstOrNull()?.let {
                    Text(
                        text = it,
                        fontSize = 14.sp,
                        color = SecondaryTextColor
                    )
                }
                //DURACION
                drawBullet()
                // Shows season counts instead of running time. A null count reads as 0 with the
                // plural word; exactly 1 uses the singular word.
                if (ficha.isTvShow()) {
                    Text(
                        text = "${ficha.seasons ?: 0} " + stringResource(
                            id = if ((ficha.seasons ?: 0) == 1) R.string.temporada_singular else R.string.temporadas_plural
                        ), fontSize = 14.sp, color = SecondaryTextColor
                    )

                } else {
                    Text(
                        text = displayableHour(ficha.duration),
                        fontSize = 14.sp,
                        color = SecondaryTextColor
                    )
                }
                //QUALITY
                drawBullet()
                // The quality badge appears only when the title is available and lists at least
                // one quality. The border is a muted grey for a definitive quality and the primary
                // colour otherwise.
                if (ficha.available && !ficha.qualities.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(BackgroundColor.copy(alpha = 0.1f))
                            .border(
                                1.dp,
                                if (ficha.isDefinitiveQuality()) SecondaryTextColor.copy(
                                    alpha = 0.7f
                                ) else PrimaryColor.copy(
                                    alpha = 0.6f
                                ),
                                RoundedCornerShape(4.dp)
                            )
                    ) {
                        Text(
                            text = ficha.quality,
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
                            fontSize = 12.sp,
                            color = SecondaryTextColor,
                        )
                    }
                    // This bullet is drawn only together with the badge.
                    drawBullet()
                }
            }
            //CLASIFICACIÓN
            if (ficha.pegi > 0) {
                // An age rating of 0 or below shows neither the bullet nor the badge.
                drawBullet()
                AgeRatingBadge(ficha.pegi)
            }

        }

        //SINOPSYS
        Spacer(modifier = Modifier.height(10.dp))
        // A null synopsis draws nothing. It is cut with an ellipsis at four lines, or three while
        // the suggestions are open.
        ficha.sinopsis?.let {
            Text(
                lineHeight = 20.sp,
                fontSize = 14.sp,
                text = it,
                color = TextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (showSuggestions) 3 else 4,
                modifier = Modifier.alpha(0.8f)
            )
        }
    }


}


/**
 * Shows a header naming the current title above a horizontal row of suggested titles. The row's
 * focus changes write isOpen, which the screen also reads as its showSuggestions flag, so focusing
 * the row opens suggestion mode for the whole page.
 */
@Composable
fun MovieSuggestions(
    ficha: Ficha,
    navViewModel: NavViewModel,
    navController: NavHostController,
    isOpen: MutableState<Boolean>
) {
    // While the row lacks focus the whole section sits at 40% opacity; focusing it brings it to
    // full opacity.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (!isOpen.value) 0.4f else 1f)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                ImageVector.vectorResource(id = R.drawable.tips_icon),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = TextColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The header is the localized phrase followed by the title, kept to one line.
            Text(
                text = "" + stringResource(R.string.puede_que_tambi_n_te_interese) + " ${ficha.title}",
                color = TextColor,
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The row gets the current title and whether it is a show. Its focus callback is the only
        // writer of isOpen shown here.
        HorizontalCardListSuggestions(
            navViewModel = navViewModel,
            navController = navController,
            isTvShow = ficha.isTvShow(),
            mainMovie = ficha,
            onRowFocusChanged = { isOpen.value = it }
        )
    }
}

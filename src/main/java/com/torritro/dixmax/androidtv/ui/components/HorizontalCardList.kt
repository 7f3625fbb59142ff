/*
 * Renders the horizontally scrolling poster rows of a TV interface and the poster card used in
 * them. HorizontalCardList shows one TabSection and follows left and right key presses in a
 * row-local index. It seeds that index from NavViewModel's itemIndex map under the section's
 * uniqueKey, and moves focus back to the tracked poster whenever the row regains focus.
 * HorizontalCardListSuggestions fills a row from an ExploreViewModel search on a main Ficha's
 * title. MoviePoster draws each card: it grows and shows details only when it is focused inside a
 * focused row. Selecting a card opens details through NavViewModel, Back asks NavViewModel to
 * return focus, and focus changes go to FichaFocusListener.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.displayableHour
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.TabSection
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.plain.CatalogSource
import com.torritro.dixmax.androidtv.core.plain.HomeContentSource
import com.torritro.dixmax.androidtv.core.plain.MovieRowSection
import com.torritro.dixmax.androidtv.core.viewmodels.ExploreViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.position.PositionFocusedItemInLazyLayout
import com.torritro.dixmax.androidtv.ui.theme.AccentColor
import com.torritro.dixmax.androidtv.ui.theme.BadgeBackground
import com.torritro.dixmax.androidtv.ui.theme.DarkBackground
import com.torritro.dixmax.androidtv.ui.theme.TextHighlight
import com.torritro.dixmax.androidtv.ui.theme.TextPrimary
import com.torritro.dixmax.androidtv.ui.theme.TextSecondary
import kotlinx.coroutines.android.awaitFrame

/**
 * Draws a titled row for one TabSection and keeps a row-local index of the poster the user has
 * moved to. The caller's focusRequester is attached to the LazyRow itself. When focus lands on the
 * row, the effect below passes it on to the poster at that index.
 */
@Composable
fun HorizontalCardList(
    navViewModel: NavViewModel, // Pass the NavViewModel to maintain state
    navController: NavHostController,
    section: TabSection, // Pass the TabSection object for the row
    focusRequester: FocusRequester,
    appConfigViewModel: AppConfigViewModel = hiltViewModel()
) {
    // Captured here so the config load at the end of this function can use it.
    val context = LocalContext.current
    val items = section.items
    // The tracked index is capped at the last item of the row, where focus stops moving. It is
    // also wrapped back into range before use.
    val middle = items.size >= 5
    // For an empty section this is -1, so right presses never raise the index.
    val lastIndex = items.size - 1
    val currentFeaturedFicha by appConfigViewModel.config.observeAsState(null)

    // Written by the LazyRow's onFocusChanged with hasFocus, so it stays true while the row or any
    // poster inside it holds focus. It drives poster enlargement and the focus-restoring effect
    // below.
    val rowHasFocus = remember { mutableStateOf(false) }

    // Collect the current index map as a state
    val indexMap by navViewModel.itemIndex.collectAsState()

    // Initialize currentIndex based on the navViewModel's map
    val currentIndex = remember { mutableIntStateOf(indexMap[section.uniqueKey] ?: 0) }

    // Create focus requesters for each item in the row
    val focusRequesters = remember(items.size) { List(items.size) { FocusRequester() } }

    // Rebuilt on every recomposition. Six items in a focused row give (true, true), and three
    // items in an unfocused row give (false, false). MoviePoster passes this pair on to
    // openMovieDetails.
    val itemFocusPair = Pair(middle, rowHasFocus.value)

    // LazyListState for controlling scrolling
    val listState = rememberLazyListState()

    // The section title heads its row.
    Column {
        Text(section.title, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Spacer(modifier = Modifier.height(10.dp))
        // Wraps the row with the fraction 0.04f passed through as given.
        PositionFocusedItemInLazyLayout(0.04f) {
            // Arrow-key presses bubble up here from the focused poster. MoviePoster consumes only
            // the select and Back keys, so left and right always reach this handler.
            LazyRow(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        rowHasFocus.value = it.hasFocus
                    }
                    .onKeyEvent {
                        // Only KeyDown is counted, so a press and its release move the index once.
                        if (it.type == KeyEventType.KeyDown) {
                            when (it.key) {
                                // Handling right arrow key
                                Key.DirectionRight -> {
                                    // The index stays within 0..lastIndex. With four items at
                                    // index 3, further right presses leave it at 3.
                                    if (currentIndex.intValue < lastIndex) {
                                        currentIndex.intValue += 1
                                    }
                                }
                                // Handling left arrow key
                                Key.DirectionLeft -> {
                                    if (currentIndex.intValue > 0) {
                                        currentIndex.intValue -= 1
                                    }
                                }
                            }
                        }

                        // Returning false leaves the event unconsumed, so focus navigation still
                        // moves between posters and the index only mirrors that move.
                        false
                    },
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                state = listState
            ) {
                // Each poster takes the requester at its own position. The requester list must
                // match items in length, which is why it is rebuilt whenever items.size changes.
                itemsIndexed(items) { index, movie ->
                    MoviePoster(
                        modifier = Modifier.focusRequester(focusRequesters[index]),
                        movie = movie,
                        navViewModel = navViewModel,
                        sectionId = section.uniqueKey,
                        index = index,
                        rowHasFocus = rowHasFocus.value,
                        focusPair = itemFocusPair,
                        navController = navController,
                    )
                }
            }
        }
    }

    // Keyed on the focus flag, so the effect restarts on every gain or loss of focus but acts only
    // on a gain.
    LaunchedEffect(rowHasFocus.value) {
        if (rowHasFocus.value) {
            // The modulo wraps an out-of-range stored index. For example, 7 in a row of 5 becomes
            // 2, while any index below the size is unchanged.
            val index = currentIndex.intValue % focusRequesters.size

            // LazyRow composes only the items near the viewport, so scrolling first brings the
            // target poster, and its attached requester, into composition.
            listState.animateScrollToItem(index)
            // Waits one frame so the scrolled-to poster is laid out with its requester attached
            // before focus is requested.
            awaitFrame()
            // Moving focus to the poster fires its FichaFocusListener, which updates that poster's
            // focused state.
            focusRequesters[index].requestFocus()
        }
    }

    // Load the app config once
    LaunchedEffect(Unit) {
        // Runs once each time a HorizontalCardList enters composition, so every row instance makes
        // its own call.
        appConfigViewModel.onLoad(context)
    }
}

/**
 * Shows a suggestion row filled by a search on mainMovie's title. onRowFocusChanged reports
 * whether the row or any poster in it holds focus. Posters here never enlarge, and the Back key is
 * left unconsumed.
 */
@Composable
fun HorizontalCardListSuggestions(
    navViewModel: NavViewModel,
    navController: NavHostController,
    isTvShow: Boolean,
    mainMovie: Ficha,
    onRowFocusChanged: (Boolean) -> Unit,
    exploreViewModel: ExploreViewModel = hiltViewModel(),
) {
    // Starts as an empty list until the LiveData emits, so the row is blank until results arrive.
    val movies by exploreViewModel.searchFichas.observeAsState(emptyList())
    val featuredFichaFocused = navViewModel.featuredFocused.collectAsState()
    val rowItemFocused = navViewModel.rowItemFocused.collectAsState()

    // Attached only to the poster at index 0.
    val firstItem = remember { FocusRequester() }

    val listState = rememberLazyListState()

    LazyRow(
        state = listState,
        modifier = Modifier
            .onFocusChanged {
                onRowFocusChanged(it.hasFocus)
            }
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // sectionId and index come from rowItemFocused, not from this row. As a result, every
        // suggestion opens details with the same recorded position, or with the Watching id and 0
        // when none is recorded. Passing false for rowHasFocus keeps each card at 152dp, and false
        // for canReturnFocus leaves Back to parent handlers.
        itemsIndexed(movies) { index, f ->
            MoviePoster(
                modifier = if (index == 0) Modifier.focusRequester(firstItem) else Modifier,
                movie = f,
                navViewModel = navViewModel,
                sectionId = rowItemFocused.value?.first ?: MovieRowSection.Watching.id,
                index = rowItemFocused.value?.second ?: 0,
                rowHasFocus = false,
                focusPair = featuredFichaFocused.value,
                canReturnFocus = false,
                navController = navController,
            )
        }
    }

    // Launched once. It reads movies at that moment, so a row that already has results starts no
    // new search. reset = true asks for a fresh result set.
    LaunchedEffect(Unit) {
        if (movies.isEmpty()) {
            exploreViewModel.onLoad(
                catalogSource = CatalogSource.Search,
                isTvShow = isTvShow,
                query = mainMovie.title,
                originFicha = mainMovie,
                reset = true
            )
        }
    }
}


/**
 * Draws one poster card. Its look depends on whether it has focus, whether its row has focus,
 * whether index is null and which section string it belongs to. Key handling sits on the outer
 * Column, while the focus target is the inner Box, so key events from the Box bubble up to the
 * Column.
 */
@Composable
fun MoviePoster(
    modifier: Modifier,
    movie: Ficha,
    index: Int?,
    focusEnabled: Boolean = true,
    rowHasFocus: Boolean,
    focusedState: MutableState<Boolean>? = null,
    canReturnFocus: Boolean = true,
    focusPair: Pair<Boolean, Boolean> = Pair(false, false),
    sectionId: String? = null,
    navViewModel: NavViewModel,
    navController: NavHostController,
) {
    val context = LocalContext.current
    // Local to this card and set only through FichaFocusListener.
    val isFocused = remember { mutableStateOf(false) }
    // Remembered once per composition slot from movie.poster. It is handed to FichaFocusListener,
    // which may replace it, and the image below reloads from whatever it holds.
    val poster = remember { mutableStateOf<Any?>(movie.poster) }
    // Read only for the dimming check on indexed posters.
    val indexMap by navViewModel.itemIndex.collectAsState()
    // Start aligns the details under the wide poster in a focused row. Centring keeps the caption
    // under the narrow 152dp poster otherwise.
    val horizontalAlignment = if (rowHasFocus) Alignment.Start else Alignment.CenterHorizontally

    Column(
        modifier = Modifier
            .onKeyEvent { keyEvent ->
                when {
                    // Enter, numpad Enter, Space and the remote's centre key all open details and
                    // are consumed, so parent handlers never see them.
                    keyEvent.type == KeyEventType.KeyDown &&
                            (keyEvent.key == Key.Enter || keyEvent.key == Key.NumPadEnter || keyEvent.key == Key.Spacebar ||
                                    keyEvent.key == Key.DirectionCenter) -> {
                        // Open movie details
                        navViewModel.openMovieDetails(movie, sectionId, index, focusPair)
                        // Returning true consumes the key, so the row handler never counts it.
                        true
                    }

                    // Back is consumed only when canReturnFocus is true. Otherwise it passes on to
                    // parent handlers.
                    keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back && canReturnFocus -> {
                        // Flags NavViewModel to bring focus back. focusedState is optional, and
                        // the safe call skips it when it is null.
                        navViewModel.setRequestFocusBack(true)
                        focusedState?.value = false
                        true
                    }

                    else -> false
                }
            },
        horizontalAlignment = horizontalAlignment,
    ) {
        // The caller's modifier, such as a focusRequester, comes first in the chain so it applies
        // to the focusable target further down.
        Box(
            modifier = modifier
                .then(
                    if (isFocused.value && rowHasFocus) Modifier
                        .size(430.dp, 230.dp) // Larger size when focused
                    else Modifier
                        .size(152.dp, 230.dp) // Default size
                )
                .clip(RoundedCornerShape(6.dp))
                .then(
                    if (index != null) {
                        // Indexed posters, as used in rows, get the accent style.
                        if (isFocused.value) {
                            // When focused, a 4dp accent border and shadow are drawn, the padding
                            // insets the image inside the border, and opacity is full in a focused
                            // row or 0.6 otherwise.
                            Modifier
                                .shadow(16.dp, RoundedCornerShape(6.dp))
                                .border(4.dp, AccentColor, RoundedCornerShape(6.dp))
                                .alpha(if (rowHasFocus) 1f else 0.6f)
                                .padding(6.dp)
                        } else if (index + 1 == (sectionId?.let { indexMap[it] } ?: 0)) {
                            // Dim the poster that follows the stored index of this section
                            Modifier.alpha(0.2f)
                        } else {
                            // This branch applies when the poster is neither focused nor dimmed.
                            // With a stored index of 3 for the section, only index 2 is dimmed.
                            // With a null sectionId the comparison is against 0, which no
                            // non-negative index plus one can match.
                            Modifier.alpha(1f)
                        }
                    } else if (isFocused.value) {
                        // Posters without an index get a thinner 2dp TextPrimary border and no
                        // opacity change.
                        Modifier
                            .shadow(16.dp, RoundedCornerShape(6.dp))
                            .border(2.dp, TextPrimary, RoundedCornerShape(6.dp))
                            .padding(3.dp)
                    } else {
                        // An unfocused poster without an index gets no extra styling.
                        Modifier
                    }
                )
                // This observer sits before .focusable in the chain, so it reports that focus
                // target's state. Placed after it, it would not see it. It also records the
                // position and shows the cover while the poster is grown in a focused row.
                .onFocusChanged(FichaFocusListener(isFocused, index, sectionId, navViewModel, rowHasFocus, poster, movie))
                .focusable(focusEnabled)
        ) {
            // Reads poster.value, so swapping that state reloads the image. Crop fills the box at
            // either card size.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(poster.value)
                    .build(),
                contentDescription = null, // Decorative image
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize()
            )

            // Overlay: dark gradients on top of the image
            if (isFocused.value && rowHasFocus) {
                // This overlay and the ones after it draw only on the enlarged card. An endY of
                // infinity stretches the gradient over the full height, and this first one darkens
                // the top edge.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Black.copy(alpha = 0.5f), // Dark gradient at the top
                                    Color.Black.copy(alpha = 0.2f),
                                    Color.Transparent // Fade out to transparent
                                ),
                                startY = 0f,
                                endY = Float.POSITIVE_INFINITY
                            )
                        )
                )
                // Mirrors the top gradient to darken the lower edge, behind the info column.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent, // Fade out to transparent
                                    Color.Black.copy(alpha = 0.2f),
                                    Color.Black.copy(alpha = 0.5f)  // Dark gradient at the bottom
                                ),
                                startY = 0f,
                                endY = Float.POSITIVE_INFINITY
                            )
                        )
                )

                // Info
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The logo is paired with a SERIES or FILM label chosen by isTvShow.
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_dixmax_logo),
                            contentDescription = stringResource(R.string.app_name),
                            modifier = Modifier.size(22.dp)
                        )
                        Text(
                            text = stringResource(if (movie.isTvShow()) R.string.series else R.string.film).uppercase(),
                            fontSize = 8.sp,
                            color = TextPrimary,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace,
                            letterSpacing = 2.sp,
                            lineHeight = 8.sp
                        )
                    }

                    // TV shows use episodeTitle when it is non-null and fall back to title, while
                    // films always use title. The text is held to half the card width on one line.
                    Text(
                        text = ((if (movie.isTvShow()) movie.episodeTitle else null) ?: movie.title).uppercase(),
                        modifier = Modifier.fillMaxWidth(0.5f),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                        letterSpacing = 2.sp,
                        color = TextPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                // Ranking badge for the top ten rows
                if ((sectionId?.contains(HomeContentSource.TopTenMovie.source) == true ||
                            sectionId?.contains(HomeContentSource.TopTenTv.source) == true) && index != null
                ) {
                    // The badge is drawn only when index is present and sectionId contains the
                    // source string of either top-ten section.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(10.dp)
                    ) {
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(DarkBackground.copy(alpha = 0.5f))
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .background(BadgeBackground, RoundedCornerShape(2.dp))
                                    .padding(start = 3.dp, top = 0.dp, end = 3.dp, bottom = 0.dp)
                            ) {
                                // Stacks the small "top" text over "ten" inside a 16dp column.
                                // With font padding off and the negative offset below, the two
                                // lines sit tight together.
                                Column(
                                    modifier = Modifier
                                        .height(16.dp)
                                        .padding(0.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(R.string.top),
                                        modifier = Modifier.padding(top = 2.dp),
                                        color = AccentColor,
                                        fontSize = 5.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        lineHeight = 5.sp,
                                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                                    )
                                    Text(
                                        text = stringResource(R.string.ten),
                                        modifier = Modifier.offset(y = (-2).dp),
                                        color = AccentColor,
                                        fontSize = 9.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        lineHeight = 9.sp,
                                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.width(7.dp))
                            // Ranks are one-based, so index 0 reads as the rank prefix, then " 1
                            // ", then the today text for films or TV shows.
                            Text(
                                text = stringResource(R.string.rank_prefix) + " " + (index + 1) + " " +
                                        stringResource(if (movie.isTvShow()) R.string.today_in_tv_shows else R.string.today_in_movies),
                                color = AccentColor,
                                fontSize = 10.sp
                            )
                        }
                    }
                }
            }

            // Watch progress
            if (sectionId?.contains(HomeContentSource.ContinueWatching.source) == true && movie.isContinueWatching()) {
                // The progress bar appears only in a continue-watching section and only for items
                // that report isContinueWatching.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.BottomCenter)
                ) {
                    // The fraction is time over duration. For example, time 30 and duration 120
                    // give 0.25.
                    ProgressIndicator(movie.time.toFloat() / movie.duration)
                }
            }
        }

        // The details block shows for a focused poster in a focused row, in every section except
        // continue-watching.
        if (isFocused.value && rowHasFocus &&
            sectionId?.contains(HomeContentSource.ContinueWatching.source) != true
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows only the first genre, and nothing when the list is empty.
                movie.genres.firstOrNull()?.let { genre ->
                    Text(
                        text = genre,
                        color = TextPrimary,
                        fontSize = 14.sp,
                    )
                }
                // The bullets are drawn even when the genre or year beside them is missing.
                drawBullet()
                movie.year?.let { year ->
                    Text(
                        text = year,
                        color = TextPrimary,
                        fontSize = 14.sp,
                    )
                }
                drawBullet()
                if (movie.isTvShow()) {
                    // A null season count shows as 0 with the plural label. The singular label is
                    // used only when the count is exactly 1.
                    val seasons = movie.seasons ?: 0
                    Text(
                        text = "$seasons " + stringResource(if (seasons == 1) R.string.time_season else R.string.time_seasons),
                        color = TextHighlight,
                        fontSize = 14.sp,
                    )
                } else {
                    // Films show their total duration instead.
                    Text(
                        text = displayableHour(movie.duration),
                        color = TextPrimary,
                        fontSize = 14.sp,
                    )
                }
                // The bullet and age badge appear only for a positive pegi.
                if (movie.pegi > 0) {
                    drawBullet()
                    AgeRatingBadge(movie.pegi)
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The synopsis is capped at three lines and matches the 430dp width of the enlarged
            // card.
            movie.sinopsis?.let { sinopsis ->
                Text(
                    text = sinopsis,
                    modifier = Modifier
                        .width(430.dp)
                        .alpha(0.7f),
                    color = TextPrimary,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Continue-watching variant of the details, shown under the same focus conditions.
        if (isFocused.value && rowHasFocus &&
            sectionId?.contains(HomeContentSource.ContinueWatching.source) == true
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier.width(430.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // For TV shows, season 2 episode 5 reads "T2 E5". Films show their title here
                // instead.
                val label = if (movie.isTvShow()) "T${movie.season} E${movie.episode}" else movie.title
                Text(
                    text = label,
                    color = TextSecondary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // TV shows add a bullet and the series title after the episode label.
                if (movie.isTvShow()) {
                    drawBullet()
                    Text(
                        text = movie.title,
                        color = TextSecondary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // The remaining value is duration minus time. For example, 120 and 30 give 90, which
            // displayableHour formats.
            Spacer(modifier = Modifier.height(8.dp))

            // Remaining time
            Text(
                text = stringResource(R.string.remaining) + " " + displayableHour(movie.duration.minus(movie.time)),
                color = TextPrimary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // Shown for a focused card whose row does not report focus, as in the suggestions row,
        // where rowHasFocus is always false. This caption is then the only text under the poster.
        if (!rowHasFocus && isFocused.value) {
            Spacer(modifier = Modifier.height(8.dp))

            // The 152dp width matches the unenlarged card, so the centred caption lines up beneath
            // it.
            Text(
                text = ((if (movie.isTvShow()) movie.episodeTitle else null) ?: movie.title).uppercase(),
                modifier = Modifier.width(152.dp),
                color = TextPrimary,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                letterSpacing = 2.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // The trailing spacer balances the one above the caption.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/*
 * Renders a TV screen that lists a title's episodes. The left column holds the title header and
 * one focusable row per season. The right column holds a watched toggle for the selected season
 * and that season's episode cards. The movie, its episodes and a map of seasons marked as watched
 * come from the view models as observed state, and a launched effect asks for them once. Focusing
 * a season row makes it the selected season, which drives the right column. Pressing right moves
 * focus to the toggle through a shared FocusRequester, and selecting an episode card plays it and
 * pops this screen.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.EpisodeData
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.ProfileViewModel
import com.torritro.dixmax.androidtv.ui.components.Indicators
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.components.drawBullet
import com.torritro.dixmax.androidtv.ui.components.position.PositionFocusedItemInLazyLayout
import com.torritro.dixmax.androidtv.ui.theme.AccentColor
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.HighlightColor
import com.torritro.dixmax.androidtv.ui.theme.InactiveColor
import com.torritro.dixmax.androidtv.ui.theme.SecondaryTextColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor

import kotlinx.coroutines.launch

/**
 * One episode card: a focusable thumbnail on the left and text on the right. Only the thumbnail
 * Box takes focus and keys, so the text column reacts to focus only through the shared hasFocus
 * flag.
 */
@Composable
fun EpisodeItem(episode: EpisodeData, onFocus: (EpisodeData) -> Unit, onClick: (EpisodeData) -> Unit) {

    // Set by the thumbnail's focus callback. It dims the whole row to 80% opacity when not focused
    // and draws the white border when focused.
    var hasFocus by remember { mutableStateOf(false) }
    val context = LocalContext.current


    // Row opacity is 1 when focused and 0.8 otherwise, so the focused card stands out in the list.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .alpha(if (hasFocus) 1f else 0.8f)
    ) {
        // onKeyEvent and onFocusChanged sit before focusable() in the chain, so they see the keys
        // and focus changes of this focusable node.
        Box(
            modifier = Modifier
                .width(260.dp)
                .height(130.dp)
                .then(if (hasFocus) Modifier.border(
                    border = BorderStroke(2.dp, TextColor),
                    shape = RectangleShape
                ) else Modifier)
                .onKeyEvent { keyEvent ->

                    if (keyEvent.type == KeyEventType.KeyDown) {
                        // The Android key code is wrapped in a Compose Key so it can be compared
                        // with the Key constants. Only KeyDown is handled, so a single press fires
                        // once and not again on release.
                        when (Key(keyEvent.nativeKeyEvent.keyCode)) {
                            // The remote's centre button and both Enter keys all count as a select
                            // press.
                            Key.Enter, Key.NumPadEnter, Key.DirectionCenter -> {
                                onClick(episode)

                                true // Indicamos que el evento ha sido manejado
                            }

                            else -> {
                                // Any other key is left unconsumed, so D-pad moves still reach the
                                // focus system and the list can scroll between cards.
                                false
                            }
                        }
                    }else false

                }
                .onFocusChanged {
                    // This runs on gaining and on losing focus, so hasFocus follows the node's
                    // real state.
                    hasFocus = it.isFocused

                    // onFocus is called on every focus change, losing focus included, so a caller
                    // that only cares about gaining focus must check this itself.
                    onFocus(episode)
                }
                .focusable()
        ) {
            // Loads the episode cover with a crossfade. Coil is handed episode.cover unchanged as
            // the data source.
            val imageRequest = ImageRequest.Builder(context)
                .data(episode.cover)
                .crossfade(true)
                .build()

            // The image is drawn first and the gradient Box after it. The gradient darkens toward
            // the bottom, from 0.1 to 0.9 black, so the label at the bottom-left stays readable
            // over bright covers.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
            )

            // Degradado en la parte inferior
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(0.1f),
                                Color.Black.copy(0.2f),
                                Color.Black.copy(0.5f),
                                Color.Black.copy(alpha = 0.9f)
                            )
                        )
                    )
            )

            // Bottom-left label. Season 2, episode 5 reads "T2: E5".
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Nombre de temporada y episodio
                Text(
                    "T${episode.season}: E${episode.episode}",
                    color = TextColor,
                    fontSize = 12.sp
                )

                // Indicadores
                if (episode.viewed) {
                    // The gap and the indicator appear only for viewed episodes, so unwatched
                    // cards show just the label.
                    Spacer(modifier = Modifier.width(6.dp))
                    Indicators(opacity = 1f, type = 2)
                }
            }
        }

        // Text block beside the thumbnail: title, optional synopsis, then date and quality.
        Column(
            modifier = Modifier.padding(10.dp), // 10.dp inset
            verticalArrangement = Arrangement.Center
        ) {

            // Prefixes the episode number. Episode 5 named "Pilot" shows as "5. Pilot", cut to one
            // line with an ellipsis.
            Text(
                text = "${episode.episode}. ${episode.name}",
                color = AccentColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(8.dp))

            // An empty synopsis emits nothing, not even its trailing spacer, so the date row moves
            // up right under the title gap.
            if (episode.sinopsis.isNotEmpty()) {
                // At most four lines at a 16sp line height. Longer text ends in an ellipsis so
                // every card keeps a bounded height.
                Text(
                    text = episode.sinopsis,
                    color = TextColor.copy(0.8f),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4
                )
                Spacer(modifier = Modifier.height(8.dp))
            }

            // The date always shows. The bullet and quality are added only when the quality string
            // is not empty.
            Row {

                Text(
                    episode.dateText,
                    fontSize = 12.sp,
                    color = TextColor.copy(0.6f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Solo mostrar calidad si no está vacía
                if (episode.quality.isNotEmpty()) {
                    drawBullet()

                    // Adds a "p" suffix, so quality "1080" shows as "1080p".
                    Text(
                        "${episode.quality}p",
                        color = HighlightColor,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }

    // This spacer is emitted after the Row, in the caller's layout, not inside the card.
    Spacer(modifier = Modifier.height(8.dp))
}
/**
 * Full-screen composable for choosing and playing episodes. It shows a loading indicator until the
 * movie state is non-null.
 */
@Composable
fun EpisodesScreen(navViewModel: NavViewModel, navController: NavHostController, movieDetailViewModel: MovieDetailsViewModel, profileViewModel: ProfileViewModel
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val movieId by navViewModel.movieId.collectAsState()
    val movieType by navViewModel.movieType.collectAsState()
    // Starts as null, which keeps the screen on the Loading branch until the view model posts a
    // movie.
    val movie by movieDetailViewModel.movie.observeAsState(null)


    // A null episodes value becomes an empty list, so the season list and episode column are
    // simply not emitted before data arrives.
    val episodes = movieDetailViewModel.episodes.observeAsState().value.orEmpty()
    // Starts as an empty map, so every season reads as not watched until the view model posts real
    // marks. It is looked up by the selected season string.
    val seasonsMarkedAsWatched by movieDetailViewModel.seasonsMarkedAsWatched.observeAsState(
        mutableMapOf()
    )


    // Estados
    var selectedSeason by remember { mutableStateOf<String?>("1") } // Por defecto primera temporada
    var focusedSeason by remember { mutableStateOf<String?>(null) }
    // True while the mark-as-watched button has focus. It inverts that button's colours.
    var seasonHasFocus by remember { mutableStateOf(false) }
    // Shared between the season rows and the mark-as-watched button. A right press on a season row
    // uses it to move focus onto the button.
    val focusRequester = remember { FocusRequester() }

    // Scroll state of the episode list. It is hoisted here so the season rows can reset it to the
    // top with scrollToItem(0).
    val state: LazyListState = rememberLazyListState()


    // Pads 26dp on three sides and none at the bottom, so the episode list runs to the screen
    // edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
            .padding(start = 26.dp, top = 26.dp, end = 26.dp, bottom = 0.dp)
    ) {

        if (movie != null) {

            // The two columns split the width by weight: 0.32 for the header and seasons, 0.06 gap
            // and 0.62 for episodes.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopStart)
            ) {

                Column(
                    modifier = Modifier.weight(0.32f)
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.logo),
                                contentDescription = stringResource(R.string.app_name),
                                modifier = Modifier.size(20.dp)
                            )
                            // Header label chosen by isTvShow(), then uppercased.
                            Text(
                                stringResource(if (movie!!.isTvShow()) R.string.series else R.string.movie).uppercase(),
                                color = TextColor,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily.Serif,
                                letterSpacing = 2.sp,
                                lineHeight = 10.sp
                            )
                        }

                        // Title in upper case, at most two lines.
                        Text(
                            movie!!.title.uppercase(),
                            color = TextColor,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Serif,
                            letterSpacing = 2.sp,
                            lineHeight = 40.sp,
                            maxLines = 2
                        )

                        Spacer(Modifier.height(3.dp))

                        Row(verticalAlignment = Alignment.CenterVertically) {

                            Row(
                                modifier = Modifier.alpha(0.8f),
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // The year is optional. The bullet after it is drawn either way.
                                movie!!.year?.let {
                                    Text(
                                        text = it,
                                        color = SecondaryTextColor,
                                        fontSize = 14.sp
                                    )
                                }

                                drawBullet()

                                // Only shows get a season count. A null count is shown as 0, and
                                // only exactly 1 takes the singular string, so 3 reads as "3" plus
                                // the plural string.
                                if (movie!!.isTvShow()) {
                                    Text(
                                        "${movie!!.seasons ?: 0} ${
                                            stringResource(
                                                if ((movie!!.seasons ?: 0) == 1) R.string.season else R.string.seasons
                                            )
                                        }",
                                        color = SecondaryTextColor,
                                        fontSize = 14.sp
                                    )
                                }
                            }

                            // The age badge and its bullet appear only for a positive pegi value,
                            // so 0 hides both.
                            if (movie!!.pegi > 0) {
                                drawBullet()
                                com.torritro.dixmax.androidtv.ui.components.AgeRatingBadge(movie!!.pegi)
                            }
                        }

                        Spacer(Modifier.height(48.dp))
                    }

                    if (episodes.isNotEmpty()) {

                        // groupBy keeps keys in the order they first appear in the episode list.
                        // Episodes in seasons 1, 1, 2 give the rows "1" and "2".
                        val episodesBySeason = episodes.groupBy { it.season.toString() }
                        val seasonsList = episodesBySeason.keys.toList()

                        // focusRestorer sends focus back to the season row that last held it when
                        // focus re-enters this list.
                        LazyColumn(
                            modifier = Modifier.focusRestorer()
                        ) {
                            // Each season row is wrapped in PositionFocusedItemInLazyLayout with
                            // fraction 0.45.
                            itemsIndexed(seasonsList) { _, seasonKey ->
                                PositionFocusedItemInLazyLayout(
                                    fraction = 0.45f,
                                    content = {
                                        Row(
                                            modifier = Modifier
                                                .background(
                                                    if (seasonKey == selectedSeason) Color.White.copy(
                                                        0.10f
                                                    ) else Color.Transparent,
                                                    RoundedCornerShape(50.dp)
                                                )
                                                .onFocusChanged { focusState ->
                                                    if (focusState.isFocused) {
                                                        focusedSeason = seasonKey

                                                        // A season with no episodes is not selected, so the
                                                        // right column keeps showing the previous selection.
                                                        if (!episodesBySeason[seasonKey].isNullOrEmpty()) {
                                                            // Selection follows focus, so moving up or down
                                                            // through seasons swaps the episode list with no
                                                            // select press.
                                                            selectedSeason = seasonKey
                                                        }
                                                    }
                                                }
                                                .onKeyEvent { keyEvent ->
                                                    // Pasa el foco al botón de temporada y vuelve al primer episodio
                                                    if (keyEvent.type == KeyEventType.KeyDown && Key(keyEvent.nativeKeyEvent.keyCode) == Key.DirectionRight) {
                                                        // Moving right sends focus to the mark-as-watched
                                                        // button, not to the first episode card. The episode
                                                        // list is also rewound so its top is visible.
                                                        focusRequester.requestFocus()
                                                        // scrollToItem is a suspend function, so it runs in
                                                        // the remembered scope from inside the key callback.
                                                        coroutineScope.launch {
                                                            state.scrollToItem(0)
                                                        }
                                                        // The right press is consumed, so default focus
                                                        // search does not also move focus elsewhere.
                                                        true
                                                    } else false
                                                }
                                                .focusable()
                                                .padding(vertical = 12.dp, horizontal = 12.dp)
                                        ) {
                                            // The label comes from the row's key, so season 2
                                            // reads as the season string followed by "2".
                                            Text(
                                                "${stringResource(R.string.season)} $seasonKey",
                                                color = AccentColor,
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.SemiBold
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }
                }

                // Gap that keeps the episode column apart from the season column, even when the
                // episode column is not shown.
                Spacer(Modifier.weight(0.06f))

                if (episodes.isNotEmpty()) {
                    // Built again here because the map from the left column is scoped inside that
                    // column.
                    val episodesBySeason = episodes.groupBy { it.season.toString() }

                    // A null selection shows no episode column.
                    selectedSeason?.let { season ->
                        val episodesForSelectedSeason = episodesBySeason[season]

                        // If the selected season key has no episodes, the right column is left
                        // out. This happens when the default "1" or the movie's season is not
                        // among the keys.
                        if (!episodesForSelectedSeason.isNullOrEmpty()) {
                            Column(
                                modifier = Modifier.weight(0.62f)
                            ) {

                                // Background is the accent colour while focused and 40%
                                // InactiveColor otherwise. The icon and label switch between
                                // BackgroundColor and AccentColor to keep contrast.
                                val backgroundColor =
                                    if (seasonHasFocus) AccentColor else InactiveColor.copy(0.4f)

                                // Componente principal
                                Row(
                                    modifier = Modifier
                                        .background(
                                            color = backgroundColor,
                                            shape = RoundedCornerShape(50.dp)
                                        )
                                        .clip(RoundedCornerShape(50.dp))
                                        .padding(horizontal = 12.dp, vertical = 9.dp)
                                        .focusRequester(focusRequester)
                                        .onKeyEvent { keyEvent ->
                                            if (keyEvent.type == KeyEventType.KeyDown) {
                                                when (Key(keyEvent.nativeKeyEvent.keyCode)) {
                                                    Key.Enter, Key.NumPadEnter, Key.DirectionCenter -> {
                                                        // Uses the loaded movie's id, not the movieId from
                                                        // navigation. If it is missing, the press is still
                                                        // consumed but does nothing.
                                                        val movieId = movie?.id
                                                            ?: return@onKeyEvent true
                                                        val seasonId =
                                                            selectedSeason?.toInt()
                                                                ?: return@onKeyEvent true
                                                        // Read at press time from the current map, so each
                                                        // press toggles against the latest server state.
                                                        val isSeasonMarkedAsWatched =
                                                            seasonsMarkedAsWatched[selectedSeason] == true

                                                        // Toggles the whole season. For season "2" with 10
                                                        // episodes not yet marked, this calls
                                                        // markSeasonAsWatched(id, 2, 10, all = 1, mark = 1),
                                                        // and the next press sends mark = 0.
                                                        movieDetailViewModel.markSeasonAsWatched(
                                                            id = movieId,
                                                            season = seasonId,
                                                            episode = episodesForSelectedSeason.size,
                                                            all = 1,
                                                            mark = if (isSeasonMarkedAsWatched) 0 else 1,
                                                            context = context
                                                        )

                                                        true  // Indicamos que el evento ha sido manejado
                                                    }

                                                    else -> false
                                                }
                                            } else false
                                        }

                                        .onFocusChanged {

                                            // Drives the colour inversion of this button.
                                            seasonHasFocus = it.isFocused

                                        }

                                        .focusable()
                                ) {



                                    // Same lookup as in the key handler. It picks the Visibility
                                    // icon when the season is marked and VisibilityOff otherwise.
                                    val isSeasonMarkedAsWatched =
                                        seasonsMarkedAsWatched[selectedSeason] == true


                                    Icon(
                                        imageVector = if (isSeasonMarkedAsWatched) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                                        contentDescription = stringResource(R.string.mark_all),
                                        tint = if (seasonHasFocus) BackgroundColor else AccentColor, // Usa la propiedad `tint` para cambiar el color
                                        modifier = Modifier.size(16.dp) // Ajusta el tamaño si es necesario
                                    )

                                    Spacer(modifier = Modifier.width(6.dp))



                                    // Texto "Temporada X"
                                    Text(
                                        "${stringResource(R.string.season)} $selectedSeason",
                                        color = if (seasonHasFocus) BackgroundColor else AccentColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }

                                Spacer(modifier = Modifier.height(8.dp))


                                // Episode cards are wrapped in PositionFocusedItemInLazyLayout
                                // with fraction 0.07. The list uses the hoisted state so the
                                // season rows can rewind it.
                                PositionFocusedItemInLazyLayout(
                                    fraction = 0.07f,
                                    content = {
                                        LazyColumn(
                                            state = state,
                                        ) {
                                            // The focus callback is left empty. Only a click does
                                            // anything: it plays the episode.
                                            itemsIndexed(episodesForSelectedSeason) { _, episode ->
                                                EpisodeItem(
                                                    episode,

                                                    {

                                                    },
                                                    { episode ->
                                                        // Plays the chosen episode, then leaves the list.
                                                        movieDetailViewModel.play(movie!!, null, navViewModel, null, context, false, episode.season, episode.episode)
                                                        // Runs after play has been called, removing this
                                                        // screen from the navigation back stack.
                                                        navController.popBackStack()
                                                    }
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }

            }

        } else
            Box(modifier = Modifier.align(Alignment.Center)) {
                // Shown centred while movie is still null.
                Loading()
            }

    }
    // Keyed on Unit, so it runs once when the screen enters composition, using the movieId value
    // at that moment. If movieId is null then, nothing is loaded, and a later value does not
    // restart this effect.
    LaunchedEffect(Unit) {
        // movieType is force-unwrapped, so a non-null movieId must always come with a non-null
        // movieType.
        movieId?.let { id ->
            profileViewModel.onLoad()

            // The profile view model is loaded first, then the details view model with the numeric
            // id and the type.
            movieDetailViewModel.onLoad(
                id.toInt(),
                movieType!!,
                false,
                true
            )
        }

    }



    // Reruns each time a new movie value is posted. A positive movie.season, such as 3, sets the
    // selected season to "3", overriding the default "1".
    LaunchedEffect(movie) {
        // A title with no season in progress (0) keeps the first season.
        movie?.season?.takeIf { it > 0 }?.let { season ->

            selectedSeason = season.toString()

        }
    }


}

/*
 * Draws a full-size featured banner for one title: the cover image under two black gradients, a
 * type label, the title, a metadata line, an optional top-ten rank badge, and Play and More info
 * buttons that appear only while the card or a button inside it has focus. Focus drives the
 * layout. The card's focus state shrinks the text, opens a spacer and composes the buttons. When
 * the card node itself gains focus, a later effect either moves focus onto Play or calls back into
 * navViewModel. FeaturedCardPlaceholder draws a shimmer skeleton of the same general shape at a
 * fixed height.
 */
package com.torritro.dixmax.androidtv.ui.components

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import com.torritro.dixmax.androidtv.core.viewmodels.MovieDetailsViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.anim.MyAnimatedVisibility
import com.torritro.dixmax.androidtv.ui.components.anim.ShimmerBackground
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.PrimaryColor
import com.torritro.dixmax.androidtv.ui.theme.TenColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor
import com.torritro.dixmax.androidtv.ui.theme.TopTenTextColor
import kotlinx.coroutines.android.awaitFrame

/**
 * Inputs are the title to show and navViewModel, which supplies the featuredFocused flags and
 * receives the key and focus notifications. All focus and colour state is remembered per
 * composition, so it resets when the card leaves and re-enters composition.
 */
@Composable
fun FeaturedCard(
    modifier: Modifier,
    navViewModel: NavViewModel,
    movie: Ficha,
    navController: NavHostController,
    movieDetailsViewModel: MovieDetailsViewModel = hiltViewModel(),
) {
    val ctx = LocalContext.current
    // True while the card or any descendant holds focus, so moving from the card onto a button
    // keeps the enlarged focused layout and the buttons on screen.
    val isFocused = remember { mutableStateOf(false) }
    // True only while the card node itself is focused, not a child. The effect at the end keys on
    // this value to hand focus onward.
    val gainedFocus = remember { mutableStateOf(false) }
    // Three requesters: the card gets focus on entry, and Play receives focus handed on from the
    // card. Play and More info are attached only while the buttons are composed.
    val focusRequesterCard = remember { FocusRequester() }
    val focusRequesterPlay = remember { FocusRequester() }
    val focusRequesterMoreInfo = remember { FocusRequester() }
    val dominantColor = remember { mutableStateOf(BackgroundColor) }
    // Collected as Compose state, so a change re-runs this function. Both effects below read its
    // first and second flags.
    val featuredFocused by navViewModel.featuredFocused.collectAsState()

    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp))
            .then(
                if (isFocused.value) Modifier.border(
                    1.dp,
                    PrimaryColor,
                    RoundedCornerShape(16.dp)
                ) else Modifier
            )
            .focusRequester(focusRequesterCard)
            .onFocusChanged { isFocused.value = it.hasFocus; gainedFocus.value = it.isFocused }
            .focusable()
            .onKeyEvent {
                // Right is reported to navViewModel but returns false, so focus still moves right.
                // Up sets requestFocusBack and returns true, which consumes the key: focus goes
                // back to the tab row above, and Down is left to move into the rows below.
                if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionRight) {
                    navViewModel.updateFocusFromTabRow(false); false
                } else if (it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp) {
                    navViewModel.setRequestFocusBack(true); true
                } else false
            }
    ) {
        // Hardware bitmaps are turned off so the decoded bitmap can be read pixel by pixel in
        // onSuccess. Only a BitmapDrawable result is sampled, and any other drawable type leaves
        // the colour unchanged.
        AsyncImage(
            model = ImageRequest.Builder(ctx).data(movie.cover).allowHardware(false).crossfade(false).build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            onSuccess = { success ->
                // sample the cover down to a single pixel to get its average colour
                (success.result.drawable as? BitmapDrawable)?.bitmap?.let { bitmap ->
                    dominantColor.value = Color(Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0))
                }
            },
            contentScale = ContentScale.Crop,
        )

        // The vertical scrim runs from 0.7 alpha at the top to fully clear at the bottom.
        Box(
            modifier = Modifier.matchParentSize().background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.7f),
                        Color.Black.copy(alpha = 0.4f),
                        Color.Black.copy(alpha = 0.2f),
                        Color.Black.copy(alpha = 0.0f)
                    )
                )
            )
        )
        // The horizontal scrim is clear on the left edge and darkens to 0.9 alpha on the right.
        // Both scrims are drawn over the image and under the text.
        Box(
            modifier = Modifier.matchParentSize().background(
                Brush.horizontalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.0f),
                        Color.Black.copy(alpha = 0.3f),
                        Color.Black.copy(alpha = 0.6f),
                        Color.Black.copy(alpha = 0.9f)
                    )
                )
            )
        )

        // Text and buttons are anchored to the bottom-left, so the buttons that appear on focus
        // push the title upward rather than down off the card.
        Column(
            modifier = Modifier
                .padding(20.dp)
                .align(Alignment.BottomStart)
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When the card is focused, the logo and type label shrink, from 32dp to 26dp and
                // from 12sp to 10sp. The title below does the same, from 48sp to 40sp.
                Image(
                    painter = painterResource(R.drawable.netflix_logo),
                    contentDescription = stringResource(R.string.netflix),
                    modifier = Modifier.size(if (isFocused.value) 26.dp else 32.dp),
                )
                Text(
                    text = stringResource(if (movie.isTvShow()) R.string.tv_show_upper else R.string.movie_upper).uppercase(),
                    color = TextColor,
                    fontSize = if (isFocused.value) 10.sp else 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 4.sp,
                    lineHeight = if (isFocused.value) 10.sp else 12.sp
                )
            }
            // The title is limited to half the card width and to two lines, with anything longer
            // ending in an ellipsis.
            Text(
                text = movie.title.uppercase(),
                modifier = Modifier.fillMaxWidth(0.5f),
                color = TextColor,
                fontSize = if (isFocused.value) 40.sp else 48.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 2.sp,
                lineHeight = if (isFocused.value) 42.sp else 50.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // On focus, a 16dp gap fades and expands in over 600ms. On losing focus it fades and
            // shrinks out over 400ms.
            MyAnimatedVisibility(
                visible = isFocused.value, enter = fadeIn(
                    tween(600, easing = FastOutSlowInEasing)
                ) + expandVertically(tween(600, easing = FastOutSlowInEasing)), exit = fadeOut(
                    tween(400, easing = FastOutSlowInEasing)
                ) + shrinkVertically(tween(400, easing = FastOutSlowInEasing))
            ) {
                Row {
                    Spacer(Modifier.size(16.dp))
                }
            }
            Spacer(Modifier.height(16.dp))
            // The metadata row reads genre, bullet, year, bullet, then seasons or duration, then a
            // bullet and the age badge only when there is a rating. Only the first genre is shown.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A title without genres shows none here.
                movie.genres.firstOrNull()?.let { Text(it, color = TextColor, fontSize = 14.sp) }
                drawBullet()
                movie.year?.let { Text(it, color = TextColor, fontSize = 14.sp) }
                drawBullet()
                // For a TV show, seasons must be non-null, because the double-bang throws
                // otherwise.
                if (movie.isTvShow()) {
                    // The singular label is used only for a count of at most 1 that is not 0. For
                    // example, 1 gives "1" plus time_season, while 0 or 3 give the count plus
                    // time_seasons.
                    Text(
                        if (movie.seasons!! <= 1 && movie.seasons != 0) "${movie.seasons} ${stringResource(R.string.time_season)}" else "${movie.seasons} ${
                            stringResource(
                                R.string.time_seasons
                            )
                        }", color = TextColor, fontSize = 14.sp
                    )
                } else {
                    // For anything that is not a TV show, the runtime is shown, formatted by
                    // displayableHour from movie.duration.
                    Text(
                        displayableHour(movie.duration),
                        color = TextColor,
                        fontSize = 14.sp
                    )
                }
                // A pegi of 0 or below hides both the trailing bullet and the badge.
                if (movie.pegi > 0) {
                    drawBullet()
                    AgeRatingBadge(movie.pegi)
                }
            }
            // The buttons exist only while isFocused is true, so focusRequesterPlay has no node
            // attached until the recomposition that follows the card gaining focus.
            if (isFocused.value) {
                Spacer(Modifier.height(20.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    FocusableButton(
                        modifier = Modifier
                            .focusRequester(focusRequesterPlay)
                            .onKeyEvent {
                                // Returning true for Left consumes it, so focus cannot leave Play
                                // to the left. Up is not consumed here and bubbles to the card's
                                // handler, which sets requestFocusBack.
                                it.type == KeyEventType.KeyDown && it.key == Key.DirectionLeft
                            },
                        text = stringResource(R.string.play),
                        icon = Icons.Default.PlayArrow,
                        // Play opens the title's details set to play it.
                        onClick = FeaturedOpenAction(navViewModel, movie, 0) as () -> Unit
                    )
                    Spacer(Modifier.width(16.dp))
                    // The two buttons differ only in requester, label, icon and the integer passed
                    // to FeaturedOpenAction, which is 0 for Play and 1 for More info.
                    FocusableButton(
                        modifier = Modifier
                            .focusRequester(focusRequesterMoreInfo)
                            .onKeyEvent {
                                // Up is consumed here, so the card's handler never sees it from
                                // this button. Right is not consumed, so it bubbles to the card
                                // and calls updateFocusFromTabRow(false).
                                it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp
                            },
                        text = stringResource(R.string.more_info),
                        onClick = FeaturedOpenAction(navViewModel, movie, 1) as () -> Unit
                    )
                }
            }
        }

        // The rank badge is drawn only when movieViews is present, anchored to the bottom-right
        // corner.
        movie.movieViews?.let { view ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = BackgroundColor.copy(alpha = 0.3f))
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                ) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = TenColor, shape = RoundedCornerShape(2.dp)
                            )
                            .padding(horizontal = 3.dp)
                    ) {
                        // The stacked TOP and TEN labels are squeezed into a 20dp column with
                        // matching small line heights.
                        Column(
                            modifier = Modifier
                                .height(20.dp)
                                .padding(0.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                stringResource(id = R.string.top),
                                modifier = Modifier.padding(top = 2.dp),
                                fontSize = 7.sp,
                                fontWeight = FontWeight.Normal,
                                color = TopTenTextColor,
                                lineHeight = 7.sp,
                                style = TextStyle(platformStyle = PlatformTextStyle())
                            )
                            // Shifting TEN up by 2dp tightens the gap under TOP inside that fixed
                            // height.
                            Text(
                                stringResource(id = R.string.ten),
                                modifier = Modifier.offset(y = (-2).dp),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal,
                                color = TopTenTextColor,
                                lineHeight = 11.sp,
                                style = TextStyle(platformStyle = PlatformTextStyle())
                            )
                        }
                    }
                    Spacer(Modifier.width(10.dp))
                    // This builds a phrase such as the in_rank text, then the rank, then the
                    // plural noun. For example, a todayRank of 3 on a show gives in_rank, "3", and
                    // tv_shows.
                    Text(
                        text = "${stringResource(R.string.in_rank)} ${view.todayRank} ${
                            stringResource(
                                if (movie.isTvShow()) R.string.tv_shows else R.string.movies
                            )
                        }",
                        color = TopTenTextColor,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }

    // Keyed on Unit, this runs once when the card enters composition. It pulls focus to the card
    // if either featuredFocused flag is set.
    LaunchedEffect(Unit) {
        if (featuredFocused.first || featuredFocused.second) focusRequesterCard.requestFocus()
    }
    // This restarts each time the card node itself gains or loses focus, and does nothing on loss.
    LaunchedEffect(gainedFocus.value) {
        if (gainedFocus.value) {
            // Waiting one frame lets the recomposition triggered by isFocused compose the buttons
            // and attach focusRequesterPlay before it is used.
            awaitFrame()
            // With both flags clear, focus moves on from the card to Play. Otherwise focus stays
            // on the card, and navViewModel is told through setFeaturedFocused and
            // setRowItemFocused.
            if (!featuredFocused.first && !featuredFocused.second) focusRequesterPlay.requestFocus() else {
                navViewModel.setFeaturedFocused(); navViewModel.setRowItemFocused()
            }
        }
    }
}

/**
 * This takes the caller's modifier but fixes the height at 370dp and fills the width. It has no
 * focus or key handling.
 */
@Composable
fun FeaturedCardPlaceholder(modifier: Modifier) {
    // The outer box and the full-size shimmer share the same 14dp corner radius, so the shimmer's
    // corners line up with the box edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(370.dp)
            .clip(RoundedCornerShape(14.dp))
    ) {
        ShimmerBackground(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(14.dp))
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Bottom
        ) {
            // Bottom-aligned bars stand in for the title and the metadata line, at 60% and 40% of
            // the width.
            ShimmerBackground(
                modifier = Modifier
                    .height(26.dp)
                    .fillMaxWidth(0.6f),
                shape = RoundedCornerShape(4.dp)
            )
            Spacer(Modifier.height(12.dp))
            ShimmerBackground(
                modifier = Modifier
                    .height(18.dp)
                    .fillMaxWidth(0.4f),
                shape = RoundedCornerShape(4.dp)
            )
            Spacer(Modifier.height(20.dp))
            // Two fixed-width blocks, 120dp and 80dp, spaced 12dp apart, take the place of the two
            // action buttons.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                ShimmerBackground(
                    modifier = Modifier
                        .height(40.dp)
                        .width(120.dp),
                    shape = RoundedCornerShape(8.dp)
                )
                ShimmerBackground(
                    modifier = Modifier
                        .height(40.dp)
                        .width(80.dp),
                    shape = RoundedCornerShape(8.dp)
                )
            }
        }
    }
}

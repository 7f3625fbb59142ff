/*
 * Builds the TV settings screen. It loads the app config and shows a loading indicator until that
 * config exists. It then renders three checkboxes whose checked state comes from the config and
 * whose changes go to AppConfigToggleHandler along with the checkbox index. Below them it shows
 * either a premium card with start and end dates or a rewards card, both driven by TaskViewModel's
 * state flow. Three effects run in order: onLoad once on entry, taskViewModel.start when the
 * config first becomes non-null, and a focus restore to the last focused checkbox each time a new
 * config arrives.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.tv.material3.Text as TvText
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.formatDate
import com.torritro.dixmax.androidtv.core.models.TvPremiumUiState
import com.torritro.dixmax.androidtv.core.persistence.AppConfigViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel
import com.torritro.dixmax.androidtv.ui.components.FocusableCheckbox
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.theme.accentColor
import com.torritro.dixmax.androidtv.ui.theme.backgroundColor
import com.torritro.dixmax.androidtv.ui.theme.cardColor
import com.torritro.dixmax.androidtv.ui.theme.mutedColor
import com.torritro.dixmax.androidtv.ui.theme.subtitleColor
import com.torritro.dixmax.androidtv.ui.theme.titleColor
import kotlinx.coroutines.android.awaitFrame

/**
 * Settings screen with three focusable toggles, plus either the premium dates or the rewards
 * status. Back presses go through ProfileNavAction kind 0 (shows the top navigation again, then
 * pops) rather than a default pop.
 */
@Composable
fun AppConfigScreen(
    navController: NavHostController, navViewModel: NavViewModel,
    appConfigViewModel: AppConfigViewModel = hiltViewModel(),
    taskViewModel: TaskViewModel = hiltViewModel()
) {
    // One requester per checkbox, and index i here matches the index given to
    // AppConfigToggleHandler and stored in lastFocusRequesterIndex. The list must keep three
    // entries or the focus restore at the end of the screen can index out of range.
    val focusRequesters = remember { List(3) { FocusRequester() } }
    // Index (0..2) of the checkbox that last had focus, set by each checkbox's onFocusChanged.
    // rememberSaveable keeps it across configuration changes, so the restore effect lands on the
    // same row when the screen is rebuilt.
    val lastFocusRequesterIndex = rememberSaveable { mutableIntStateOf(0) }
    // Null until the LiveData emits. The null case selects the Loading branch below and also gates
    // both the rewards start and the focus restore.
    val appConfig by appConfigViewModel.config.observeAsState()

    // Read here because LocalContext can only be read during composition, not inside the
    // LaunchedEffect coroutine that passes it to onLoad.
    val context = LocalContext.current

    BackHandler(onBack = ProfileNavAction(navViewModel, navController, 0) as () -> Unit)

    // All rewards and premium fields read below (isPremium, isLoading, error, points, expiresDays,
    // limitDay, the dates) come from this one collected snapshot per recomposition.
    val premiumState by taskViewModel.state.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(
                horizontal = 76.dp,
                vertical = 46.dp
            )
    ) {

        // While only Loading is shown, no checkbox exists and no FocusRequester is attached. That
        // is why the focus effect waits both for a non-null config and for a frame.
        if (appConfig == null) {
            Loading()
        } else {
            // Takes 60% of the width left inside the outer 76dp horizontal padding.
            Column(
                modifier = Modifier.fillMaxWidth(0.6f),
                verticalArrangement = Arrangement.Top
            ) {
                // HEADER
                Column {
                    TvText(
                        text = stringResource(id = R.string.app_settings),
                        color = titleColor,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    TvText(
                        text = stringResource(id = R.string.preferences_description),
                        color = subtitleColor,
                        fontSize = 12.sp
                    )
                }

                Spacer(modifier = Modifier.height(36.dp))

                // focusRestorer sends focus that enters this group from outside back to the child
                // that last held it, rather than to the first child.
                Column(
                    modifier = Modifier.focusRestorer()
                ) {
                    // The "?: true" fallbacks on all three checkboxes only satisfy the nullable
                    // type of the observed state, since this branch is reached only when appConfig
                    // is non-null.
                    FocusableCheckbox(
                        text = stringResource(id = R.string.toggle_animations),
                        checked = appConfig?.animationsEnabled ?: true,
                        onFocusChanged = { if (it.isFocused) lastFocusRequesterIndex.intValue = 0 },
                        onCheckedChange = AppConfigToggleHandler(appConfigViewModel, 0) as (Boolean) -> Unit,
                        modifier = Modifier
                            .focusRequester(focusRequesters[0])
                            .fillMaxWidth()
                            .onKeyEvent {
                                // Down moves focus explicitly to the second checkbox and consumes
                                // the event. KeyUp and every other key return false, so they go to
                                // the default focus search.
                                when {
                                    it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown -> {
                                        focusRequesters[1].requestFocus()
                                        true
                                    }

                                    else -> false
                                }
                            }
                    )

                    FocusableCheckbox(
                        modifier = Modifier
                            .focusRequester(focusRequesters[1])
                            .fillMaxWidth()
                            .onKeyEvent {
                                // Down jumps to the third checkbox. Up is not handled here and
                                // falls to the default focus search.
                                when {
                                    it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown -> {
                                        focusRequesters[2].requestFocus()
                                        true
                                    }

                                    else -> false
                                }
                            },
                        checked = appConfig?.backgroundImagesEnabled ?: true,
                        text = stringResource(R.string.show_background_images),
                        onFocusChanged = { if (it.isFocused) lastFocusRequesterIndex.intValue = 1 },
                        onCheckedChange = AppConfigToggleHandler(appConfigViewModel, 1) as (Boolean) -> Unit
                    )

                    FocusableCheckbox(
                        text = stringResource(id = R.string.tests_versions_receipt),
                        checked = appConfig?.receiveTestsVersions ?: true,
                        onFocusChanged = { if (it.isFocused) lastFocusRequesterIndex.intValue = 2 },
                        onCheckedChange = AppConfigToggleHandler(appConfigViewModel, 2) as (Boolean) -> Unit,
                        modifier = Modifier
                            .focusRequester(focusRequesters[2])
                            .fillMaxWidth()
                            .onKeyEvent {
                                when {
                                    // On the last checkbox only Up is handled, sending focus to
                                    // the second one. Down is left to the default focus search.
                                    it.type == KeyEventType.KeyDown && it.key == Key.DirectionUp -> {
                                        focusRequesters[1].requestFocus()
                                        true
                                    }

                                    else -> false
                                }
                            }
                    )

                    // Spacer antes de la sección de recompensas
                    Spacer(modifier = Modifier.height(16.dp))

                    // isPremium chooses the date card. Otherwise the rewards card shows one of
                    // three states decided below.
                    if (premiumState.isPremium) {
                        PremiumDatesSection(
                            startDate = premiumState.premiumStartDate,
                            endDate = premiumState.premiumEndDate
                        )
                    } else {
                        // Sección de Recompensas
                        Column(
                            modifier = Modifier
                                .clip(RoundedCornerShape(12.dp))
                                .background(
                                    cardColor.copy(alpha = 0.8f),
                                    backgroundColor.let { RectangleShape }
                                )
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Details show only when not loading and with no error. Loading shows
                            // while isLoading is true, even if an error is also set. The error
                            // text shows otherwise: for example, isLoading = false with a non-null
                            // error shows rewards_load_error.
                            if (!premiumState.isLoading && premiumState.error == null) {
                                // Status Row
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Both text and colour depend only on points > 0. For example,
                                    // points = 0 gives level_inactive in mutedColor, while points
                                    // = 5 gives level_active in accentColor.
                                    LabeledValueChip(
                                        label = stringResource(id = R.string.level),
                                        value = stringResource(
                                            if (premiumState.points > 0) R.string.level_active
                                            else R.string.level_inactive
                                        ),
                                        color = if (premiumState.points > 0) accentColor else mutedColor
                                    )

                                    Spacer(modifier = Modifier.width(14.dp))

                                    // Shows the raw count with the same colour rule. For example,
                                    // 5 points renders as the points label followed by ": 5".
                                    LabeledValueChip(
                                        label = stringResource(id = R.string.points),
                                        value = premiumState.points.toString(),
                                        color = if (premiumState.points > 0) accentColor else mutedColor
                                    )
                                }

                                Spacer(modifier = Modifier.height(26.dp))

                                // Condiciones para ganar puntos
                                Text(
                                    text = stringResource(id = R.string.condition_to_win_points),
                                    color = subtitleColor.copy(alpha = 0.9f),
                                )

                                // The text after this spacer is the premium_days resource with its
                                // "_x_" token replaced by expiresDays and its "_y_" token replaced
                                // by limitDay. Any token missing from a translation is simply left
                                // out of the result.
                                Spacer(modifier = Modifier.height(8.dp))

                                // Condición de premium días
                                Text(
                                    text = stringResource(id = R.string.premium_days)
                                        .replace("_x_", premiumState.expiresDays.toString())
                                        .replace("_y_", premiumState.limitDay.toString()),
                                    color = subtitleColor.copy(alpha = 0.7f),
                                    fontSize = 12.sp
                                )

                                Spacer(modifier = Modifier.height(12.dp))

                                // Static text with no substitution, shown under the day
                                // conditions.
                                Text(
                                    text = stringResource(id = R.string.tips_to_obtain_points),
                                    color = subtitleColor.copy(alpha = 0.7f),
                                    fontSize = 12.sp
                                )
                            } else if (premiumState.isLoading) {
                                // Shown inside the card, so the card's rounded background stays
                                // visible while the rewards data loads.
                                Loading()
                            } else {
                                // Reached when not loading but error is non-null.
                                Text(
                                    text = stringResource(id = R.string.rewards_load_error),
                                    color = subtitleColor.copy(alpha = 0.9f),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, so onLoad runs once each time the screen enters composition. Recompositions
    // and new config values do not call it again.
    LaunchedEffect(key1 = Unit) {
        appConfigViewModel.onLoad(context)
    }

    // Keyed on whether a config exists, so the rewards data is requested once config has loaded,
    // not again on every config change (a toggle).
    LaunchedEffect(key1 = appConfig != null) {
        // If appConfig ever turned null and then non-null again, the key would flip twice and
        // start would be called a second time.
        if (appConfig != null) taskViewModel.start()
    }

    // Keyed on appConfig, so this runs again on every new non-null config, not only once: focus is
    // requested again at the saved index.
    LaunchedEffect(key1 = appConfig) {
        if (appConfig != null) {
            // Waits one frame so the checkboxes composed when Loading was swapped out are laid out
            // and their requesters attached before requestFocus is called.
            awaitFrame()

            // The saved index is 0 on first entry. After a toggle, the new config reruns this
            // effect and focus returns to the toggled row.
            focusRequesters[lastFocusRequesterIndex.intValue].requestFocus()
        }
    }
}

// ========== COMPONENTES REUTILIZABLES ==========

@Composable
fun LabeledValueChip(
    label: String,
    value: String,
    color: Color
) {
    // Clips and borders with the same 6dp radius so the chip's corners and its 1dp border, drawn
    // at 70% of the given colour, line up.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .border(
                width = 1.dp,
                color = color.copy(alpha = 0.7f),
                shape = RoundedCornerShape(6.dp)
            )
    ) {
        // Label and value are joined as "label: value" in the full colour, with padding inside the
        // border.
        Text(
            text = "$label: $value",
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
            color = color
        )
    }
}

/**
 * Premium card with a header, fixed subtext, a divider and two dates. Either date may be null, and
 * a null date is shown as a dash.
 */
@Composable
fun PremiumDatesSection(
    startDate: Long?,
    endDate: Long?
) {
    // Keyed on the raw Long, so formatDate runs again only when that timestamp changes. A null
    // start gives "—" without calling formatDate at all.
    val startFormatted = remember(startDate) { startDate?.let { formatDate(it) } ?: "—" }
    // Same rule as the start date: a null endDate shows "—", and any other value is formatted once
    // per distinct timestamp.
    val endFormatted = remember(endDate) { endDate?.let { formatDate(it) } ?: "—" }

    // Both strings are resolved during composition. The subtext is the same for every premium user
    // and does not depend on either date.
    val headerText = stringResource(R.string.premium)
    val subText = stringResource(R.string.infinite_days)

    // Full-width card with a 16dp corner radius. Padding is applied after the background, so the
    // text sits inside the coloured area.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(
                color = cardColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // ===== HEADER FRASE =====
            Text(
                text = headerText,
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(6.dp))

            // ===== SUBFRASE =====
            Text(
                text = subText,
                color = subtitleColor.copy(alpha = 0.7f),
                fontSize = 12.sp,
                lineHeight = 18.sp
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Faint separator at 20% of the title colour between the texts and the dates.
            Divider(
                color = titleColor.copy(alpha = 0.2f)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // ===== FECHAS =====
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Start date
                Column {
                    // Label above the formatted start date. The end-date column mirrors it with
                    // the limits label.
                    Text(
                        text = stringResource(R.string.startue),
                        color = subtitleColor.copy(alpha = 0.7f),
                        fontSize = 13.sp
                    )
                    Text(
                        text = startFormatted,
                        color = subtitleColor,
                        fontSize = 14.sp
                    )
                }

                // End date
                Column {
                    Text(
                        text = stringResource(id = R.string.limits),
                        color = subtitleColor.copy(alpha = 0.7f),
                        fontSize = 13.sp
                    )
                    Text(
                        text = endFormatted,
                        color = subtitleColor,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

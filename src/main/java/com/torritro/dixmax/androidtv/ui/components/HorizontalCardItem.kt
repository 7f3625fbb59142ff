package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.TabSection
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

/**
 * Item content of a horizontal card row.
 *
 * When [wrapAround] is set, the index is taken modulo the number of [items]. The item at that
 * index, if any, is shown as a poster bound to the matching entry of [focusRequesters].
 *
 * @property wrapAround whether the row index wraps around the item list
 * @property items the full ficha list
 * @property focusRequesters list of FocusRequester, indexed like [items]
 * @property section the TabSection that owns this row (for uniqueKey)
 * @property navViewModel NavViewModel for MoviePoster
 * @property navController NavHostController for MoviePoster
 * @property appConfig the AppConfig state, used for the animations setting
 */
class HorizontalCardItem(
    val wrapAround: Boolean,
    val items: List<Ficha>,
    val focusRequesters: List<FocusRequester>,
    val section: TabSection,
    val navViewModel: NavViewModel,
    val navController: NavHostController,
    val appConfig: State<AppConfig?>
) {
    /**
     * Renders the item for row index [i].
     */
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // Example: with 5 items, i = 7 maps to index 2. With wrapAround, items must not be empty,
        // because i % 0 throws ArithmeticException.
        val index = if (wrapAround) i % items.size else i
        // Without wrapAround, an index past the end of items renders nothing.
        val ficha = items.getOrNull(index) ?: return

        // focusRequesters needs at least as many entries as items, or this index throws.
        val focusRequester = focusRequesters[index]

        // Animations stay off while the AppConfig state is still null.
        MoviePoster(
            Modifier.focusRequester(focusRequester),
            ficha,
            index,
            rowHasFocus = appConfig.value?.animationsEnabled ?: false,
            sectionId = section.uniqueKey,
            navViewModel = navViewModel,
            navController = navController
        )
    }
}

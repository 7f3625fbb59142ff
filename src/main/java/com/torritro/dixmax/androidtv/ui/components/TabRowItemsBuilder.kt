package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController

import com.torritro.dixmax.androidtv.core.models.AppConfig
import com.torritro.dixmax.androidtv.core.models.Ficha
import com.torritro.dixmax.androidtv.core.models.TabSection
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

/**
 * Fills a lazy list with tab row items. Each item is rendered by the same HorizontalCardItem built
 * from these arguments: [tabs] are the row's fichas, [selectedTab] its section, [isFirstTab] the
 * wrap-around flag, [navItems] the posters' focus requesters and [selectedIndexState] the config.
 */
class TabRowItemsBuilder(
    private val index: Int,
    private val tabs: List<Ficha>,
    private val selectedTab: TabSection,
    private val isFirstTab: Boolean,
    private val navItems: List<FocusRequester>,
    private val navViewModel: NavViewModel,
    private val navController: NavHostController,
    private val selectedIndexState: State<AppConfig?>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val itemContent = HorizontalCardItem(
            wrapAround = isFirstTab,
            items = tabs,
            focusRequesters = navItems,
            section = selectedTab,
            navViewModel = navViewModel,
            navController = navController,
            appConfig = selectedIndexState,
        )
        // The count is index, not tabs.size. An index of 0 adds no items, and an index of 3 adds
        // positions 0, 1 and 2.
        listScope.items(
            count = index,
            itemContent = { i -> with(itemContent) { invoke(i) } },
        )
    }
}

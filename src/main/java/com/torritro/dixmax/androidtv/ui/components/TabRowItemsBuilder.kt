package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.navigation.compose.TabItemKey

import com.torritro.dixmax.androidtv.core.models.TabSection
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel

/**
 * Fills a lazy list with tab row items. Each item is rendered by the same HorizontalCardItem built
 * from these arguments.
 */
class TabRowItemsBuilder(
    private val index: Int,
    private val tabs: List<TabSection>,
    private val selectedTab: TabSection,
    private val isFirstTab: Boolean,
    private val navItems: List<TabSection>,
    private val navViewModel: NavViewModel,
    private val navController: NavHostController,
    private val selectedIndexState: State<Int>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The count is index, not tabs.size. An index of 0 adds no items, and an index of 3 adds
        // positions 0, 1 and 2.
        listScope.items(
            count = index,
            itemContent = HorizontalCardItem(
                navItems = navItems,
                selectedTab = selectedTab,
                navViewModel = navViewModel,
                navController = navController,
                tabs = tabs,
                selectedIndexState = selectedIndexState,
                isFirstTab = isFirstTab,
            ),
            key = TabItemKey(
                tabs,
                selectedTab,
                isFirstTab,
            ),
        )
    }
}

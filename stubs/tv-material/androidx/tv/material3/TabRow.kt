// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is not served at any version):
// only what the app uses, written from its calls. See README.md, "Stand-ins".
package androidx.tv.material3

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The scope of the tabs of a [TabRow]. */
interface TabRowScope

private object TabRowScopeImpl : TabRowScope

/**
 * A row of tabs, left to right, scrolling horizontally when they do not fit. The tabs draw their
 * own selection (the app colours the tab at [selectedTabIndex] itself), so the row only lays them
 * out as one selectable group; each tab takes the width of its content.
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    tabs: @Composable TabRowScope.() -> Unit
) {
    Row(modifier.horizontalScroll(rememberScrollState()).selectableGroup(), verticalAlignment = Alignment.CenterVertically) {
        TabRowScopeImpl.tabs()
    }
}

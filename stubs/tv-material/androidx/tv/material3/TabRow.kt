// Stand-in for androidx.tv.material3 (androidx.tv:tv-material is not served at any version):
// only what the app uses, written from its calls. See README.md, "Stand-ins".
package androidx.tv.material3

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The scope of the tabs of a [TabRow]. */
interface TabRowScope

private object TabRowScopeImpl : TabRowScope

/**
 * A row of tabs, left to right. The tabs draw their own selection (the app colours the tab at
 * [selectedTabIndex] itself), so the row only lays them out as one selectable group.
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    tabs: @Composable TabRowScope.() -> Unit
) {
    Row(modifier.selectableGroup(), verticalAlignment = Alignment.CenterVertically) {
        TabRowScopeImpl.tabs()
    }
}

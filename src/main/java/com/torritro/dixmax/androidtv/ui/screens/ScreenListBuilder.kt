/*
 * Fills a lazy list with one header row followed by a ContentRow for every element in items, and
 * the kind chooses the header variant and the item key mapper. Kinds 0, 1 and 2 each map to their
 * own header number and key number, and any other kind falls to the last pair. Each ContentRow
 * shares the same nav model, controller and lookup map.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.torritro.dixmax.androidtv.core.viewmodels.NavViewModel
import com.torritro.dixmax.androidtv.ui.components.popups.UpdateDialogRowLambda

class ScreenListBuilder(
    private val items: ArrayList<*>,
    private val selectedState: MutableState<*>,
    private val navModel: NavViewModel,
    private val navController: NavHostController,
    private val lookup: Map<*, *>,
    private val kind: Int
) {
    operator fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                // For kind 0 the header variant is 1, the key mapper is 5, and an empty item is
                // added at the end.
                scope.item { UpdateDialogRowLambda(1, selectedState = selectedState)(this) }
                scope.items(items, key = ItemKeyMapper(5)) { ContentRow(it, navModel, navController, lookup) }
                // This empty trailing item adds no content of its own but still counts as a list
                // entry.
                scope.item { }
            }
            1 -> {
                scope.item { UpdateDialogRowLambda(2, selectedState = selectedState)(this) }
                scope.items(items, key = ItemKeyMapper(6)) { ContentRow(it, navModel, navController, lookup) }
            }
            2 -> {
                scope.item { UpdateDialogRowLambda(3, selectedState = selectedState)(this) }
                scope.items(items, key = ItemKeyMapper(7)) { ContentRow(it, navModel, navController, lookup) }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, using header 4 and key mapper 8.
                scope.item { UpdateDialogRowLambda(4, selectedState = selectedState)(this) }
                scope.items(items, key = ItemKeyMapper(8)) { ContentRow(it, navModel, navController, lookup) }
            }
        }
    }
}

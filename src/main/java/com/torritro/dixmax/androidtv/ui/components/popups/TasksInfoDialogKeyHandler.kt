/*
 * Handles remote key presses for the tasks info dialog. A press of Enter, NumPadEnter or the D-pad
 * center counts only on key-down, and its result depends on a Boolean flag the caller supplies, so
 * the flag carries over between calls. All other keys and key-up events return false and pass on
 * unhandled.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TasksInfoDialogKeyHandler(
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val listState: LazyListState
) : (KeyEvent) -> Boolean {
    // The first press scrolls the list to its last item, a later press dismisses the dialog.
    override fun invoke(event: KeyEvent): Boolean {
        var handled = false
        if (event.type == KeyEventType.KeyDown) {
            val key = Key(event.nativeKeyEvent.keyCode)
            if (key == Key.Enter || key == Key.NumPadEnter || key == Key.DirectionCenter) {
                if (state.value) {
                    onDismiss()
                } else {
                    scope.launch {
                        // coerceAtLeast(0) keeps the index valid for an empty list: a
                        // totalItemsCount of 0 gives -1, which becomes 0.
                        listState.scrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
                    }
                    // The flag is set at once, not when the launched scroll finishes, so a quick
                    // second press dismisses even while the scroll is still running.
                    state.value = true
                }
                handled = true
            }
        }
        return handled
    }
}

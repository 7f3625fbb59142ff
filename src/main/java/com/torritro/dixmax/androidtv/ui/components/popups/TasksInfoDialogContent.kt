package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import com.torritro.dixmax.androidtv.core.models.TvPremiumUiState
import com.torritro.dixmax.androidtv.ui.components.Loading
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the tasks dialog. It shows a loading indicator until tasks arrive, then a list with a
 * close button. Key events go to TasksInfoDialogKeyHandler.
 */
class TasksInfoDialogContent(
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusState: MutableState<Any?>,
    uiState: MutableState<TvPremiumUiState>
) : Function2<Composer, Int, Unit> {

    /**
     * Kept as read-only State because this class only reads it.
     */
    private val uiState: State<TvPremiumUiState> = uiState

    private val content: @Composable () -> Unit = {

        Box(
            modifier = Modifier
                .focusable()
                .onKeyEvent(
                    onKeyEvent = remember(onDismiss, scope, listState) {
                        // Keys reach this handler only while the focusable Box or one of its
                        // children holds focus. The handler gets the dismiss action, the coroutine
                        // scope, focusState and the list state.
                        TasksInfoDialogKeyHandler(onDismiss, scope, focusState, listState)
                    }
                )
                .padding(vertical = 24.dp)
                .fillMaxHeight(fraction = 0.70f)
        ) {

            // Reading value here recomposes the body when the state changes. While loading,
            // neither the list nor the close button is shown.
            if (uiState.value.isLoading) {
                Loading()
            } else {
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 28.dp, vertical = 24.dp),
                    state = listState,
                    horizontalAlignment = Alignment.Start
                ) {
                    // An empty task list leaves only the button visible. Summaries are trimmed
                    // before display.
                    items(items = uiState.value.tasks) { task ->
                        TaskInfoLabel(
                            tag = task.tag,
                            summary = task.summary.trim()
                        )
                    }
                }

                // Drawn over the list at the bottom centre of the Box, whose height is capped at
                // 70% of the available space.
                Button(
                    modifier = Modifier
                        .focusable()
                        .align(Alignment.BottomCenter),
                    onClick = onDismiss,
                    colors = ButtonDefaults.colors(
                        containerColor = TextColor,
                        contentColor = BackgroundColor,
                        focusedContainerColor = TextColor,
                        focusedContentColor = BackgroundColor
                    )
                ) {
                    TasksInfoLabelButton()
                }

            }

        }

    }

    // A composable lambda compiles to a (Composer, Int) function, so it runs with the caller's composer
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

}

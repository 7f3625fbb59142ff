/*
 * Builds the body of the tasks info dialog. A focusable Box receives key events through a
 * remembered TasksInfoDialogKeyHandler, which shares onDismiss, the coroutine scope, focusState
 * and the list state with this composable. While uiState reports loading, only the Loading
 * indicator shows. Otherwise a LazyColumn lists the header, the numbered task texts, the fifth
 * task filled in with the required count, and the notes, while a close button that calls onDismiss
 * sits over the bottom of the box. listState goes both to the LazyColumn and to the key handler,
 * so both act on the same scroll position.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.focusable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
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

class TasksInfoDialogContent(
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusState: MutableState<Boolean>,
    uiState: State<TvPremiumUiState>
) : @Composable () -> Unit {

    /**
     * Held as State and read through value inside content, so the composition tracks the read and
     * recomposes when loading or required changes.
     */
    private val uiState: State<TvPremiumUiState> = uiState

    private val content: @Composable () -> Unit = {

        Box(
            modifier = Modifier
                .focusable()
                .onKeyEvent(
                    onKeyEvent = remember(onDismiss, scope, listState) {
                        // Remembered against onDismiss, scope and listState, so the same handler
                        // instance is kept across recompositions until one of them changes.
                        TasksInfoDialogKeyHandler(onDismiss, scope, focusState, listState)
                    }
                )
                .padding(vertical = 24.dp)
                .fillMaxHeight(fraction = 0.70f)
        ) {

            // Loading replaces both the list and the close button.
            if (uiState.value.isLoading) {
                Loading()
            } else {
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 28.dp, vertical = 24.dp),
                    state = listState,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The tasks are fixed texts: title, description, subtitle, the five numbered
                    // tasks (the fifth names the required count) and the notes.
                    item { TasksInfoHeader() }
                    // The count comes from taskTexts, so the titles run from 1 to 4; trim drops
                    // whitespace at both ends of each resource text.
                    items(taskTexts.size) { index ->
                        TaskInfoLabel(
                            title = "${index + 1}",
                            value = stringResource(taskTexts[index]).trim()
                        )
                    }
                    item {
                        // With required 3, _x_ becomes 3 and _y_ becomes s; with required 1, _y_
                        // becomes empty, which gives the singular.
                        TaskInfoLabel(
                            "5",
                            stringResource(R.string.task_info_5)
                                .replace("_x_", uiState.value.required.toString())
                                .replace("_y_", if (uiState.value.required == 1) "" else "s"),
                        )
                        Spacer(Modifier.size(20.dp))
                    }
                    item { TasksInfoNotes() }
                }

                // Declared after the LazyColumn, so the button is drawn above the list where the
                // two overlap at the bottom of the box.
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

    @Composable
    override fun invoke() {
        content()
    }

}

/**
 * The order here sets the numbering. The fifth title is written as 5, so exactly four entries keep
 * the numbers continuous.
 */
private val taskTexts = listOf(R.string.task_info_1, R.string.task_info_2, R.string.task_info_3, R.string.task_info_4)

@Composable
private fun TasksInfoHeader() {
    Column {
        // Focusable so that D-pad focus can stop on the title.
        Text(stringResource(R.string.tasks_info_title), Modifier.focusable(), color = TextColor, fontSize = 22.sp, fontWeight = FontWeight.W400)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.tasks_info_description), color = TextColor.copy(alpha = 0.9f), fontSize = 18.sp, lineHeight = 20.sp)
        Spacer(Modifier.height(20.dp))
        Text(stringResource(R.string.tasks_info_subtitle), color = TextColor, fontSize = 18.sp, lineHeight = 20.sp)
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun TasksInfoNotes() {
    // RoundedCornerShape(12) takes a percentage. The clip comes before the background so the tint
    // is rounded, and the padding after it keeps the text inside the tint. The box is focusable so
    // that focus can reach the notes.
    Box(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12)).background(Color.DarkGray.copy(alpha = 0.25f)).padding(14.dp).focusable()
    ) {
        // The three notes are joined with blank lines into a single Text.
        Text(
            stringResource(R.string.tasks_info_note_1) + "\n\n" + stringResource(R.string.tasks_info_note_2) + "\n\n" +
                stringResource(R.string.tasks_info_note_3),
            color = TextColor.copy(alpha = 0.85f), fontSize = 16.sp, lineHeight = 18.sp
        )
    }
    Spacer(Modifier.height(24.dp))
}

/*
 * Builds the tasks info popups. TasksInfoDialog collects TaskViewModel state and remembers a list
 * state, a false-initialised flag and a coroutine scope. It passes these to
 * TasksInfoDialogContent, which returns a composable lambda that is invoked inside a Dialog. A
 * LaunchedEffect starts the view model. Both dialogs turn off back-press and outside-click
 * dismissal, so only their content can call onDismiss. TaskInfoLabel draws one row with a round
 * title badge and a value text.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.core.viewmodels.TaskViewModel
import com.torritro.dixmax.androidtv.ui.theme.accentColor

@Composable
fun DialogFrame(onDismiss: () -> Unit) {
    // With back-press and outside clicks turned off, clicking the button is the only way to close
    // this frame.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // TasksInfoButtonLambda returns a composable function, and the trailing () calls it here.
        TasksInfoButtonLambda(onClick = onDismiss)()
    }
}

@Composable
fun TaskInfoLabel(
    title: String,
    value: String
) {
    Row(
        modifier = Modifier
            .focusable()
            .padding(bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(CircleShape)
                .background(accentColor.copy(alpha = 0.15f), RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = title,
                color = accentColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = value,
            color = accentColor.copy(alpha = 0.9f),
            fontSize = 16.sp,
            lineHeight = 18.sp
        )
    }
}

@Composable
fun TasksInfoDialog(
    onDismiss: () -> Unit,
    taskViewModel: TaskViewModel = hiltViewModel()
)  {
    // The State object itself is kept rather than delegated, so the content reads the current
    // value each time it composes.
    val uiState = taskViewModel.state.collectAsState()
    val listState = rememberLazyListState()
    // remember keeps the flag across recompositions. It starts false and returns to false only
    // when the dialog leaves composition.
    val listFirstInit = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        TasksInfoDialogContent(
            onDismiss,
            coroutineScope,
            listState,
            listFirstInit,
            uiState
        )()
    }

    // The Unit key makes start run once, when TasksInfoDialog first enters composition, and not
    // again on recomposition.
    LaunchedEffect(Unit) {
        taskViewModel.start()
    }
}

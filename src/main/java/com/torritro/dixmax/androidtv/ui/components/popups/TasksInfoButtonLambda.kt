/*
 * Shows the tasks error text, a 16dp gap and a close button, centered in a column 70% of the
 * available height. The button keeps the same colors whether it is focused or not and forwards its
 * click to onClick. TasksInfoLabelButton supplies the button's label and is shared with the tasks
 * info dialog.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.theme.BackgroundColor
import com.torritro.dixmax.androidtv.ui.theme.TextColor

/**
 * Implements the composable function type, so an instance can be passed as dialog content; invoke
 * only runs content.
 */
class TasksInfoButtonLambda(private val onClick: () -> Unit): @Composable () -> Unit {

    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .fillMaxHeight(fraction = 0.70f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.tasks_error_text),
                color = TextColor,
                fontSize = 18.sp,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The focused colors equal the resting ones, so focus brings no color swap.
            Button(
                modifier = Modifier,
                onClick = onClick,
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

    @Composable
    override fun invoke() {
        content()
    }

}

/** The label of the tasks dialogs' close buttons. */
@Composable
fun RowScope.TasksInfoLabelButton() {
    // The RowScope receiver limits the call to a Button's content row, which is where both tasks
    // dialogs place it.
    Text(stringResource(R.string.tasks_info_button), fontSize = 16.sp)
}

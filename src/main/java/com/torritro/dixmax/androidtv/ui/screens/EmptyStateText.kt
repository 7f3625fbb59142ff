/*
 * Shows one of two string resources as 12sp text in emptyTextColor. The text spans 70% of the
 * width and is padded 15dp at the sides and bottom.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.ui.theme.emptyTextColor

class EmptyStateText(
    val showEmptyMessage: Boolean
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItem: LazyItemScope) {
        // showEmptyMessage false picks the hint resource and true picks the no-results one.
        // stringResource reads the current resources, so the text follows the device locale.
        val text = stringResource(if (!showEmptyMessage) R.string.empty_state_hint else R.string.empty_state_no_results)
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(0.7f).padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 15.dp),
            color = emptyTextColor,
            fontSize = 12.sp,
            letterSpacing = 0.sp,
            lineHeight = 16.sp
        )
    }
}

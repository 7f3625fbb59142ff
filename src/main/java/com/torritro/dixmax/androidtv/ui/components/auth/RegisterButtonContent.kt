/*
 * Renders the register button's label, a resource string at 16 sp with 6 dp of horizontal padding;
 * the RowScope receiver means it can only be called inside a Row's content.
 */
package com.torritro.dixmax.androidtv.ui.components.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.torritro.dixmax.androidtv.R

@Composable
fun RowScope.RegisterButtonContent() {
    Text(
        text = stringResource(id = R.string.land_button_register),
        modifier = Modifier.padding(horizontal = 6.dp),
        fontSize = 16.sp,
    )
}

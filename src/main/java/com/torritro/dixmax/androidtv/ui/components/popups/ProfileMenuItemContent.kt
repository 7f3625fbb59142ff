/*
 * Draws the body of the change-profile entry inside a row. It shows a 30 dp rounded avatar loaded
 * from profile.avatar, a 12 dp gap, and then a column with the profile name above a fixed label.
 */
package com.torritro.dixmax.androidtv.ui.components.popups

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.models.UserProfile

@Composable
fun RowScope.ProfileMenuItemContent(context: Context, profile: UserProfile, isSelected: Boolean) {
    // The image request is built from the context the caller passes in. The profile name doubles
    // as the content description.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(profile.avatar)
            .build(),
        contentDescription = profile.name,
        modifier = Modifier
            .size(30.dp)
            .clip(RoundedCornerShape(5.dp))
    )
    Spacer(Modifier.width(12.dp))
    Column {
        // A null name shows as three dots. The text is dark gray when the entry is selected and
        // light gray otherwise.
        Text(
            text = profile.name ?: "...",
            color = if (isSelected) Color.DarkGray else Color.LightGray,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        // This line is a resource string, so it is identical for every profile. It uses the same
        // selection color rule as the name.
        Text(
            text = stringResource(R.string.profile_id),
            color = if (isSelected) Color.DarkGray else Color.LightGray,
            fontSize = 10.sp
        )
    }
}

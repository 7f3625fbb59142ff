/*
 * Shows a folder's heading in a lazy list: it looks up the avatars grouped under folderKey and
 * displays the folder name taken from the first one, then a fixed 10 dp gap.
 */
package com.torritro.dixmax.androidtv.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.core.models.ProfileAvatar

@Composable
fun LazyItemScope.FolderTitleItem(
    folderKey: String,
    avatarsState: State<Map<String, List<ProfileAvatar>>?>
) {
    // The map must be loaded and its entry for folderKey must exist and be non-empty, otherwise
    // this line or first() below throws.
    val avatars = avatarsState.value!![folderKey]!!
    Text(
        text = avatars.first().folderName,
        modifier = Modifier.padding(4.dp).width(160.dp),
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
    Spacer(Modifier.width(10.dp))
}

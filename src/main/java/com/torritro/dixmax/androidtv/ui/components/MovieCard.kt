/*
 * Draws a small rounded badge for an age rating, or nothing when the age is zero or below. The age
 * picks a background colour by band and separately decides which of the two text colours to use,
 * and the label reads "TP" for age 1 or "age+" otherwise.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.torritro.dixmax.androidtv.ui.theme.rating12To15Color
import com.torritro.dixmax.androidtv.ui.theme.rating16To17Color
import com.torritro.dixmax.androidtv.ui.theme.rating7To11Color
import com.torritro.dixmax.androidtv.ui.theme.ratingAdultColor
import com.torritro.dixmax.androidtv.ui.theme.ratingDarkTextColor
import com.torritro.dixmax.androidtv.ui.theme.ratingDefaultColor
import com.torritro.dixmax.androidtv.ui.theme.ratingLightTextColor

@Composable
fun AgeRatingBadge(
    age: Int,
) {
    // The bands are checked from highest down, so 18 and above never falls into a lower range; 1
    // to 6 and any negative age fall to ratingDefaultColor.
    val backgroundColor = when {
        age >= 18 -> ratingAdultColor
        age in 16..17 -> rating16To17Color
        age in 12..15 -> rating12To15Color
        age in 7..11 -> rating7To11Color
        else -> ratingDefaultColor
    }
    // Flag is true for 18 and above, 16 to 17 and 0 to 6, and false for 7 to 15 and negatives.
    val useDarkText = when {
        age >= 18 -> true
        age in 16..17 -> true
        age in 0..6 -> true
        else -> false
    }

    // For example, age 14 gives rating12To15Color with ratingDarkTextColor, and age 17 gives
    // rating16To17Color with ratingLightTextColor.
    val textColor = if (useDarkText) ratingLightTextColor else ratingDarkTextColor

    if (age > 0) {
        // For example, age 1 shows "TP" and age 16 shows "16+".
        val ratingText = if (age == 1) "TP" else "$age+"

        Box(
            modifier = Modifier
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .padding(horizontal = 3.dp, vertical = 0.dp)
        ) {
            Text(
                text = ratingText,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                letterSpacing = 1.sp,
                color = textColor,
                lineHeight = 18.sp,
            )
        }
    }
}

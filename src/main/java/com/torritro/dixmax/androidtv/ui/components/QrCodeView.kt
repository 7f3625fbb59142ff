/*
 * Turns a string into a QR code image and shows it as a fixed 250.dp square with rounded corners.
 * The bitmap comes from generateQrCode and is remembered per text, so it is built again only when
 * the text changes.
 */
package com.torritro.dixmax.androidtv.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torritro.dixmax.androidtv.R
import com.torritro.dixmax.androidtv.core.helpers.generateQrCode

@Composable
fun QrCodeView(text: String) {
    val qrCodeBitmap = remember(text) { generateQrCode(text) }
    // Converted on each recomposition; the painter below is reused only while this value stays the
    // same key.
    val imageBitmap = qrCodeBitmap.asImageBitmap()

    Image(
        painter = remember(imageBitmap) { BitmapPainter(imageBitmap) }, // Memoriza el painter
        contentDescription = stringResource(R.string.qr_code),
        modifier = Modifier
            .size(250.dp)
            .clip(RoundedCornerShape(10.dp)),
    )
}

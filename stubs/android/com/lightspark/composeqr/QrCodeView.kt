// Stand-in for the composeqr library (com.lightspark:compose-qr-code), which no registry serves in
// a usable form: encodes the data with ZXing (served) and draws the modules on a Compose canvas,
// with optional content in the middle.
package com.lightspark.composeqr

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

/** Turns text into a QR module matrix (1 = dark module). */
interface QrEncoder {
    fun encode(qrData: String): ByteMatrix
}

/** The default encoder: UTF-8, error correction level M. */
class ZxingQrEncoder : QrEncoder {
    override fun encode(qrData: String): ByteMatrix =
        Encoder.encode(qrData, ErrorCorrectionLevel.M, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")).matrix
}

enum class DotShape { Square, Circle }

data class QrCodeColors(val background: Color = Color.White, val foreground: Color = Color.Black)

@Composable
fun QrCodeView(
    data: String,
    modifier: Modifier = Modifier,
    colors: QrCodeColors = QrCodeColors(),
    dotShape: DotShape = DotShape.Square,
    encoder: QrEncoder = ZxingQrEncoder(),
    overlayContent: (@Composable () -> Unit)? = null,
) {
    val matrix = remember(data, encoder) { encoder.encode(data) }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawRect(colors.background)
            val cell = minOf(size.width / matrix.width, size.height / matrix.height)
            val left = (size.width - cell * matrix.width) / 2
            val top = (size.height - cell * matrix.height) / 2
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                if (matrix.get(x, y).toInt() != 1) continue
                val origin = Offset(left + x * cell, top + y * cell)
                when (dotShape) {
                    DotShape.Square -> drawRect(colors.foreground, origin, Size(cell, cell))
                    DotShape.Circle -> drawCircle(colors.foreground, cell / 2, origin + Offset(cell / 2, cell / 2))
                }
            }
        }
        if (overlayContent != null) {
            // The middle fifth of the code; the error correction of the encoder decides whether the
            // covered modules can still be read.
            Box(modifier = Modifier.fillMaxWidth(0.2f).aspectRatio(1f), contentAlignment = Alignment.Center) { overlayContent() }
        }
    }
}

/*
 * Builds a Compose screen that renders a string as a QR code image and shows a caption beneath it.
 * When the composable enters composition, and whenever `content` changes, a coroutine encodes the
 * string with ZXing into a bitmap sized from dp to device pixels. It then stores the bitmap in
 * Compose state and hands it to `onQrCodeCreated`. Two state values pick what the framed box
 * shows: a generating message, the image, or an error message.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun WifiQrCode(
    content: String,
    onQrCodeCreated: (Bitmap) -> Unit = { }
) {
    // Stays null until generation succeeds, so after loading ends a null value means generation
    // failed.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    var isGeneratingQrCode by remember { mutableStateOf(true) }

    val density = LocalDensity.current

    // Keyed on `content`: a new string cancels the running block and starts again. The two state
    // values are not reset, so the previous result stays visible until the new one arrives.
    LaunchedEffect(content) {
        try {
            val generatedBitmap = withContext(Dispatchers.IO) {
                // The density is read during composition and captured here, because the bitmap
                // must be sized in pixels.
                createQrCodeBitmap(content, WifiQrCodeFragment.QR_CODE_SIZE_DP.value, density.density)
            }
            bitmap = generatedBitmap
            // Runs only when generation succeeds, after the bitmap has been stored in state.
            onQrCodeCreated(generatedBitmap)
       } catch (e: CancellationException) {
            // Rethrown so that cancellation from a content change or from leaving composition
            // still ends the coroutine; otherwise the general catch below would swallow it.
            throw e
        } catch (e: Exception) {
            Log.e("WifiQrCode", "Error generating Wifi QR code: ", e)
        } finally {
            // Runs on success, failure and cancellation alike, so the loading message never stays
            // on after the block ends.
            isGeneratingQrCode = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = with(KeeperPadding) { MaterialTheme.padding }.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(50.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .clip(MaterialTheme.shapes.medium)
                    .background(Color.White)
                    .border(1.dp, MaterialTheme.colorScheme.outline, MaterialTheme.shapes.medium)
                    .padding(3.dp),
                contentAlignment = Alignment.Center
            ) {
                if (isGeneratingQrCode) {
                    Box(modifier = Modifier.size(264.dp), contentAlignment = Alignment.Center) {
                        Text(text = "Generating Wifi QR Code", style = MaterialTheme.typography.bodyLarge)
                    }
                } else if (bitmap != null) {
                    // Delegated state can't be smart-cast, hence `!!`; this branch is only reached
                    // after the null check above.
                    Image(
                        bitmap = bitmap!!.asImageBitmap(),
                        contentDescription = "Wifi QR Code",
                        modifier = Modifier.size(264.dp)
                    )
                } else {
                    Box(modifier = Modifier.size(264.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = "Failed to generate Wifi QR Code",
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        }

        Text(
            text = stringResource(R.string.qr_code_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 80.dp),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

private suspend fun createQrCodeBitmap(
    content: String,
    sizeDp: Float,
    density: Float,
    lightColor: Int = android.graphics.Color.WHITE,
    darkColor: Int = android.graphics.Color.BLACK
): Bitmap = withContext(Dispatchers.Default) {
    val writer = QRCodeWriter()
    // The fraction is truncated, e.g. 100 dp at density 2.625 gives 262.5, which becomes 262 px.
    val sizePx = (sizeDp * density).toInt() // Convert dp to pixels

    // Asks for a square matrix of exactly `sizePx` on each side; an encoding failure throws here
    // and reaches the caller's catch.
    val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx)

    // RGB_565 has no alpha channel, which is enough for two opaque colors and uses half the memory
    // of ARGB_8888.
    val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.RGB_565)
    for (x in 0 until sizePx) {
        for (y in 0 until sizePx) {
            // Set matrix cells become dark modules and clear cells become the light background.
            bitmap.setPixel(x, y, if (bitMatrix[x, y]) darkColor else lightColor)
        }
    }

    bitmap
}

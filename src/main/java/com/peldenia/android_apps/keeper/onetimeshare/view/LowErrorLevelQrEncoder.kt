/*
 * Encodes text into a QR module matrix for the compose QR library, using UTF-8 and the lowest
 * error-correction level, which needs fewer modules for the same data.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder
import com.lightspark.composeqr.QrEncoder

class LowErrorLevelQrEncoder : QrEncoder {
    override fun encode(qrData: String): ByteMatrix {
        val qrCode = Encoder.encode(qrData, ErrorCorrectionLevel.L, mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L))
        return qrCode.matrix
    }
}

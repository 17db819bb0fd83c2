/*
 * Fetches a server-rendered QR code for an authenticator secret and decodes it into a bitmap. The
 * email and secret are packed into a JSON object. That object is serialized into a single "data"
 * parameter and sent as a binary GET to the host's qr path.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil

import javax.inject.Inject

import org.json.JSONObject

internal class TwoFactorQrCodeDownloader @Inject constructor(
    private val httpClientUtil: HttpClientUtil,
    private val hostProvider: HostProvider,
) {

    /**
     * Returns null when the response body is null or empty. BitmapFactory.decodeByteArray also
     * returns null when the bytes are not a decodable image.
     */
    fun downloadQrCode(secretKey: String, emailAddress: String): Bitmap? {
        val updatedParams = mapOf("data" to qrCodeParams(secretKey, emailAddress).toString())
        val binaryApiResponse = httpClientUtil.getBinary(qrCodePath(), updatedParams, null)
        val qrCodeBinary = binaryApiResponse.response
        return if (qrCodeBinary?.isNotEmpty() == true) {
            BitmapFactory.decodeByteArray(
                qrCodeBinary,
                0,
                qrCodeBinary.size,
                null,
            )
        } else {
            null
        }
    }

    private fun qrCodeParams(secretKey: String, emailAddress: String): JSONObject {
        return JSONObject().apply {
            put(USERNAME, emailAddress)
            put(SECRET, secretKey)
        }
    }

    /**
     * The fixed qr path is appended to whatever base the host provider returns.
     */
    private fun qrCodePath(): String = "${hostProvider.veltaLix()}/api/qr/"

    companion object {
        private const val USERNAME = "username"
        private const val SECRET = "secret"
    }
}

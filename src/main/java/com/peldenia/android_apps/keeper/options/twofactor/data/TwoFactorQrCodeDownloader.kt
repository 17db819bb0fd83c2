/*
 * Fetches a QR code image from the server for two-factor setup. The email and the secret are
 * packed into a JSON object and sent as a single "data" parameter to the QR path under the host
 * from HostProvider. The returned bytes are decoded into a Bitmap.
 */
package com.peldenia.android_apps.keeper.options.twofactor.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil

import org.json.JSONObject

class TwoFactorQrCodeDownloader(
    private val httpClientUtil: HttpClientUtil,
    private val hostProvider: HostProvider = HostProvider.get()
) {

    /**
     * Returns null when the response body is null or empty, and BitmapFactory also yields null
     * when the bytes are not a decodable image.
     */
    fun downloadQrCode(secretKey: String, emailAddress: String): Bitmap? {
        val params = mapOf("data" to qrCodeParams(secretKey, emailAddress).toString())
        val response = httpClientUtil.getBinary(qrCodePath(), params, null)
        val body = response.response
        return if (body != null && body.isNotEmpty()) {
            BitmapFactory.decodeByteArray(body, 0, body.size, null)
        } else {
            null
        }
    }

    private fun qrCodeParams(secretKey: String, emailAddress: String) = JSONObject().apply {
        put(USERNAME, emailAddress)
        put(SECRET, secretKey)
    }

    private fun qrCodePath() = "${hostProvider.veltaLix()}/api/qr/"

    companion object {
        private const val USERNAME = "username"
        private const val SECRET = "secret"
    }
}

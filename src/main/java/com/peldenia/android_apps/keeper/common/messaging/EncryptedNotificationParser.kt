/*
 * Turns an encrypted SNS push payload into a Bundle. The payload is base64url-decoded, decrypted
 * with a GCMEncrypter built from the current transmission key, and parsed as a Push.SnsMessage.
 * The JSON body is then unpacked key by key. Blank input, a missing key or any failure yields an
 * empty Bundle rather than an exception.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.content.Context
import android.os.Bundle
import android.util.Base64
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.veltalix.proto.Push
import org.json.JSONObject

/**
 * Parses encrypted SNS push notification payloads
 */
class EncryptedNotificationParser(
        private val transmissionKeyHelper: MessagingTransmissionKeyHelper
) {

    fun parseSnsPayload(encryptedPayload: String): Bundle {
        if (encryptedPayload.isBlank()) {
            return Bundle()
        }

        // Without a transmission key nothing can be decrypted, so an empty Bundle is returned
        // before any decoding.
        val decrypter = getDecrypter() ?: return Bundle()

        return try {
            val decryptedMessage = decrypter.decrypt(base64Decode(encryptedPayload))
            val message = Push.SnsMessage.parseFrom(decryptedMessage)
            smsMessageToBundle(message)
        } catch (e: Exception) {
            Bundle()
        }
    }

    private fun smsMessageToBundle(snsMessage: Push.SnsMessage): Bundle {
        val jSMessage = JSONObject(snsMessage.message.toStringUtf8())
        val bundle = Bundle()

        // The GCM value is itself a JSON string whose data field is another JSON string, so the
        // body is parsed three times.
        if (jSMessage.has("GCM")) {
            val gcmList = jSMessage.optString("GCM") ?: return bundle
            val gcmData = JSONObject(gcmList)
            val data = JSONObject(gcmData.optString("data"))

            for (key in data.keys()) {
                when (key) {
                    // The two token keys are stored as decoded bytes; every other key keeps its
                    // string value.
                    Messaging.ENCRYPTED_LOGIN_TOKEN_KEY, Messaging.ENCRYPTED_DEVICE_TOKEN_KEY -> {
                        bundle.putByteArray(key, base64Decode(data.optString(key)))
                    }
                    else -> {
                        bundle.putString(key, data.optString(key) ?: "")
                    }
                }
            }
        }

        return bundle
    }

    private fun base64Decode(base64: String): ByteArray {
        // Uses the URL-safe alphabet with no padding or line breaks, for both the outer payload
        // and the token fields.
        return Base64.decode(base64, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    private fun getDecrypter(): Encrypter? {
        return getTransmissionKey()?.let { GCMEncrypter(it) }
    }

    private fun getTransmissionKey(): ByteArray? {
        return transmissionKeyHelper.transmissionKey
    }

    companion object {

        private const val TAG = "EncryptedNotificationParser"

        fun create(context: Context): EncryptedNotificationParser {
            return EncryptedNotificationParser(MessagingTransmissionKeyHelper.create(context))
        }
    }
}

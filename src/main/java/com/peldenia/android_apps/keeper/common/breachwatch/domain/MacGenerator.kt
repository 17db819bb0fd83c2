/*
 * Computes an HMAC-SHA512 over the input string with "password:" in front of it. The key is the
 * URL-safe Base64 decoding of a constant, and the result is the raw 64-byte MAC. Null is returned
 * if the algorithm or the key is rejected.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class MacGenerator {

    fun generateHash(dataString: String): ByteArray? {
        val pepperByteArray = Base64.decode(PEPPER, Base64.URL_SAFE)

        return try {
            val signingKey = SecretKeySpec(pepperByteArray, HMAC_HASH_FUNCTION)
            val mac = Mac.getInstance(HMAC_HASH_FUNCTION)
            mac.init(signingKey)
            // Kotlin's toByteArray encodes as UTF-8, so for input "abc" the MAC covers the bytes
            // of "password:abc".
            mac.doFinal(("$PASSWORD_PREFIX$dataString").toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            null
        } catch (e: InvalidKeyException) {
            null
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }

    companion object {
        private const val TAG = "MacGenerator"
        private const val PEPPER = "PEPPER_PLACEHOLDER"
        private const val PASSWORD_PREFIX = "password:"
        private const val HMAC_HASH_FUNCTION = "HmacSHA512"
    }

}

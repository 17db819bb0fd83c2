/*
 * Builds a list of TOTP codes that starts now, one every 30 seconds, each made with HmacSHA1, six
 * digits and a 30-second period.
 */
package com.peldenia.android_apps.keeper.otpapi

import java.time.Duration
import java.time.Instant

class WearTotpHelper {

    fun generateCodes(secret: ByteArray, numberOfDigits: Int): List<String> {
        val totpGenerator = TotpGenerator()
        val codes = mutableListOf<String>()
        // numberOfDigits sets how many codes are made, not their length; index 2 uses now plus 60
        // seconds.
        for (index in 0 until numberOfDigits) {
            val instant = Instant.now().plus(Duration.ofSeconds((index * 30L)))
            val code = totpGenerator.computeOtpAt(secret, 30, TotpGenerator.Algorithm.HmacSHA1, 6, instant)
            codes.add(formatCode(code, 6))
        }
        return codes
    }

    fun formatCode(code: Int, digits: Int): String {
        // Zero-pads to the given width, so 4321 with 6 digits becomes "004321".
        return "%0${digits}d".format(code)
    }
}

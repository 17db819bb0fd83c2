/*
 * Computes time-based one-time passwords with the java-otp library and returns them as zero-padded
 * strings. A Base32 secret goes to generateFromBase32, which decodes it and then calls
 * generateCode. Raw key bytes can go straight to generateCode, to computeOtp for the current time,
 * or to computeOtpAt for a given instant. Each computation builds a new generator from the period
 * in seconds, the digit count and the HMAC name. Key or algorithm exceptions return -1 instead of
 * being thrown.
 */
package com.peldenia.android_apps.keeper.otpapi

import com.eatthepath.otp.TimeBasedOneTimePasswordGenerator
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.time.Duration
import java.time.Instant
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.binary.Base32

class TotpGenerator {

    companion object {
        /**
         * Only the exact strings "SHA256" and "SHA512" match; anything else, such as "sha256" or
         * "SHA1", falls back to HmacSHA1.
         */
        fun fromString(algorithm: String): Algorithm {
            return when (algorithm) {
                "SHA256" -> Algorithm.HmacSHA256
                "SHA512" -> Algorithm.HmacSHA512
                else -> Algorithm.HmacSHA1
            }
        }
    }

    /**
     * algorithmName is passed both to the generator as the MAC name and to SecretKeySpec as the
     * key algorithm.
     */
    enum class Algorithm(val algorithmName: String) {
        HmacSHA1("HmacSHA1"), HmacSHA256("HmacSHA256"), HmacSHA512("HmacSHA512")
    }

    fun generateFromBase32(secret: String, period: Int, algorithm: Algorithm, numberOfDigits: Int): String {
        // The Base32 text is decoded into raw key bytes, so both entry points share the same
        // generateCode path.
        val secretBase32 = Base32().decode(secret)
        return generateCode(secretBase32, period, algorithm, numberOfDigits)
    }

    fun generateCode(secret: ByteArray, period: Int, algorithm: Algorithm, numberOfDigits: Int): String {
        val otp = computeOtp(secret, period, algorithm, numberOfDigits)
        return formatCode(otp, numberOfDigits)
    }

    fun computeOtp(secret: ByteArray, period: Int, algorithm: Algorithm, numberOfDigits: Int): Int {
        return try {
            val totpGenerator =
                TimeBasedOneTimePasswordGenerator(Duration.ofSeconds(period.toLong()), numberOfDigits, algorithm.algorithmName)
            // Instant.now() ties the code to the device clock, while computeOtpAt takes the
            // instant as an argument.
            totpGenerator.generateOneTimePassword(SecretKeySpec(secret, algorithm.algorithmName), Instant.now())
        } catch (e: InvalidKeyException) {
            -1
        } catch (e: NoSuchAlgorithmException) {
            -1
        }
    }

    fun computeOtpAt(secret: ByteArray, period: Int, algorithm: Algorithm, numberOfDigits: Int, timestamp: Instant): Int {
        return try {
            val totpGenerator =
                TimeBasedOneTimePasswordGenerator(Duration.ofSeconds(period.toLong()), numberOfDigits, algorithm.algorithmName)
            totpGenerator.generateOneTimePassword(SecretKeySpec(secret, algorithm.algorithmName), timestamp)
        } catch (e: InvalidKeyException) {
            -1
        } catch (e: NoSuchAlgorithmException) {
            -1
        }
    }

    private fun formatCode(input: Int, len: Int): String {
        // Pads with leading zeros to len digits, so 42 with len 6 becomes "000042".
        return String.format("%0${len}d", input)
    }
}

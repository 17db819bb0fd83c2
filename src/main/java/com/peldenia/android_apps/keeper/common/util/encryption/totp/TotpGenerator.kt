/*
 * Computes time-based one-time passwords from a raw secret, a period in seconds, an HMAC choice
 * and a digit count, using the TimeBasedOneTimePasswordGenerator library. getAlgorithm turns a
 * stored algorithm string into the Algorithm enum, and algorithmName turns that enum into the Mac
 * name the library needs. One generateTotp overload uses the current time and the other a given
 * epoch second; both return -1 when key or algorithm setup throws. generateTotpString zero-pads
 * the numeric code to the digit count.
 */
package com.peldenia.android_apps.keeper.common.util.encryption.totp

import com.eatthepath.otp.TimeBasedOneTimePasswordGenerator
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import java.time.Duration
import java.time.Instant

class TotpGenerator @Inject constructor() {
  companion object {
    private const val TAG = "TotpGenerator"

    @JvmStatic
    fun getAlgorithm(algorithm: String) = when (algorithm) {
      "SHA256" -> Algorithm.HmacSHA256
      "SHA512" -> Algorithm.HmacSHA512
      else -> Algorithm.HmacSHA1
    }
  }

  fun generateTotpString(secret: ByteArray, period: Int, algorithm: Algorithm, numberOfDigits: Int): String {
    // Leading zeros are part of the code, so padding is required: digits 6 and code 1234 give
    // "001234".
    return leftPadWithZeros(generateTotp(secret, period, algorithm, numberOfDigits), numberOfDigits)
  }

  private fun leftPadWithZeros(input: Int, len: Int): String {
    return String.format("%0${len}d", input)
  }

  fun generateTotp(secret: ByteArray, period: Int, algorithm: Algorithm, numberOfDigits: Int): Int {
    val algorithmName = algorithmName(algorithm)
    try {
      // A new generator is built on every call, so nothing is shared between calls.
      val totpGenerator = TimeBasedOneTimePasswordGenerator(Duration.ofSeconds(period.toLong()), numberOfDigits, algorithmName)
      // The enum constant names match the Mac names, so algorithm.name labels the key.
      val key = SecretKeySpec(secret, algorithm.name)
      return totpGenerator.generateOneTimePassword(key, Instant.now())
    } catch (e: InvalidKeyException) {
    } catch (e: NoSuchAlgorithmException) {
    }
    return -1
  }

  /**
   * Uses the given epoch second instead of the clock, so the same inputs always give the same
   * code.
   */
  fun generateTotp(secret: ByteArray, period: Int, algorithm: Algorithm, numberOfDigits: Int, epochSeconds: Long): Int {
    val algorithmName = algorithmName(algorithm)
    try {
      val totpGenerator = TimeBasedOneTimePasswordGenerator(Duration.ofSeconds(period.toLong()), numberOfDigits, algorithmName)
      val key = SecretKeySpec(secret, algorithm.name)
      return totpGenerator.generateOneTimePassword(key, Instant.ofEpochSecond(epochSeconds))
    } catch (e: InvalidKeyException) {
    } catch (e: NoSuchAlgorithmException) {
    }
    return -1
  }

  /**
   * The when is exhaustive, so a new Algorithm constant will not compile until it is mapped here.
   */
  private fun algorithmName(algorithm: Algorithm) = when (algorithm) {
    Algorithm.HmacSHA1 -> "HmacSHA1"
    Algorithm.HmacSHA256 -> "HmacSHA256"
    Algorithm.HmacSHA512 -> "HmacSHA512"
  }

  enum class Algorithm {
    HmacSHA1,
    HmacSHA256,
    HmacSHA512
  }
}

/*
 * Parses otpauth TOTP URIs into a sealed result type, and keeps no state between calls. The string
 * entry point finds the first "otpauth" in the text, ignoring case, and drops anything before it.
 * It parses the rest with android.net.Uri and hands that to the Uri overload. The overload checks
 * the scheme and host, then reads secret, digits, algorithm and period from the query, using the
 * defaults 6, SHA1 and 30. It returns Success only when a non-blank secret is present.
 */
package com.peldenia.android_apps.keeper.common.totp

import android.net.Uri
import javax.inject.Inject

class OtpUriParser @Inject constructor() {
    fun parse(uri: String): OtpUriParserResult {
        if (uri.isBlank()) {
            return OtpUriParserResult.InvalidProtocol
        }
        val otpUriIdx = uri.indexOf(
            string = "otpauth",
            ignoreCase = true
        )
        if (otpUriIdx < 0) {
            return OtpUriParserResult.InvalidProtocol
        }
        val otpUri = uri.substring(otpUriIdx)
        return toUri(otpUri)
            ?.let(::parse)
            ?: OtpUriParserResult.InvalidProtocol
    }

    private fun toUri(uri: String): Uri? {
        return try {
            Uri.parse(uri)
        } catch (_: Exception) {
            null
        }
    }

    fun parse(uri: Uri): OtpUriParserResult {
        if (uri.scheme?.lowercase() != TOTP_SCHEME) {
            return OtpUriParserResult.InvalidProtocol
        }
        if (uri.host?.lowercase() != TOTP_HOST) {
            return OtpUriParserResult.InvalidOtpType
        }
        var secret: String? = null
        var digits: Int = defaultDigits
        var algorithm: String = defaultAlgorithm
        var period: Int = defaultPeriod

        val label = parseLabel(uri.pathSegments)

        // Names are matched ignoring case, but each lookup uses the name exactly as spelled. If
        // "secret" and "SECRET" both appear, the one iterated last wins.
        uri.queryParameterNames.forEach { q ->
            when (q.lowercase()) {
                SECRET_PARAMETER -> {
                    secret = uri.getQueryParameter(q)
                }
                DIGITS_PARAMETER -> {
                    digits = parseDigits(uri.getQueryParameter(q))
                }
                ALGORITHM_PARAMETER -> {
                    algorithm = parseAlgorithm(uri.getQueryParameter(q))
                }
                PERIOD_PARAMETER -> {
                    period = parsePeriod(uri.getQueryParameter(q))
                }
            }
        }

        val currentSecret = secret
        return when {
            // A blank secret counts as missing, and the other values pass through as parsed,
            // without range checks.
            currentSecret == null || currentSecret.isBlank() -> OtpUriParserResult.MissingSecret
            else -> OtpUriParserResult.Success(
                secret = currentSecret,
                label = label,
                digits = digits,
                algorithm = algorithm,
                period = period,
                data = uri.toString(),
            )
        }
    }

    private fun parseLabel(pathSegments: List<String>): String {
        // Path should contain only one element, usually `issuer:account`
        return pathSegments.firstOrNull()?.let {
            if (it.isBlank()) {
                ""
            } else {
                it
            }
        } ?: ""
    }

    /**
     * Null, blank or non-integer text falls back to defaultDigits, so "8" gives 8 and "eight"
     * gives 6. The return inside let leaves the whole function.
     */
    private fun parseDigits(digits: String?): Int {
        return digits?.let {
            if (it.isBlank()) {
                return defaultDigits
            }

            try {
                it.toInt()
            } catch (_: Exception) {
                return defaultDigits
            }
        } ?: defaultDigits
    }

    /**
     * A non-blank value is kept as given, with no case change or check against known algorithms.
     */
    private fun parseAlgorithm(algorithm: String?): String {
        return algorithm?.let { if (it.isBlank()) defaultAlgorithm else it } ?: defaultAlgorithm
    }

    /**
     * Works the same way as parseDigits: "60" gives 60, while null, blank or "abc" give 30.
     */
    private fun parsePeriod(period: String?): Int {
        return period?.let {
            if (it.isBlank()) {
                return defaultPeriod
            }

            try {
                it.toInt()
            } catch (_: Exception) {
                return defaultPeriod
            }
        } ?: defaultPeriod
    }

    sealed class OtpUriParserResult {
        data object InvalidData : OtpUriParserResult()
        data object InvalidProtocol : OtpUriParserResult()
        data object InvalidOtpType : OtpUriParserResult()
        data object MissingSecret : OtpUriParserResult()
        data class Success(
            val secret: String,
            val label: String,
            val digits: Int = defaultDigits,
            val algorithm: String = defaultAlgorithm,
            val period: Int = defaultPeriod,
            val data: String
        ) : OtpUriParserResult()
    }

    companion object {
        private const val TOTP_SCHEME = "otpauth"
        private const val TOTP_HOST = "totp"
        private const val SECRET_PARAMETER = "secret"
        private const val DIGITS_PARAMETER = "digits"
        private const val ALGORITHM_PARAMETER = "algorithm"
        private const val PERIOD_PARAMETER = "period"

        const val defaultDigits = 6
        const val defaultAlgorithm = "SHA1"
        const val defaultPeriod = 30
    }
}

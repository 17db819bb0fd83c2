/*
 * Turns an otpauth URI, given as text or as a Uri, into a sealed result: either Success with the
 * secret, label, digits, algorithm, period and full URI text, or a failure case. parseUriString
 * drops any text before "otpauth", parses the rest and hands it to parseUri. parseUri checks the
 * scheme and host, reads the query keys and uses the helper methods. Each helper falls back to a
 * default when its input is blank or not a number.
 */
package com.peldenia.android_apps.keeper.otpapi

import android.net.Uri

class OtpUriParser {

    sealed class OtpUriParserResult {
        data class Success(
            val secret: String,
            val label: String,
            val digits: Int,
            val algorithm: String,
            val period: Int,
            val data: String
        ) : OtpUriParserResult()
        data object InvalidProtocol : OtpUriParserResult()
        data object InvalidOtpType : OtpUriParserResult()
        data object InvalidData : OtpUriParserResult()
        data object MissingSecret : OtpUriParserResult()
    }

    fun parseUriString(otpUri: String): OtpUriParserResult {
        if (otpUri.isBlank()) return OtpUriParserResult.InvalidProtocol
        // Case-insensitive, and uses the first match, so any text before the first "otpauth" is
        // dropped.
        val hotpKeywordIndex = otpUri.indexOf("otpauth", ignoreCase = true)

        return if (hotpKeywordIndex >= 0) {
            safeParseUri(otpUri.substring(hotpKeywordIndex))
                ?.let { parseUri(it) }
                ?: OtpUriParserResult.InvalidProtocol
        } else {
            OtpUriParserResult.InvalidProtocol
        }
    }

    fun parseUri(otpUri: Uri): OtpUriParserResult {
        // The scheme is lowercased first, so "OTPAUTH" passes; a null scheme gives
        // InvalidProtocol.
        if (otpUri.scheme?.lowercase() != "otpauth") {
            return OtpUriParserResult.InvalidProtocol
        }

        // Only "totp" is accepted, so a host such as "hotp" gives InvalidOtpType.
        if (otpUri.host?.lowercase() != "totp") {
            return OtpUriParserResult.InvalidOtpType
        }

        val label = firstPathSegment(otpUri.pathSegments)
        var digits = DEFAULT_DIGITS
        var algorithm = DEFAULT_ALGORITHM
        var period = DEFAULT_PERIOD
        var secret: String? = null

        // Keys are matched after lowercasing, so "Secret" and "SECRET" both set the secret; when
        // both appear, the name read later wins.
        for (criterion in otpUri.queryParameterNames) {
            when (criterion.lowercase()) {
                "period" -> period = parsePeriod(otpUri.getQueryParameter(criterion))
                "digits" -> digits = parseDigits(otpUri.getQueryParameter(criterion))
                "secret" -> secret = otpUri.getQueryParameter(criterion)
                "algorithm" -> algorithm = parseAlgorithm(otpUri.getQueryParameter(criterion))
            }
        }

        // A blank value such as "secret=" counts as missing, the same as having no key.
        if (secret == null || secret.isNullOrBlank()) {
            return OtpUriParserResult.MissingSecret
        }

        // data keeps the whole URI text, query included, as returned by Uri.toString.
        return OtpUriParserResult.Success(
            data = otpUri.toString(),
            digits = digits,
            algorithm = algorithm,
            period = period,
            label = label,
            secret = secret
        )
    }


    /**
     * Non-numeric text falls back to the default, so "six" gives 6; no range check is made, so "0"
     * is returned as 0.
     */
    fun parseDigits(rawDigits: String?): Int {
        return if (rawDigits.isNullOrBlank()) DEFAULT_DIGITS
        else try {
            rawDigits.toInt()
        } catch (e: Exception) {
            DEFAULT_DIGITS
        }
    }


    /**
     * Non-numeric text falls back to the default, so "abc" gives 30; any number that parses, even
     * "-5", is returned as it is.
     */
    fun parsePeriod(rawPeriod: String?) : Int {
        return if (rawPeriod.isNullOrBlank()) DEFAULT_PERIOD
        else try {
            rawPeriod.toInt()
        } catch (e: Exception) {
            DEFAULT_PERIOD
        }
    }

    /**
     * An empty path, or a blank first segment, gives the empty default label.
     */
    fun firstPathSegment(pathSegments: List<String?>): String {
        return pathSegments.firstOrNull()
            ?.takeIf { !it.isNullOrBlank() }
            ?: DEFAULT_OTP_LABEL
    }


    fun parseAlgorithm(algorithm: String?): String {
        return if (algorithm.isNullOrBlank()) DEFAULT_ALGORITHM else algorithm
    }

    /**
     * Any exception becomes null, and parseUriString reports that null as InvalidProtocol.
     */
    fun safeParseUri(uriString: String): Uri? {
        return try {
            Uri.parse(uriString)
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        const val DEFAULT_DIGITS = 6
        const val DEFAULT_ALGORITHM = "SHA1"
        const val DEFAULT_PERIOD = 30
        const val DEFAULT_OTP_LABEL = ""
    }
}

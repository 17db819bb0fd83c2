/*
 * Splits a TOTP string into two halves.
 */
package com.peldenia.android_apps.keeper.otpapi

class TotpFormatter {

    fun splitInHalf(totp: String): Pair<String, String> {
        // With an odd length the second half gets the extra character: "12345" gives "12" and
        // "345".
        val firstHalf = totp.substring(0, endIndex = totp.length / 2)
        val secondHalf = totp.substring(startIndex = totp.length / 2, endIndex = totp.length)
        return Pair(firstHalf, secondHalf)
    }

}

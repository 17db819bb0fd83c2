/*
 * Formats a code for display. formatTotp splits an even-length, non-blank string into
 * space-separated halves ("123456" becomes "123 456") and returns other input unchanged. halveTotp
 * puts the shorter half first on odd lengths ("12345" gives "12" and "345").
 */
package com.peldenia.android_apps.keeper.common.totp

class TotpFormatter() {

    fun formatTotp(input : String?): String? =
        when {
            input != null && input.length % 2 == 0 && input.isNotBlank() -> String.format(
                "%s %s",
                input.substring(0, (input.length / 2)),
                input.substring(input.length / 2),
            )
            else -> input
        }

    fun halveTotp(input: String?): Pair<String, String>? {
        if (input == null){
            return null
        }
        val first = input.substring(0, (input.length / 2))
        val last = input.substring((input.length / 2), input.length)
        return Pair(first, last)
    }
}

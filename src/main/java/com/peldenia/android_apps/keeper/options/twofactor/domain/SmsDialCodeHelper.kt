/*
 * Picks a DialCode for the device's current location, starting from the dial-code string the
 * provider reports.
 */
package com.peldenia.android_apps.keeper.options.twofactor.domain

import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCode
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByDialCode
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.unitedStatesDialCode
import com.peldenia.android_apps.keeper.common.util.Utils

internal class SmsDialCodeHelper(private val dialCodeProvider: DialCodeProvider) {
    /**
     * Returns null when the provider gives null or when the string, with "+" removed, is not
     * numeric. A numeric code missing from the map falls back to unitedStatesDialCode. Example:
     * "+7" becomes 7 and yields the first DialCode listed under 7.
     */
    fun getDialCodeForCurrentLocation(): DialCode? {
        var dialCode: DialCode? = null
        val currentDialCodeStr = dialCodeProvider.getDialCode()
        if (currentDialCodeStr != null) {
            with(currentDialCodeStr.replace("+", "")) {
                dialCode = when {
                    Utils.isNumeric(this) -> toInt().let { intDialCode ->
                        (dialCodeMapByDialCode[intDialCode]?.firstOrNull() ?: unitedStatesDialCode)
                    }
                    else -> null
                }
            }
        }
        return dialCode
    }

    companion object {
        private val TAG = SmsDialCodeHelper::class.java.simpleName
    }
}

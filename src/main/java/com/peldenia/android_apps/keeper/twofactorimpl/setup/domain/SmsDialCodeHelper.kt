/*
 * Maps the provider's locale-based dial code string onto a known DialCode entry. It returns null
 * when there is no code or the code is not numeric.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCode
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByDialCode
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.unitedStatesDialCode
import com.peldenia.android_apps.keeper.utils.StringUtil

import javax.inject.Inject

internal class SmsDialCodeHelper @Inject constructor(
    private val dialCodeProvider: DialCodeProvider,
) {
    fun getDialCodeForCurrentLocation(): DialCode? {
        // Returns null right away when the provider has no code.
        val localeBasedDialCode = dialCodeProvider.dialCode ?: return null

        // Strips the plus sign before parsing: "+44" becomes "44", then 44, which is looked up in
        // dialCodeMapByDialCode.
        val cleanedCountryCode = localeBasedDialCode.replace("+", "")

        return if (StringUtil.isNumeric(cleanedCountryCode)) {
            val dialCode = cleanedCountryCode.toInt()
            // A numeric code with no map entry falls back to the United States. When several
            // entries share a code, the first one wins.
            dialCodeMapByDialCode[dialCode]?.firstOrNull() ?: unitedStatesDialCode
        } else {
            null
        }
    }

    companion object {
        private const val TAG = "SmsDialCodeHelper"
    }
}

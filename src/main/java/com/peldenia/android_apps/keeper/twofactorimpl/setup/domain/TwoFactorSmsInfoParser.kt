/*
 * Builds TwoFactorSmsInfo from a TwoFactorStatus, parsing only an enabled SMS status and returning
 * twoFactorSmsInfoNone otherwise. PhoneUtil splits the stored number into a national number and a
 * country dial code. The dial code is then looked up in dialCodeMapByDialCode and turned into a
 * localized label through resourceProvider.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByDialCode
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.unitedStatesDialCode
import com.peldenia.android_apps.keeper.common.util.PhoneUtil
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorStatus

import javax.inject.Inject

class TwoFactorSmsInfoParser @Inject constructor(private val resourceProvider: ResourceProvider) {

    companion object {
        private val TAG = "TwoFactorSmsInfoParser"
    }

    fun getTwoFactorSmsInfo(twoFactorStatus: TwoFactorStatus): TwoFactorSmsInfo =
        if (twoFactorStatus.isTwoFactorEnabled() && twoFactorStatus.isSms()) {
            getTwoFactorSmsInfo(twoFactorStatus.channelValue)
        } else {
            TwoFactorSmsInfo.twoFactorSmsInfoNone
        }

    private fun getTwoFactorSmsInfo(phoneNumber: String): TwoFactorSmsInfo {
        val number = PhoneUtil.parsePhoneNumberWithCountryCode(phoneNumber)
        // An unparseable number is kept verbatim, with no dial code and an empty label.
        if (number == null) {
            return TwoFactorSmsInfo(phoneNumber, TwoFactorSmsInfo.NO_COUNTRY_DIAL_CODE, "")
        }

        // A parsed number without a country code gets -1, which then falls through to the default
        // label below.
        val dialCode = if (number.hasCountryCode()) {
            number.countryCode
        } else {
            TwoFactorSmsInfo.NO_COUNTRY_DIAL_CODE
        }

        val displayText = countryDisplayTextForCountryCode(dialCode)
        // The national number replaces the raw input, so the dial code is no longer part of
        // phoneNumber.
        return TwoFactorSmsInfo(number.nationalNumber.toString(), dialCode, displayText)
    }

    /**
     * When several entries share a dial code, the first one's label is used. An unknown code,
     * including -1, yields the label of unitedStatesDialCode.
     */
    private fun countryDisplayTextForCountryCode(countryDialCode: Int): String {
        val dialCodeList = dialCodeMapByDialCode[countryDialCode]
        val defaultDialCode = dialCodeList?.firstOrNull() ?: unitedStatesDialCode
        return resourceProvider.getString(defaultDialCode.translationKey)
    }
}

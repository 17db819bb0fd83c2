/*
 * Turns a two-factor status into SMS display data. Only an enabled SMS channel's value is parsed;
 * any other status yields the empty instance. A parsed number is split into national digits and
 * dial code, and the dial code is turned into a translated country name through the resource
 * provider.
 */
package com.peldenia.android_apps.keeper.options.twofactor.domain

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByDialCode
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.unitedStatesDialCode
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorStatus
import com.peldenia.android_apps.keeper.util.PhoneUtil

class TwoFactorSmsInfoParser(private val resourceProvider: ResourceProvider) {

    fun getTwoFactorSmsInfo(twoFactorStatus: TwoFactorStatus): TwoFactorSmsInfo {
        return if (twoFactorStatus.isTwoFactorEnabled() && twoFactorStatus.isSms()) {
            getTwoFactorSmsInfo(twoFactorStatus.getChannelValue())
        } else {
            TwoFactorSmsInfo.TwoFactorSmsInfoNone
        }
    }

    private fun getTwoFactorSmsInfo(phoneNumber: String): TwoFactorSmsInfo {
        val number = PhoneUtil.parsePhoneNumberWithCountryCode(phoneNumber)

        return if (number != null) {
            // A number without a country code keeps the -1 sentinel as its dial code.
            val countryCode = if (number.hasCountryCode()) number.countryCode else TwoFactorSmsInfo.NO_COUNTRY_DIAL_CODE
            val countryDisplayText = countryDisplayTextForCountryCode(countryCode)

            TwoFactorSmsInfo(
                number.nationalNumber.toString(),
                countryCode,
                countryDisplayText
            )
        } else {
            // An unparseable value is kept exactly as entered, with no dial code and an empty
            // label.
            TwoFactorSmsInfo(phoneNumber, TwoFactorSmsInfo.NO_COUNTRY_DIAL_CODE, "")
        }
    }

    private fun countryDisplayTextForCountryCode(countryCode: Int): String {
        // When several countries share a dial code, the first one listed supplies the label; a
        // code with no entry falls back to the United States key.
        val dialCode = dialCodeMapByDialCode[countryCode]?.firstOrNull()
        val countryDisplayTranslationKey = dialCode?.translationKey ?: unitedStatesDialCode.translationKey
        return resourceProvider.getString(countryDisplayTranslationKey)
    }
}

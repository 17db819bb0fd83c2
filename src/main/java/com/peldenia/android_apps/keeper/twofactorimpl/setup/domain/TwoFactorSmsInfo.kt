/*
 * Holds an SMS two-factor phone number split into a national number, a dial code and a country
 * label, where -1 marks an absent dial code.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

data class TwoFactorSmsInfo(val phoneNumber: String, val countryDialCode: Int, val countryDisplayText: String) {
    companion object {
        const val NO_COUNTRY_DIAL_CODE = -1

        /**
         * This is the blank value returned for any status that is not an enabled SMS channel.
         */
        val twoFactorSmsInfoNone = TwoFactorSmsInfo("", NO_COUNTRY_DIAL_CODE, "")
    }
}

/*
 * Carries an SMS phone number with its dial code and country label; the shared empty instance
 * means no SMS setup.
 */
package com.peldenia.android_apps.keeper.options.twofactor.domain

data class TwoFactorSmsInfo(val phoneNumber: String, val countryDialCode: Int, val countryDisplayText: String) {

    companion object {
        const val NO_COUNTRY_DIAL_CODE = -1
        val TwoFactorSmsInfoNone = TwoFactorSmsInfo("", NO_COUNTRY_DIAL_CODE, "")
    }
}

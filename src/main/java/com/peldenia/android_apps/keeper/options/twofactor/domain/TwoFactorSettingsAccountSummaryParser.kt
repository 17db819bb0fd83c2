/*
 * Turns an account summary from the server into LatestAccountSummaryData, adding enforcement
 * policy read through EnforcementHelper. The class keeps no state of its own, so the enforcement
 * values are read at each call.
 */
package com.peldenia.android_apps.keeper.options.twofactor.domain

import com.peldenia.android_apps.keeper.common.account.AccountType
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementHelper
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorStatus
import com.veltalix.proto.AccountSummary

class TwoFactorSettingsAccountSummaryParser(private val enforcementHelper: EnforcementHelper) {

    fun parseAccountSummary(summaryElements: AccountSummary.AccountSummaryElements): LatestAccountSummaryData {
        // Two-factor counts as required if either of the two enforcements is true.
        val twoFactorRequired = enforcementHelper.getBoolean(Enforcement.requireTwoFactor) || enforcementHelper.getBoolean(
            Enforcement.twoFactorRequiredSetting
        )
        // The result may be null, since the field it fills in LatestAccountSummaryData is
        // nullable.
        val accountType = AccountType.getAccountType(summaryElements.license.accountType)
        val twoFactorStatus = summaryElements.settings.run { TwoFactorStatus(channel, channelValue) }
        return LatestAccountSummaryData(
            summaryElements,
            twoFactorStatus,
            twoFactorRequired,
            accountType,
            summaryElements.settings.rsaConfigured
        )
    }

}

/*
 * Holds the result of parsing an account summary: the raw summary elements plus the derived
 * two-factor status, whether policy requires two-factor, the nullable account type and whether RSA
 * is configured.
 */
package com.peldenia.android_apps.keeper.options.twofactor.domain

import com.peldenia.android_apps.keeper.common.account.AccountType
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorStatus
import com.veltalix.proto.AccountSummary

data class LatestAccountSummaryData(
    val accountSummaryElements: AccountSummary.AccountSummaryElements,
    val twoFactorStatus: TwoFactorStatus,
    val twoFactorRequired: Boolean,
    val accountType: AccountType?,
    val rsaConfigured: Boolean
) {
    override fun toString(): String {
        return "LatestAccountSummaryData(response==$accountSummaryElements, twoFactorStatus=$twoFactorStatus" +
                ", twoFactorRequired=$twoFactorRequired, accountType=$accountType, rsaConfigured=$rsaConfigured)"
    }
}

/*
 * Chooses which referral flow applies. Enterprise accounts get none, and for all others a
 * supported country gets version 2 while the rest get version 1.
 */
package com.peldenia.android_apps.keeper.referral

import com.peldenia.android_apps.keeper.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck

class ReferralHelper constructor(
        private val accountTypeFacade: AccountTypeFacade,
        emergencyCheck: EmergencyCheck
) {
    /**
     * Read once, at construction, while the account type is checked again on every referralVersion
     * access.
     */
    private val isReferralSupportedCountry = emergencyCheck.isReferralSupportedCountry

    val referralVersion: ReferralVersion
        get() = when {
            accountTypeFacade.isEnterpriseAccount() -> ReferralVersion.NONE
            isReferralSupportedCountry -> ReferralVersion.REFERRAL_V2
            else -> ReferralVersion.REFERRAL_V1
        }

    enum class ReferralVersion {
        NONE,
        REFERRAL_V1,
        REFERRAL_V2
    }
}

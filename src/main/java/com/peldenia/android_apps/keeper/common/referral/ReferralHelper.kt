/*
 * Chooses which referral variant, if any, to offer, based on the downloaded emergency check data
 * and whether the account is an enterprise account.
 */
package com.peldenia.android_apps.keeper.common.referral

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import javax.inject.Inject

class ReferralHelper @Inject constructor(
  private val accountTypeFacade: AccountTypeFacade,
  private val emergencyCheckProvider: EmergencyCheckProvider
){
  /**
   * NONE unless the check data is downloaded and the account is not enterprise; then the country
   * flag decides. Example: downloaded, non-enterprise, unsupported country gives
   * REFERRAL_UNSUPPORTED_COUNTRY.
   */
  fun getReferralType(): ReferralType {
    if (isEmergencyCheckDownloaded() && !accountTypeFacade.isEnterpriseAccount()){
      return if (isReferralSupportedCountry()) ReferralType.REFERRAL_SUPPORTED_COUNTRY else ReferralType.REFERRAL_UNSUPPORTED_COUNTRY
    }

    return ReferralType.NONE
  }

  /**
   * Each helper asks the provider for the check again rather than caching it.
   */
  private fun isReferralSupportedCountry() = emergencyCheckProvider.getEmergencyCheck().isReferralSupportedCountry

  private fun isEmergencyCheckDownloaded() = emergencyCheckProvider.getEmergencyCheck().isDownloaded

  enum class ReferralType {
    NONE,
    REFERRAL_SUPPORTED_COUNTRY,
    REFERRAL_UNSUPPORTED_COUNTRY
  }
}

package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.data.TwoFactorCodesMapper
import com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesResult
import com.peldenia.android_apps.keeper.otpapi.MayUserAddTotpUseCase

class DefaultMayUserAddTotpUseCase(
    private val accountPlan: AccountPlan,
    private val twoFactorCodesMapper: TwoFactorCodesMapper,
    private val recordDaoFacade: RecordDaoFacade,
) : MayUserAddTotpUseCase {
  companion object {
    private const val totpLimit = 2
  }

  override fun mayAddTotp(): Boolean {
    // Expired plans and free trials may add a TOTP only while fewer than totpLimit codes exist
    // across all records. With a limit of 2, a count of 0 or 1 allows it and 2 or more blocks it.
    // Active paid plans are never limited.
    return if (!accountPlan.isSubscriptionActive || accountPlan.isFreeTrial) {
      countTwoFactorCodes() < totpLimit
    } else {
      true
    }
  }

  /**
   * Every call reads all sorted records, so the cost grows with the number of records.
   */
  private fun loadTwoFactorCodesResult(): GetRecordTwoFactorCodesResult {
    val recordsToUse = recordDaoFacade.getRecordsSorted()
    return twoFactorCodesMapper.mapRecordsToResult(recordsToUse)
  }

  private fun countTwoFactorCodes(): Int {
    return loadTwoFactorCodesResult().recordTwoFactorCodes.size
  }
}

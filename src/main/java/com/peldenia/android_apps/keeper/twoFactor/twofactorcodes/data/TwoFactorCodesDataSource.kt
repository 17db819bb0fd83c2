/*
 * Takes the record facade's recordsWithoutDeletions list and runs it through the mapper. Only
 * records that yield a TOTP come back as RecordTotpData.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import javax.inject.Inject

class TwoFactorCodesDataSource @Inject constructor(
    private val recordDaoFacade: RecordDaoFacade,
    private val twoFactorCodesMapper: TwoFactorCodesMapper
) {

    fun getRecordTwoFactors(): List<RecordTotpData> {
        return twoFactorCodesMapper.toRecordTotpData(recordDaoFacade.recordsWithoutDeletions)
    }
}

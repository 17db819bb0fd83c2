/*
 * Implements the domain repository. It takes RecordTotpData from the data source, which has
 * already dropped records without a TOTP, and passes it to the mapper to build the domain result.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data

import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesResult
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.TwoFactorCodesRepository

class TwoFactorCodesRepositoryImpl(
    private val twoFactorCodesDataSource: TwoFactorCodesDataSource,
    private val twoFactorCodesMapper: TwoFactorCodesMapper
) : TwoFactorCodesRepository {

    override fun getTwoFactorCodes(): GetRecordTwoFactorCodesResult {
        return twoFactorCodesMapper.toGetRecordTwoFactorCodesResult(twoFactorCodesDataSource.getRecordTwoFactors())
    }
}

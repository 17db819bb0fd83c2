/*
 * Domain contract that returns the two-factor code entries as one result.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain

interface TwoFactorCodesRepository {
    fun getTwoFactorCodes(): GetRecordTwoFactorCodesResult
}

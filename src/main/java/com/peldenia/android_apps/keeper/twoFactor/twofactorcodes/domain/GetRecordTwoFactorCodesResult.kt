/*
 * Domain result wrapping the list of per-record two-factor code entries.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain

data class GetRecordTwoFactorCodesResult(
    val recordTwoFactorCodes: List<RecordTwoFactorCode>
)

package com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.domain

/**
 * The records that carry a TOTP code, as TwoFactorCodesMapper finds them; may be empty. Order
 * follows the record list it was given.
 */
data class GetRecordTwoFactorCodesResult(
    val recordTwoFactorCodes: List<RecordTwoFactorCode>
)

package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import com.peldenia.android_apps.keeper.common.record.Record

/**
 * The return type is non-null; both implementations return an empty string when there is no code.
 */
interface RecordTotpProvider {

    /**
     * Gets the TOTP (one-time passcode) for the provided
     * record.
     */
    fun getTotp(record: Record): String

}

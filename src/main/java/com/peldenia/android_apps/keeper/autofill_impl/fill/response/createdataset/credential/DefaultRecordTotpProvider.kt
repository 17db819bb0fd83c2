/*
 * Delegates TOTP generation to RecordTotpHelper and turns a null result into an empty string, so
 * callers never receive null.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper

class DefaultRecordTotpProvider(
    private val recordTotpHelper: RecordTotpHelper
) : RecordTotpProvider {

    override fun getTotp(record: Record): String {
        return recordTotpHelper.generateTotp(record) ?: ""
    }

}

/*
 * Supplies a record's TOTP code by delegating to RecordTotpHelper.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper

class StandardRecordTotpProvider(private val helper: RecordTotpHelper) :
    RecordTotpProvider {
    /**
     * A null result from the helper becomes an empty string, so callers never receive null.
     */
    override fun getTotp(record: Record) = helper.generateTotp(record) ?: ""

    override fun toString(): String {
        return StandardRecordTotpProvider::class.java.simpleName
    }
}

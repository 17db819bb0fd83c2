/*
 * Returns an empty TOTP for every record and never inspects it.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import com.peldenia.android_apps.keeper.common.record.Record

class NoOpRecordTotpProvider: RecordTotpProvider {

    override fun getTotp(record: Record): String {
        return ""
    }

}

/*
 * Chooses a record's row icon in the same way as RecordIconHelper. It gives a drawable resource by
 * record kind, and image-loader data that is either a payment card number or a favicon URL. The
 * caller supplies the field utilities, and the empty companion offers no factory.
 */
package com.peldenia.android_apps.keeper.common.row

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.payment.PaymentCardIconFetcherData
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconParams
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

class RecordRowHelper(
    private val fieldUtils: RecordTypeFieldUtils
) {

    /**
     * An unmatched typed-record id gets the CustomTemplate icon. A record that is neither typed
     * nor a PAM configuration gets the generic description icon.
     */
    fun getIconResource(record: Record): Int {
        return if (record.isTypedRecord()) {
            (RecordTypes.StandardTemplates.values().find { it.id == record.getTypedRecord()!!.type }
                ?: RecordTypes.StandardTemplates.CustomTemplate).icon
        } else if (record.isPamConfiguration()) {
            R.drawable.ic_pam_config
        } else {
            R.drawable.ic_description_black_24dp
        }
    }

    /**
     * Any payment card gets card-number data, and every other record falls through to favicon
     * data, even when its URL is empty.
     */
    fun getIconData(record: Record): Any {
        return if (isPaymentCard(record)) {
            PaymentCardIconFetcherData(fieldUtils.getPaymentCardNumber(record.getTypedRecord()!!))
        } else {
            FaviconFetcherData(FaviconParams(getFaviconUrl(record)))
        }
    }

    /**
     * A missing URL or link turns into "" rather than null.
     */
    fun getFaviconUrl(record: Record): String {
        return if (record.isTypedRecord()) {
            fieldUtils.getTypedRecordNativeUrl(record.getTypedRecord()!!)
        } else {
            record.link
        } ?: ""
    }

    /**
     * The typed check guards the !! that follows it.
     */
    fun isPaymentCard(record: Record): Boolean {
        return record.isTypedRecord() && record.getTypedRecord()!!.type == RecordTypes.StandardTemplates.PaymentCard.id
    }

    companion object
}

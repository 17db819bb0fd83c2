/*
 * Decides how a record's row icon is drawn. getIconResource gives a drawable chosen by record
 * kind, and getIconData gives the input for an image loader. For payment cards that input is the
 * card number, and for every other record it is a favicon URL. Typed records are matched against
 * the standard templates, and field values are read through RecordTypeFieldUtils.
 */
package com.peldenia.android_apps.keeper.common.row

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.payment.PaymentCardIconFetcherData
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconParams
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

//TODO: merge with RecordRowHelper, those classes have too much duplicated functionality
class RecordIconHelper(
    private val fieldUtils: RecordTypeFieldUtils
) {

    /**
     * The typed check runs before the PAM check, so a typed record never gets the PAM icon. An
     * unknown type id falls back to the CustomTemplate icon instead of failing.
     */
    fun getIconResource(record: Record): Int {
        return if (record.isTypedRecord()) {
            (RecordTypes.StandardTemplates.entries.find { it.id == record.getTypedRecord()!!.type }
                ?: RecordTypes.StandardTemplates.CustomTemplate).icon
        } else if (record.isPamConfiguration()) {
            R.drawable.ic_pam_config
        } else {
            R.drawable.ic_description_black_24dp
        }
    }

    /**
     * The return type is Any: the caller's image loader tells the card data apart from the favicon
     * data by their types.
     */
    fun getIconData(record: Record): Any {
        return if (isPaymentCard(record)) {
            PaymentCardIconFetcherData(fieldUtils.getPaymentCardNumber(record.getTypedRecord()!!))
        } else {
            FaviconFetcherData(FaviconParams(getFaviconUrl(record)))
        }
    }

    /**
     * A null native URL or null link becomes "", so for example an untyped record with no link
     * yields FaviconParams("").
     */
    fun getFaviconUrl(record: Record): String {
        return if (record.isTypedRecord()) {
            fieldUtils.getTypedRecordNativeUrl(record.getTypedRecord()!!)
        } else {
            record.link
        } ?: ""
    }

    /**
     * The && short-circuits, so getTypedRecord is called only after isTypedRecord returns true.
     */
    fun isPaymentCard(record: Record): Boolean {
        return record.isTypedRecord() && record.getTypedRecord()!!.type == RecordTypes.StandardTemplates.PaymentCard.id
    }

    companion object {
        fun create(): RecordIconHelper {
            return RecordIconHelper(RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance()))
        }

        /**
         * Delegates to create, so each call builds a new helper with its own field utilities, not
         * a shared instance.
         */
        fun getInstance(): RecordIconHelper = create()
    }
}

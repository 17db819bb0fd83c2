/*
 * Picks the icon shown for a record row. applyRecordRowIcon builds a tinted fallback drawable from
 * the record's type and hands it to loadIconInCoil together with fetcher data. The fetcher data is
 * card data for typed payment-card records and favicon data built from the record's URL otherwise.
 */
package com.peldenia.android_apps.keeper.row

import android.content.Context
import android.graphics.drawable.Drawable
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.payment.PaymentCardIconFetcherData
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.favicon.FaviconFetcherData
import com.peldenia.android_apps.keeper.favicon.FaviconParams
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.util.ext.loadIconInCoil
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.google.android.material.imageview.ShapeableImageView

class RecordRowHelper(private val recordTypeFieldUtils: RecordTypeFieldUtils) {

    /**
     * load record icon in row from fetcher data if available, otherwise use record type or default
     * @param context - context
     * @param record - selected record used to fetch favicon data
     * @param iconView - image view to load favicon into
     */
    fun applyRecordRowIcon(context: Context, record: Record, iconView: ShapeableImageView) {
        // The fallback is resolved before loading, so a drawable is ready whatever the fetcher
        // data turns out to be.
        val fallbackIcon = getDefaultRecordRowIcon(context, record)
        iconView.loadIconInCoil(context, getIconFetcherData(record), fallbackIcon)
    }

    private fun getDefaultRecordRowIcon(context: Context, record: Record): Drawable = ResourceUtils.getTintedDrawable(context, getDefaultRecordRowIconResId(record))

    fun getDefaultRecordRowIconResId(record: Record): Int {
        return if (record.isTyped) {
            // If the typed record's type matches no standard template id, template is null and the
            // custom-template icon is used; untyped records always get the description drawable.
            val template = RecordTypes.StandardTemplates.values().firstOrNull { it.id == record.typedRecord!!.type }
            template?.icon ?: RecordTypes.StandardTemplates.CustomTemplate.icon
        } else {
            R.drawable.ic_description_white_24dp
        }
    }

    /**
     * The return type is Any because it is either PaymentCardIconFetcherData or
     * FaviconFetcherData, and the caller must accept both.
     */
    fun getIconFetcherData(record:Record): Any = if (isPaymentCardRecord(record)) {
        // This relies on isPaymentCardRecord having checked isTyped before typedRecord is read.
        val paymentCardNumber = recordTypeFieldUtils.getPaymentCardNumber(record.typedRecord!!)
        PaymentCardIconFetcherData(paymentCardNumber)
    } else {
        FaviconFetcherData(FaviconParams(getRecordUrl(record)))
    }

    private fun isPaymentCardRecord(record: Record) = record.isTyped && (record.typedRecord!!.type == RecordTypes.StandardTemplates.PaymentCard.id)

    /**
     * A null URL from either branch becomes an empty string, so FaviconParams always receives a
     * non-null value.
     */
    private fun getRecordUrl(record: Record) = if (record.isTyped) {
        recordTypeFieldUtils.getTypedRecordNativeUrl(record.typedRecord!!)
    } else {
        record.link
    } ?: ""


}

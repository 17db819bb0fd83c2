/*
 * Converts card expiry dates between UI edit text and the stored form, with FieldDataConverter
 * doing the expansion and shortening.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.ui

import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter

class PaymentCardExpirationDateUiMapper(private val converter: FieldDataConverter) {
    fun toDataDate(uiEditDate: String): String {
        val datePartsSeparator = "/"
        val formatted =
            if (uiEditDate.length <= 2) {
                uiEditDate
            } else {
                // Puts the separator after the first two characters, so "1225" becomes "12/25";
                // input of two or fewer characters passes through unchanged.
                uiEditDate.replaceRange(2, 2, datePartsSeparator)
            }
        return converter.expandExpiryDate(formatted)
    }

    fun toUiDate(dataDate: String): String {
        return converter.shortenExpiryDate(dataDate)
    }

    fun toCompactDate(dataDate: String): String {
        return converter.shortenExpiryDate(dataDate).replace("/", "")
    }
}

/*
 * Checks that a string is an exact MM/dd/yyyy date by parsing it, reformatting it and comparing
 * the round trip, with blank input counted as valid.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.icu.text.DateFormat
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.text.ParseException
import java.util.Locale

class MaterialDateTimeAdjuster() {

    fun isValidDate(date: String, locale: Locale = UserLocale.INSTANCE.locale): Boolean {

        if (date.isBlank()) {
            return true
        }

        val dateFormat =
            DateFormat.getPatternInstance("MM/dd/yyyy", locale)

        var parsedDate: String = ""

        try {
            parsedDate = dateFormat.format(dateFormat.parse(date))
        } catch (e: ParseException) {}

        // Unpadded input such as 1/5/2024 reformats to 01/05/2024 and is rejected, and a failed
        // parse is rejected too.
        return (parsedDate == date)
    }
}

/*
 * Builds a display string of the form "+<country code> <national format>" from region, number and
 * extension fields using libphonenumber. Input is stripped to digits and dots, and a blank region
 * falls back to the locale's country. Anything the library cannot handle comes back as the
 * stripped number.
 */
package com.peldenia.android_apps.keeper.utilsui

import com.peldenia.android_apps.keeper.utils.UserLocale
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import java.util.Locale

class PhoneNumberFormatter {

    fun removeFormatting(phoneNumber: String): String {
        // Keeps only digits and dots, e.g. (650) 253-0000 becomes 6502530000.
        return phoneNumber.replace(NonNumericRegex, "")
    }

    fun formatWithLeadingRegionCode(
        data: PhoneNumberFields,
        fallbackLocale: Locale = UserLocale.INSTANCE.locale
    ): String {
        val (region, rawNumber, ext) = data
        val extension = ext.orEmpty()
        val sanitizedPhoneNumber = removeFormatting(rawNumber)

        if (region.isNullOrBlank() && rawNumber.isBlank() && extension.isBlank()) {
            return ""
        }

        // A null or blank region uses the fallback locale's country, e.g. US for en_US.
        val resolvedRegion = region?.takeUnless(String::isBlank) ?: fallbackLocale.country

        return formatWithRegion(sanitizedPhoneNumber, resolvedRegion, extension)
    }

    private fun formatWithRegion(
        sanitizedPhoneNumber: String,
        region: String,
        phoneExt: String,
    ): String {
        if (region.isBlank() || sanitizedPhoneNumber.isBlank()) return sanitizedPhoneNumber

        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val countryCode = phoneUtil.getCountryCodeForRegion(region)
            // Zero means the library knows no country code for this region, so no prefix is added.
            if (countryCode == 0) return sanitizedPhoneNumber

            // The region lets numbers written without a leading + be parsed, and the extension is
            // set only when one was given.
            val number = phoneUtil.parse(sanitizedPhoneNumber, region).apply {
                if (phoneExt.isNotBlank()) {
                    extension = phoneExt
                }
            }
            // E.g. region US with 6502530000 gives +1 (650) 253-0000.
            val nationalFormat = phoneUtil.format(number, PhoneNumberFormat.NATIONAL)
            "+$countryCode $nationalFormat"
        } catch (_: NumberParseException) {
            sanitizedPhoneNumber
        }
    }

    data class PhoneNumberFields(
        val region: String?,
        val phoneNumber: String,
        val phoneExt: String?
    )

    companion object {
        private val NonNumericRegex = "[^0-9.]".toRegex()
    }
}

package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.content.Context
import android.icu.text.DateFormat
import android.icu.util.TimeZone
import android.view.View
import androidx.databinding.InverseMethod
import com.peldenia.android_apps.keeper.utils.FileUtils
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Converts the data from the state to be displayed in a UI field, and back from the input in the UI
 * field to update state.
 */
object FieldDataConverter {

    /**
     * Converts long time value to [String] formatted for the UI field as MM/yy.
     * Inverse [stringToExpDate]
     * A value of 0 is replaced by an empty string.
     * @return formatted [String]
     */
    @InverseMethod("stringToExpDate")
    @JvmStatic
    fun expDateToString(value: Long): String {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. This pair uses the device time zone and default locale.
        val format = SimpleDateFormat("MM/yy", Locale.getDefault())
        return try {
            // 0 means no date and shows as "". stringToExpDate turns blank input back into 0, so
            // the pair round-trips.
            if (value == 0L) "" else format.format(Date(value))
        } catch (e: ParseException) {
            format.format(Date())
        }
    }

    /**
     * Converts UI field formatted String to long time value.
     * Uses simpleDateFormat to extract date info.
     * Inverse [expDateToString]
     * @return time long value
     */
    @JvmStatic
    fun stringToExpDate(value: String): Long {
        val format = SimpleDateFormat("MM/yy", Locale.getDefault())
        // Blank or unparseable input gives 0, the no-date value. A parsed "MM/yy" becomes midnight
        // on day 1 of that month, so the day and time of the original value are lost.
        return if (value.isBlank()) 0 else try {
            format.parse(value)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }

    /**
     * Flatten list, take first value. Inverse of one item list
     * @return [Long] value
     */
    @InverseMethod("longToList")
    @JvmStatic
    fun getFirstItemAsLong(list: List<Long>): Long {
        // An empty list reads as 0, which the other converters treat as empty.
        return if (list.isEmpty()) 0 else list.first()
    }

    /**
     * Takes value and formats in single item list. Inverse of flatten.
     * @return single item [List]
     */
    @JvmStatic
    fun longToList(value: Long): List<Long> {
        // The list always has exactly one item, so a round trip drops any extra items from the
        // original list.
        val list: MutableList<Long> = mutableListOf()
        list.add(value)
        return list
    }

    /**
     * Change date time long to date string with formatting.
     * Inverse of [stringToDateType]
     * @return formatted date string
     */
    @InverseMethod("stringToDateType")
    @JvmStatic
    fun dateTypeToString(value: Long): String {
        if (value == 0L) {
            return ""
        }
        var returnString = ""
        // The pattern is fixed to MM/dd/yyyy for every locale. The cast is needed to set the time
        // zone; if the cast fails, the result is "".
        val dateFormat = DateFormat.getPatternInstance("MM/dd/yyyy", UserLocale.locale)
            as? android.icu.text.SimpleDateFormat
        // UTC is used for both format and parse. A stored value then shows the same calendar day
        // in every device time zone and parses back to the same number.
        dateFormat?.timeZone = TimeZone.getTimeZone("UTC")
        try {
            returnString = dateFormat?.format(value) ?: ""
        } catch (_: ParseException) { }
        return returnString
    }

    /**
     * Change date time string to long.
     * Inverse of [dateTypeToString]
     * @return time long
     */
    @JvmStatic
    fun stringToDateType(value: String): Long {
        if (value.isBlank()) {
            return 0
        }
        val dateFormat = DateFormat.getPatternInstance("MM/dd/yyyy", UserLocale.locale)
            as? android.icu.text.SimpleDateFormat
        dateFormat?.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            dateFormat?.parse(value)?.time ?: 0
        } catch (ex: ParseException) {
            0
        }
    }

    /**
     * Takes long value of digit and formats to string for field
     * Inverse of [stringToDigit]
     * @return formatted string
     */
    @InverseMethod("stringToDigit")
    @JvmStatic
    fun digitToString(value: Long): String {
        // 0 shows as "" instead of "0". stringToDigit("") returns 0, so the pair round-trips.
        return if (value == 0L) "" else value.toString()
    }

    /**
     * Takes string of digit from field and formats to long
     * Inverse of [digitToString]
     * @return formatted long
     */
    @JvmStatic
    fun stringToDigit(value: String): Long {
        return try {
            // Empty text, non-digit text or values outside the Long range throw
            // NumberFormatException and become 0.
            value.toLong()
        } catch (nfe: NumberFormatException) {
            0
        }
    }

    /**
     * Concatenates the first, middle and last names into one string to be displayed in the
     * name field
     * @return concatenated Full Name
     */
    @JvmStatic
    fun nameToFullName(first: String?, middle: String?, last: String?): String {
        // Both separating spaces are always inserted. Parts are neither trimmed nor skipped, for
        // example ("A", "", "B") gives "A  B".
        return "${first.orEmpty()} ${middle.orEmpty()} ${last.orEmpty()}"
    }

    /**
     * Given a file size as a long, returns a readable string (e.g. 10 KB)
     * @return file size as a readable string
     */
    @JvmStatic
    fun fileSizeToString(size: Long): String {
        return FileUtils.readableFileSize(size)
    }

    /**
     * Checks if the field is empty
     * @return Boolean - True if empty
     */
    @JvmStatic
    fun emptyField(value: String?): Boolean {
        // Whitespace-only text counts as empty.
        return value == null || value.isBlank()
    }

    /**
     * Checks if the field is empty
     * @return Boolean - True if empty
     */
    @JvmStatic
    fun emptyField(value: Long): Boolean {
        // 0 is the no-value marker used across these converters.
        return value == 0L
    }

    /**
     * Returns the [accountType] string unless it is "Other". If [accountType]
     * is "Other", it uses the [otherType] string.
     */
    @JvmStatic
    fun otherAccount(accountType: String, otherType: String): String {
        // This is an exact, case-sensitive comparison with "Other".
        return if (accountType == "Other") {
            otherType
        } else {
            accountType
        }
    }

    /**
     * Change expiration date string "MM/yyyy" to format "MM/yy"
     * @param value Date string in format MM/yyyy
     * @return String date in format MM/yy, if parsing fails it returns original string
     */
    @InverseMethod("revertPaymentCardExpirationFormatting")
    @JvmStatic
    fun formatPaymentCardExpiration(value: String): String {
        // When the input can't be parsed, the original string is returned, so text that is not
        // MM/yyyy passes through unchanged. A four-digit year keeps only its last two digits.
        val inputFormat = SimpleDateFormat("MM/yyyy", UserLocale.locale)
        val outputFormat = SimpleDateFormat("MM/yy", UserLocale.locale)

        try {
            val date = inputFormat.parse(value) ?: return value
            return outputFormat.format(date)
        } catch (e: ParseException) {
            return value
        }
    }

    /**
     * Change expiration date string from "MM/yy" to format "MM/yyyy"
     * @param value Date string in format MM/yy
     * @return String date in format MM/yyyy, if parsing fails it returns original string
     */
    @JvmStatic
    fun revertPaymentCardExpirationFormatting(value: String): String {
        // A two-digit year is expanded using SimpleDateFormat's window, which runs 80 years before
        // to 20 years after the current time.
        val inputFormat = SimpleDateFormat("MM/yy", UserLocale.locale)
        val outputFormat = SimpleDateFormat("MM/yyyy", UserLocale.locale)

        try {
            val date = inputFormat.parse(value) ?: return value
            return outputFormat.format(date)
        } catch (e: ParseException) {
            return value
        }
    }

    /**
     * A missing date, an empty list or 0 shows "-". Only the first value is used, formatted in the
     * device locale and time zone.
     */
    @JvmStatic
    fun timestampToCreated(view: View, dateType: DataDateType?): String {
        var returnString = "-"

        if (dateType == null || dateType.value.isEmpty()) return getCreatedWithReplacement(view.context, returnString)

        val date = dateType.value.first()

        if (date == 0L) {
            return getCreatedWithReplacement(view.context, returnString)
        }

        val format = SimpleDateFormat("MM/dd/yy, h:mm a", Locale.getDefault())

        try {
            returnString = format.format(Date(date))
        } catch (_: ParseException) {
        }

        return getCreatedWithReplacement(view.context, returnString)
    }

    /** The file name's extension in capitals, for the file icon ("PDF" for "run.pdf"); blank without one. */
    @JvmStatic
    fun iconTextFromFilename(fileName: String?): String =
        FileUtils.getExtension(fileName)?.uppercase(Locale.getDefault()).orEmpty()

    /** "Run with: command" under a script file; blank when there is no command. */
    @JvmStatic
    fun runWithCommand(view: View, command: String?): String =
        if (command.isNullOrBlank()) "" else view.context.getString(R.string.run_with_xxx).replace("XXX", command)

    private fun getCreatedWithReplacement(context: Context, replacement: String): String {
        // The resource text must contain the literal "XXX". Every occurrence is replaced, and text
        // without it is returned unchanged.
        return context.getString(R.string.created_date_xxx).replace("XXX", replacement)
    }
}

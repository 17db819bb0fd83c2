/*
 * Turns a millisecond timestamp into a localized "date at time" string for version history. It
 * loads a string resource, replaces XXX with the formatted date and replaces YYY with the clock
 * time. Both public methods share one helper and differ only in which resource they load.
 */
package com.peldenia.android_apps.keeper.versioning

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class VersioningDateFormatter @Inject constructor(private val resourceProvider: ResourceProvider) {

    fun getDateAtTime(time: Long): String = formattedDateAtTime(R.string.date_at_time, time, resourceProvider)

    fun getDeletedDateAtTime(time: Long): String = formattedDateAtTime(R.string.deleted_date_at_time, time, resourceProvider)

    private fun formattedDateAtTime(resId: Int, time: Long, resourceProvider: ResourceProvider): String {
        // Date(Long) takes milliseconds since the epoch. The formatters use the device's default
        // time zone.
        val entryTime = Date(time)
        val locale = UserLocale.INSTANCE.locale
        // New formatters are created on each call because SimpleDateFormat instances are not
        // thread-safe to share.
        val dateFormatter = SimpleDateFormat(FORMAT_DATE, locale)
        val timeFormatter = SimpleDateFormat(FORMAT_TIME, locale)
        // Every occurrence of each placeholder is replaced. A resource without XXX or YYY is
        // returned with that part unchanged.
        return resourceProvider.getString(resId).orEmpty()
            .replace("XXX", dateFormatter.format(entryTime))
            .replace("YYY", timeFormatter.format(entryTime))
    }

    companion object {
        /**
         * MMM gives the abbreviated month name in the user's locale, and d is the unpadded day of
         * month.
         */
        private const val FORMAT_DATE = "MMM d, yyyy"
        /**
         * h is the 12-hour clock hour without padding, and a is the AM/PM marker.
         */
        private const val FORMAT_TIME = "h:mm a"
    }

}

package com.peldenia.android_apps.keeper.deviceapproval.presentation

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.deviceapproval.R
import java.util.Calendar
import java.util.TimeZone

class CopyrightHelper(private val resourceProvider: ResourceProvider) {

    val copyright: String
        get() {
            // The year is read in UTC, so around New Year it can differ from the device's local
            // year.
            val year = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR)
            // Both replacements are case-sensitive and replace every occurrence; text without the
            // placeholders is returned unchanged.
            return getString(R.string.keeper_security_inc)
                .replace("XXX", getString(R.string.copyright_char), ignoreCase = false)
                .replace("YYY", year.toString(), ignoreCase = false)
        }

    private fun getString(@StringRes res: Int): String {
        return resourceProvider.getString(res)
    }
}

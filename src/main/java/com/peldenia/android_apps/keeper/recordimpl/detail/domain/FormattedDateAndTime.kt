/*
 * Holds a date string and a time string that are formatted separately for display.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

data class FormattedDateAndTime(
    val dateString: String,
    val timeString: String,
)

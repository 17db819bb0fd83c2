package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.record.Record

/**
 * Events a shared view model emits for the record-type screens: a save carrying the saved record,
 * a finished BreachWatch scan for a record uid, and a dialog built from string resource ids with
 * optional message text.
 */
sealed class RecordTypeFragmentSharedViewEvent {
    data class RecordSuccessfullySaved(val savedRecord: Record) : RecordTypeFragmentSharedViewEvent()
    data class RecordSuccessfullyBreachWatchScanned(
        val recordUid: String
    ) : RecordTypeFragmentSharedViewEvent()

    data class DialogMessage(
        @StringRes val titleResId: Int,
        val message: String? = null,
        @StringRes val positiveButtonResId: Int
    ) : RecordTypeFragmentSharedViewEvent()
}

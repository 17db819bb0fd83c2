/*
 * Outcomes reported by the share screen, parcelable so they travel in result extras.
 */
package com.peldenia.android_apps.keeper.recordshareapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ShareRecordResult : Parcelable {

    @Parcelize
    data object RecordDeleted : ShareRecordResult()

    @Parcelize
    data object ScreenDismissed : ShareRecordResult()
}

/*
 * A sealed, parcelable set of outcomes the get-started screen returns: open a drive or user folder
 * by uid, completed, or canceled.
 */
package com.peldenia.android_apps.keeper.getstartedapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface GetStartedActivityResult : Parcelable {

    @Parcelize
    data class OpenDriveFolder(val folderUid: String) : GetStartedActivityResult

    @Parcelize
    data class OpenUserFolder(val folderUid: String) : GetStartedActivityResult

    @Parcelize
    data object Completed : GetStartedActivityResult

    @Parcelize
    data object Canceled : GetStartedActivityResult
}

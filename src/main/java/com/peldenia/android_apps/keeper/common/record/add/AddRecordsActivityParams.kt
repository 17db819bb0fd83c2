/*
 * Parcelable launch arguments for the add-records screen: either a target folder (UID may be null)
 * with its type, or a default mode with UIDs to exclude and a flag to exclude share-restricted
 * records.
 */
package com.peldenia.android_apps.keeper.common.record.add

import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import kotlinx.parcelize.Parcelize

sealed class AddRecordsActivityParams : Parcelable {

    @Parcelize
    data class FolderParams(
        val folderUid: String?,
        val folderType: FolderType
    ) : AddRecordsActivityParams(), Parcelable

    @Parcelize
    data class DefaultParams(
        val excludedRecordUids: Set<String> = emptySet(),
        val excludeShareRestrictedRecords: Boolean
    ) : AddRecordsActivityParams(), Parcelable
}

/*
 * Parcelable selection result; its empty default is also what parseResult returns when no
 * selection comes back.
 */
package com.peldenia.android_apps.keeper.common.record.add

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddRecordsActivityResult(
    val selectedRecordUids: Set<String> = emptySet()
) : Parcelable

/*
 * An immutable list item that pairs a shared-folder record with its display text. id defaults to
 * the record's uid, and selected may be null.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo

data class Row(
    val sharedFolderRecord: SharedFolderRecordVo,
    val title: String,
    val username: String,
    val id: String = sharedFolderRecord.recordUid,
    val selected: Boolean? = null
) : Comparable<Row> {
    /**
     * Orders rows by title and ignores case, so "apple" sorts before "Banana".
     */
    override fun compareTo(other: Row): Int {
        return title.compareTo(other.title, ignoreCase = true)
    }
}

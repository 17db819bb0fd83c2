/*
 * Describes a record's place in a user folder, with derived new-record and root-placement flags.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

import com.peldenia.android_apps.keeper.utils.StringUtil

data class UserFolderRecordVo (
    val folderUid: String?,
    val recordUid: String,
    val revision: Long
) {
    val isNew: Boolean get() = revision == 0L

    val isInRoot: Boolean get() = StringUtil.isBlank(folderUid)

    companion object {
        // EMPTY uses revision -1, so its isNew is false.
        val EMPTY = UserFolderRecordVo("empty", "empty", -1)
    }
}

/*
 * Links a record to a shared folder, optionally under a subfolder, at a revision.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

import com.peldenia.android_apps.keeper.utils.StringUtil

data class SharedFolderFolderRecordVo(
    val sharedFolderUid: String,
    val folderUid: String?,
    val recordUid: String,
    val revision: Long
) {
    companion object {
        @JvmField
        val EMPTY: SharedFolderFolderRecordVo = SharedFolderFolderRecordVo("empty", "empty", "empty", -1)
    }

    /**
     * Only revision 0 counts as new, so EMPTY with -1 is not new.
     */
    val isNew: Boolean
        get() = revision == 0L

    /**
     * A folderUid that StringUtil.isBlank accepts puts the record at the shared folder root.
     */
    val isInRoot: Boolean
        get() {
            return StringUtil.isBlank(folderUid)
        }

    /**
     * Root records name the shared folder as parent, others their folderUid.
     */
    fun parentUid(): String? {
        return if (isInRoot) sharedFolderUid else folderUid
    }
}

/*
 * Holds a user folder's link to a shared folder; only revision 0 counts as new.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class UserFolderSharedFolderVo(
    val sharedFolderUid: String,
    val folderUid: String?,
    val revision: Long,
) {
    val isNew: Boolean
        get() = revision == 0L

    companion object {
        /**
         * Placeholder with revision -1, so isNew is false.
         */
        val EMPTY = UserFolderSharedFolderVo("<empty>", "<empty>", -1L)
    }
}

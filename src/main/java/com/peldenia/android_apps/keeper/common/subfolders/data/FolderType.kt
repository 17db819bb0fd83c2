/*
 * Lists the three folder kinds, each with its own string value.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

enum class FolderType(val folderTypeValue: String) {
    UserFolder("user_folder"),
    SharedFolderFolder("shared_folder_folder"),
    SharedFolder("shared_folder");

    companion object {
        /**
         * A linear, case-sensitive match on folderTypeValue: "shared_folder" gives SharedFolder,
         * and an unmatched string gives null rather than throwing.
         */
        fun getFolderType(folderTypeValue: String): FolderType? {
            val folderTypeValues = FolderType.values()
            for (folderType in folderTypeValues) {
                if (folderType.folderTypeValue.equals(folderTypeValue)) {
                    return folderType
                }
            }
            return null
        }
    }
}

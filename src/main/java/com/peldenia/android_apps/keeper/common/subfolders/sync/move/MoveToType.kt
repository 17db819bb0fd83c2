/*
 * Kinds of move destination, each carrying the string sent as its property.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

enum class MoveToType(val property: String) {
    UserFolder("user_folder"),
    SharedFolder("shared_folder"),
    SharedFolderFolder("shared_folder_folder")
}

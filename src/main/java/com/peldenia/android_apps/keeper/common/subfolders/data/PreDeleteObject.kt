/*
 * Describes one object to check before a delete: its UID and type, the object it is removed from
 * (whose UID may be null), and how the delete is resolved. Each enum carries a string property.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

data class PreDeleteObject(
        val objectUid: String,
        val objectType: ObjectType,
        val fromUid: String?,
        val fromType: ObjectType,
        val deleteResolution: DeleteResolution
){
    enum class ObjectType(val property: String) {
        UserFolder("user_folder"),
        SharedFolder("shared_folder"),
        SharedFolderFolder("shared_folder_folder"),
        Record("record")
    }

    enum class DeleteResolution(val property: String) {
        /**
         * Unlink is the only resolution value.
         */
        Unlink("unlink")
    }
}

/*
 * Describes one object in a move: its kind and uid, its source container, a cascade flag, and
 * optional edit and share permissions.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

class MoveObject(
    val type: MoveObjectType,
    val uid: String,
    val fromType: MoveFromType,
    val fromUid: String?,
    val canEdit: Boolean? = null,
    val canShare: Boolean? = null,
    val cascade: Boolean
) {
    override fun toString(): String {
        return "MoveObject(type=$type, uid='$uid', fromType=$fromType, fromUid=$fromUid, canEdit=$canEdit, canShare=$canShare, cascade=$cascade)"
    }

    /**
     * RecordV2 and RecordV3 share the "record" property, so this property alone cannot tell them
     * apart.
     */
    enum class MoveObjectType(val property: String) {
        RecordV2("record"),
        RecordV3("record"),
        UserFolder("user_folder"),
        SharedFolder("shared_folder"),
        SharedFolderFolder("shared_folder_folder")
    }

    enum class MoveFromType(val property: String) {
        UserFolder("user_folder"),
        SharedFolder("shared_folder"),
        SharedFolderFolder("shared_folder_folder")
    }
}

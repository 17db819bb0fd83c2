/*
 * Holds the JSON property names that the sync code uses for folders, shared folders, records,
 * moves and deletes, with one nested class per kind of message. Every value is a compile-time
 * string constant in a companion object, so callers write names such as
 * SubfolderSyncProperties.FolderAddProps.pt instead of literals. Some groups give the same string
 * to constants with different names, and some give one constant name different strings. A
 * constant's Kotlin name therefore does not always match the key it writes.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync

object SubfolderSyncProperties {

    /**
     * Keys for adding a folder. folder_key writes the JSON key "key", not "folder_key", and pt is
     * the key that AuthenticatedCommandHelper uses for the pass-through token.
     */
    class FolderAddProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val folder_key = "key"
            const val parent_uid = "parent_uid"
            const val shared_folder_uid = "shared_folder_uid"
            const val folder_type = "folder_type"
            const val name = "name"
            const val pt = "pt"
            const val can_edit = "can_edit"
            const val can_share = "can_share"
            const val data = "data"
            const val move = "move"
            const val manage_records = "manage_records"
            const val manage_users = "manage_users"
            const val link = "link"
        }
    }

    /**
     * Keys for a single pre_delete entry, plus objects, the array that DeleteCommandCreatorImpl
     * wraps all entries in.
     */
    class PreDeleteProps {
        companion object {
            const val object_uid = "object_uid"
            const val delete_resolution = "delete_resolution"
            const val object_type = "object_type"
            const val from_uid = "from_uid"
            const val from_type = "from_type"
            const val objects = "objects"
        }
    }

    /**
     * Keys for a move: the from_type/from_uid and to_type/to_uid pairs sit beside the
     * transition_keys, uid and key names and the permission flags.
     */
    class MoveProps {
        companion object {
            const val type = "type"
            const val from_type = "from_type"
            const val from_uid = "from_uid"
            const val to_type = "to_type"
            const val to_uid = "to_uid"
            const val transition_keys = "transition_keys"
            const val uid = "uid"
            const val key = "key"
            const val move = "move"
            const val link = "link"
            const val can_edit = "can_edit"
            const val can_reshare = "can_reshare"
            const val cascade = "cascade"
        }
    }

    /**
     * Unlike FolderAddProps, folder_type here writes the key "type", so the two same-named
     * constants are not interchangeable.
     */
    class SharedFolderFolderProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val shared_folder_uid = "shared_folder_uid"
            const val parent_uid = "parent_uid"
            const val data = "data"
            const val shared_folder_folder_key = "shared_folder_folder_key"
            const val key_type = "key_type"
            const val folder_type = "type"
            const val revision = "revision"
        }
    }

    /**
     * Only the three identifiers; this group has no data or revision keys.
     */
    class SharedFolderFolderRemovedProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val shared_folder_uid = "shared_folder_uid"
            const val parent_uid = "parent_uid"
        }
    }

    class SharedFolderFolderRecordProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val shared_folder_uid = "shared_folder_uid"
            const val record_uid = "record_uid"
            const val revision = "revision"
        }
    }

    /**
     * Carries the same four keys as SharedFolderFolderRecordProps, revision included.
     */
    class SharedFolderFolderRecordRemovedProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val shared_folder_uid = "shared_folder_uid"
            const val record_uid = "record_uid"
            const val revision = "revision"
        }
    }

    /**
     * folder_type again maps to "type", and key material uses user_folder_key instead of
     * shared_folder_folder_key.
     */
    class UserFolderProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val user_folder_key = "user_folder_key"
            const val key_type = "key_type"
            const val data = "data"
            const val parent_uid = "parent_uid"
            const val folder_type = "type"
            const val revision = "revision"
        }
    }

    class UserFolderRecordProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val record_uid = "record_uid"
            const val revision = "revision"
        }
    }

    class UserFolderSharedFolderProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val shared_folder_uid = "shared_folder_uid"
            const val revision = "revision"
        }
    }

    class UserFolderSharedFolderRemovedProps {
        companion object {
            const val folder_uid = "folder_uid"
            const val shared_folder_uid = "shared_folder_uid"
            const val revision = "revision"
        }
    }

    /**
     * As in FolderAddProps, folder_key writes "key" and folder_type writes "folder_type". This
     * group adds team_uid and shared_folder_uid.
     */
    class FolderUpdateProps {
        companion object {
            const val shared_folder_uid = "shared_folder_uid"
            const val folder_uid = "folder_uid"
            const val team_uid = "team_uid"
            const val folder_key = "key"
            const val folder_type = "folder_type"
            const val name = "name"
            const val pt = "pt"
            const val data = "data"
            const val can_share = "can_share"
            const val can_edit = "can_edit"
            const val manage_users = "manage_users"
            const val manage_records = "manage_records"
        }
    }

    /**
     * Here record_key and folder_key are the literal key names, not the "key" mapping used by the
     * folder groups.
     */
    class RecordAddProps {
        companion object {
            const val folder_type = "folder_type"
            const val non_shared_data = "non_shared_data"
            const val extra = "folder_uid"
            const val file_ids = "file_ids"
            const val record_key = "record_key"
            const val how_long_ago = "how_long_ago"
            const val data = "data"
            const val record_uid = "record_uid"
            const val record_type = "record_type"
            const val folder_key = "folder_key"
            const val team_uid = "team_uid"
            const val folder_uid = "folder_uid"
            const val pt = "pt"
        }
    }

    /**
     * pre_delete_token is the key that createDeleteCommand fills with the token passed to it.
     */
    class DeleteProps {
        companion object {
            const val pre_delete_token = "pre_delete_token"
            const val team_uid = "team_uid"
        }
    }

    class UserFoldersRemovedRecordsProps {
        companion object {
            const val record_uid = "record_uid"
            const val folder_uid = "folder_uid"
        }
    }
}

/*
 * Room entity holding one access entry per user, folder, access type and access type uid, as its
 * four-column primary key shows. Each entry carries permission flags, creation and modification
 * times, an encrypted folder key and optional fields embedded from DbTlaFields. The only foreign
 * key is to LocalUser, so an entry can exist without a matching DriveFolder row and is not removed
 * when a folder is deleted. Deleting the user removes all of that user's entries.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The first index serves lookups of all entries for a folder. The second serves lookups of every
 * folder reachable through one accessType and accessTypeUid pair. Both start with userId, so
 * queries scoped to a user can use them.
 */
@Entity(
    tableName = "DriveFolderAccess",
    primaryKeys = ["userId", "folderUid", "accessType", "accessTypeUid"],
    foreignKeys = [
        ForeignKey(
            entity = LocalUser::class,
            parentColumns = ["id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["userId", "folderUid"]), Index(value = ["userId", "accessType", "accessTypeUid"])],
)
/**
 * The tla fields are stored as columns prefixed with tla_. Room writes them all as null when tla
 * is null, and reads tla back as null when every one of those columns is null.
 */
data class DbDriveFolderAccess(
    val userId: Int,
    val folderUid: String,
    val accessTypeUid: String,
    val accessType: Int,
    val accessRoleType: Int,
    val inherited: Boolean,
    val hidden: Boolean,
    val deniedAccess: Boolean,
    val hasPermissions: Boolean,
    val canAdd: Boolean,
    val canRemove: Boolean,
    val canDelete: Boolean,
    val canListAccess: Boolean,
    val canUpdateAccess: Boolean,
    val canChangeOwnership: Boolean,
    val canEditRecords: Boolean,
    val canViewRecords: Boolean,
    val canApproveAccess: Boolean,
    val canRequestAccess: Boolean,
    val canUpdateSetting: Boolean,
    val canListRecords: Boolean,
    val canListFolders: Boolean,
    val dateCreated: Long,
    val lastModified: Long,
    val encryptedFolderKey: ByteArray,
    @Embedded(prefix = "tla_")
    val tla: DbTlaFields?
) {
    /**
     * Compares encryptedFolderKey by content rather than by reference and tla through its own
     * equals. Every other field, including each permission flag and both timestamps, must match
     * for two entries to be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DbDriveFolderAccess) return false
        return userId == other.userId
            && accessType == other.accessType
            && accessRoleType == other.accessRoleType
            && inherited == other.inherited
            && hidden == other.hidden
            && deniedAccess == other.deniedAccess
            && hasPermissions == other.hasPermissions
            && canAdd == other.canAdd
            && canRemove == other.canRemove
            && canDelete == other.canDelete
            && canListAccess == other.canListAccess
            && canUpdateAccess == other.canUpdateAccess
            && canChangeOwnership == other.canChangeOwnership
            && canEditRecords == other.canEditRecords
            && canViewRecords == other.canViewRecords
            && canApproveAccess == other.canApproveAccess
            && canRequestAccess == other.canRequestAccess
            && canUpdateSetting == other.canUpdateSetting
            && canListRecords == other.canListRecords
            && canListFolders == other.canListFolders
            && dateCreated == other.dateCreated
            && lastModified == other.lastModified
            && folderUid == other.folderUid
            && accessTypeUid == other.accessTypeUid
            && encryptedFolderKey.contentEquals(other.encryptedFolderKey)
            && tla == other.tla
    }

    /**
     * Folds the same fields as equals in the usual 31-multiplier chain. For example, userId 1 and
     * accessType 2 give 31 * 1 + 2 = 33 before the next field is added. Int fields are added
     * directly, Boolean and Long fields are added through hashCode, the key through its content
     * hash, and a null tla as 0.
     */
    override fun hashCode(): Int {
        var result = userId
        result = 31 * result + accessType
        result = 31 * result + accessRoleType
        result = 31 * result + inherited.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + deniedAccess.hashCode()
        result = 31 * result + hasPermissions.hashCode()
        result = 31 * result + canAdd.hashCode()
        result = 31 * result + canRemove.hashCode()
        result = 31 * result + canDelete.hashCode()
        result = 31 * result + canListAccess.hashCode()
        result = 31 * result + canUpdateAccess.hashCode()
        result = 31 * result + canChangeOwnership.hashCode()
        result = 31 * result + canEditRecords.hashCode()
        result = 31 * result + canViewRecords.hashCode()
        result = 31 * result + canApproveAccess.hashCode()
        result = 31 * result + canRequestAccess.hashCode()
        result = 31 * result + canUpdateSetting.hashCode()
        result = 31 * result + canListRecords.hashCode()
        result = 31 * result + canListFolders.hashCode()
        result = 31 * result + dateCreated.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + folderUid.hashCode()
        result = 31 * result + accessTypeUid.hashCode()
        result = 31 * result + encryptedFolderKey.contentHashCode()
        result = 31 * result + (tla?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DbDriveFolderAccess(userId=$userId, folderUid=$folderUid, " +
            "accessTypeUid=$accessTypeUid, accessType=$accessType, " +
            "accessRoleType=$accessRoleType, inherited=$inherited, " +
            "hidden=$hidden, deniedAccess=$deniedAccess, " +
            "hasPermissions=$hasPermissions, canAdd=$canAdd, " +
            "canRemove=$canRemove, canDelete=$canDelete, " +
            "canListAccess=$canListAccess, canUpdateAccess=$canUpdateAccess, " +
            "canChangeOwnership=$canChangeOwnership, canEditRecords=$canEditRecords, " +
            "canViewRecords=$canViewRecords, canApproveAccess=$canApproveAccess, " +
            "canRequestAccess=$canRequestAccess, canUpdateSetting=$canUpdateSetting, " +
            "canListRecords=$canListRecords, canListFolders=$canListFolders, " +
            "dateCreated=$dateCreated, lastModified=$lastModified, " +
            "encryptedFolderKey=${encryptedFolderKey.contentToString()}, tla=$tla)"
    }
}

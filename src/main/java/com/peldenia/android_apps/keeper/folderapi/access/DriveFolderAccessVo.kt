/*
 * Holds one access entry for a drive folder: its identifiers, numeric access and role codes,
 * status flags, timestamps, an optional key, and optional time-limit and permission details.
 * equals and hashCode are overridden because a data class would compare the ByteArray folderKey by
 * reference. That would make two entries with identical key bytes unequal.
 */
package com.peldenia.android_apps.keeper.folderapi.access

data class DriveFolderAccessVo(
    val folderUid: String,
    val accessTypeUid: String,
    val accessType: Int,
    val accessRoleType: Int,
    val inherited: Boolean,
    val hidden: Boolean,
    val deniedAccess: Boolean,
    val dateCreated: Long,
    val lastModified: Long,
    val folderKey: ByteArray?,
    val tla: DriveFolderTlaVo?,
    val permissions: DriveFolderPermissionsVo?,
) {
    // Compares the folder key by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means an instance is never equal to an
        // object of a subclass.
        if (javaClass != other?.javaClass) return false

        other as DriveFolderAccessVo

        if (accessType != other.accessType) return false
        if (accessRoleType != other.accessRoleType) return false
        if (inherited != other.inherited) return false
        if (hidden != other.hidden) return false
        if (deniedAccess != other.deniedAccess) return false
        if (dateCreated != other.dateCreated) return false
        if (lastModified != other.lastModified) return false
        if (folderUid != other.folderUid) return false
        if (accessTypeUid != other.accessTypeUid) return false
        // contentEquals treats two null keys as equal and a null key against a non-null key as
        // unequal.
        if (!folderKey.contentEquals(other.folderKey)) return false
        if (tla != other.tla) return false
        if (permissions != other.permissions) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal objects give equal hashes. The key uses
        // contentHashCode to match contentEquals, and each null field adds 0 before the multiply
        // by 31.
        var result = accessType
        result = 31 * result + accessRoleType
        result = 31 * result + inherited.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + deniedAccess.hashCode()
        result = 31 * result + dateCreated.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + folderUid.hashCode()
        result = 31 * result + accessTypeUid.hashCode()
        result = 31 * result + (folderKey?.contentHashCode() ?: 0)
        result = 31 * result + (tla?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        return result
    }
}

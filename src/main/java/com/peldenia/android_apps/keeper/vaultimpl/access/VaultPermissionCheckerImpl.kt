/*
 * Answers vault permission questions for folders and records by drawing on three sources. Drive
 * folders and drive records go through DrivePermissionsResolver. Shared folders and their
 * subfolders go through SharedFolderService and SubfolderRepository. Non-drive records use flags
 * on the Record loaded from RecordDaoFacade. Folder checks turn a lookup into
 * EffectiveFolderPermissions and pass it to hasAllPermissions, which needs every requested
 * DriveFolderPermission. Record checks choose a record-level or folder-scoped lookup depending on
 * whether a folder uid is given, then read either record-specific flags or inherited folder
 * permissions. Every failed lookup ends as false rather than an error, and the class holds no
 * mutable state of its own.
 */
package com.peldenia.android_apps.keeper.vaultimpl.access

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.peldenia.android_apps.keeper.vaultapi.access.DriveFolderPermission
import com.peldenia.android_apps.keeper.vaultapi.access.DrivePermissionsResolver
import com.peldenia.android_apps.keeper.vaultapi.access.EffectiveFolderPermissions
import com.peldenia.android_apps.keeper.vaultapi.access.FolderPermissionsLookupResult
import com.peldenia.android_apps.keeper.vaultapi.access.RecordPermissionsLookupResult
import com.peldenia.android_apps.keeper.vaultapi.access.VaultPermissionChecker

class VaultPermissionCheckerImpl(
    private val sharedFolderService: SharedFolderService,
    private val subfolderRepository: SubfolderRepository,
    private val drivePermissionsResolver: DrivePermissionsResolver,
    private val recordDaoFacade: RecordDaoFacade
) : VaultPermissionChecker {

    override fun canViewFolder(folderUid: String): Boolean {
        // A missing folder and missing permissions both come back as null, so the elvis branch
        // returns false. Otherwise the answer is whether ListAccess is granted.
        lookupFolderPermissions(folderUid)?.let {
            return hasListAccess(it)
        } ?: return false
    }

    override fun hasFolderPermissions(
        folderUid: String,
        required: Set<DriveFolderPermission>
    ): Boolean {
        // An empty requirement set is refused here, as in hasAllPermissions, so a caller cannot
        // get true by asking for nothing.
        if (required.isEmpty()) return false

        val effectivePermissions = lookupFolderPermissions(folderUid) ?: return false
        return hasAllPermissions(effectivePermissions, required)
    }

    override fun canEditRecord(recordUid: String, folderUid: String?): Boolean {
        // An unknown record uid gives false before any drive permission is consulted.
        val record = recordDaoFacade.getRecord(recordUid) ?: return false
        return hasEditPermission(record, folderUid)
    }

    override fun canUpdateAccess(recordUid: String, folderUid: String?): Boolean {
        val record = recordDaoFacade.getRecord(recordUid) ?: return false
        return hasUpdateAccessPermission(record, folderUid)
    }

    /**
     * Keeps only uids whose records load and pass hasEditPermission. Uids missing from the loaded
     * map are dropped silently. Example: for {a, b, c}, where b is absent and c is not editable,
     * the result is {a}.
     */
    override fun filterRecordUidsForFolder(recordUids: Set<String>, folderUid: String?): Set<String> {
        if (recordUids.isEmpty()) return emptySet()

        // A single batch load for all uids, so the loop below checks each uid against this map
        // instead of fetching records one by one.
        val recordMap = recordDaoFacade.getRecordMap(recordUids.toList())

        return buildSet {
            recordUids.forEach { uid ->
                recordMap[uid]?.takeIf {
                    hasEditPermission(it, folderUid)
                }?.let {
                    add(uid)
                }
            }
        }
    }

    /**
     * Same shape as filterRecordUidsForFolder, but each record must pass hasUpdateAccessPermission
     * instead of the edit check.
     */
    override fun filterAccessibleRecordUids(recordUids: Set<String>, folderUid: String?): Set<String> {
        if (recordUids.isEmpty()) return emptySet()

        val recordMap = recordDaoFacade.getRecordMap(recordUids.toList())

        return buildSet {
            recordUids.forEach { uid ->
                recordMap[uid]?.takeIf {
                    hasUpdateAccessPermission(it, folderUid)
                }?.let {
                    add(uid)
                }
            }
        }
    }

    override fun canRemoveRecordFromFolder(recordUid: String, folderUid: String?): Boolean {
        val record = recordDaoFacade.getRecord(recordUid) ?: return false
        // Only drive records can pass this check; non-drive records always answer false.
        // Record-specific permissions need canRemove and no denial, while inherited folder
        // permissions need Remove.
        return if (record.isDriveRecord()) {
            when (val result = lookupRecordPermissions(recordUid, folderUid)) {
                // Every lookup failure outcome is treated as no permission.
                RecordPermissionsLookupResult.RecordNotFound -> false
                RecordPermissionsLookupResult.FolderNotFound -> false
                RecordPermissionsLookupResult.RecordNotMappedToFolder -> false
                RecordPermissionsLookupResult.PermissionsNotFound -> false
                is RecordPermissionsLookupResult.RecordPermissions -> {
                    !result.permissions.isDeniedAccess &&
                    result.permissions.canRemove
                }

                is RecordPermissionsLookupResult.InheritedFolderPermissions -> {
                    // With only inherited folder permissions, the folder must grant Remove.
                    hasAllPermissions(result.permissions, setOf(DriveFolderPermission.Remove))
                }
            }
        } else {
            false
        }
    }

    /**
     * Root and user folders allow creation unconditionally. Shared folder types need
     * canManageRecords on the resolved SharedFolderVo, and a null uid or an unresolved folder
     * returns false. Drive folders need a non-null uid and the Add permission.
     */
    override fun canCreateFolder(folderType: VaultFolderType, folderUid: String?): Boolean {
        return when (folderType) {
            VaultFolderType.RootFolder, VaultFolderType.UserFolder -> {
                true
            }

            VaultFolderType.SharedFolder,
            VaultFolderType.SharedFolderFolder -> {
                // For SharedFolderFolder the uid names a subfolder, and the rights of its parent
                // shared folder are used (see lookupSharedFolder).
                lookupSharedFolder(folderType, folderUid)?.canManageRecords() ?: return false
            }

            VaultFolderType.DriveFolder -> {
                folderUid != null && hasFolderPermissions(folderUid, setOf(DriveFolderPermission.Add))
            }
        }
    }

    /**
     * Deleting a shared folder or one of its subfolders needs admin rights on the owning shared
     * folder. Deleting a drive folder needs UpdateSetting.
     */
    override fun canDeleteFolder(folderType: VaultFolderType, folderUid: String): Boolean {
        return when (folderType) {
            VaultFolderType.RootFolder, VaultFolderType.UserFolder -> {
                true
            }

            VaultFolderType.SharedFolder, VaultFolderType.SharedFolderFolder -> {
                lookupSharedFolder(folderType, folderUid)?.isAdmin() ?: return false
            }

            VaultFolderType.DriveFolder -> {
                hasFolderPermissions(folderUid, setOf(DriveFolderPermission.UpdateSetting))
            }
        }
    }

    override fun canManageFolder(folderType: VaultFolderType, folderUid: String): Boolean {
        return when (folderType) {
            // A root folder is never manageable. Shared folder types only need the shared folder
            // to resolve, with no specific right checked.
            VaultFolderType.RootFolder -> false
            VaultFolderType.UserFolder -> true
            VaultFolderType.SharedFolder, VaultFolderType.SharedFolderFolder -> lookupSharedFolder(folderType, folderUid) != null
            VaultFolderType.DriveFolder -> hasFolderPermissions(folderUid, setOf(DriveFolderPermission.UpdateSetting))
        }
    }

    /**
     * This is gated on UpdateAccess, whereas canManageFolder checks UpdateSetting for drive
     * folders.
     */
    override fun canManageDriveFolder(folderUid: String): Boolean =
        hasFolderPermissions(folderUid, setOf(DriveFolderPermission.UpdateAccess))

    fun hasEditRecordsPermission(effectivePermissions: EffectiveFolderPermissions) = hasAllPermissions(
        effectivePermissions,
        setOf(DriveFolderPermission.EditRecords)
    )

    // Drive records are resolved through drive permissions; other records carry their own flag.
    fun hasEditPermission(record: Record, folderUid: String?): Boolean {
        if (!record.isDriveRecord()) {
            return record.canEdit()
        }
        // A drive record without a uid cannot be looked up, so it is refused.
        val uid = record.recordUid ?: return false
        return when (val result = lookupRecordPermissions(uid, folderUid)) {
            RecordPermissionsLookupResult.RecordNotFound -> false
            RecordPermissionsLookupResult.FolderNotFound -> false
            RecordPermissionsLookupResult.RecordNotMappedToFolder -> false
            RecordPermissionsLookupResult.PermissionsNotFound -> false
            is RecordPermissionsLookupResult.RecordPermissions -> {
                // For record-level permissions, a denial overrides canEdit.
                !result.permissions.isDeniedAccess &&
                result.permissions.canEdit
            }

            is RecordPermissionsLookupResult.InheritedFolderPermissions -> {
                // Inherited permissions need EditRecords through hasAllPermissions, which also
                // honours the denial flag.
                hasEditRecordsPermission(result.permissions)
            }
        }
    }

    fun hasListAccess(effectivePermissions: EffectiveFolderPermissions) = hasAllPermissions(
        effectivePermissions,
        setOf(DriveFolderPermission.ListAccess)
    )

    fun hasUpdateAccess(effectivePermissions: EffectiveFolderPermissions) = hasAllPermissions(
        effectivePermissions,
        setOf(DriveFolderPermission.UpdateAccess)
    )

    // Drive records are resolved through drive permissions; other records carry their own flag.
    fun hasUpdateAccessPermission(record: Record, folderUid: String?): Boolean {
        if (!record.isDriveRecord()) {
            // For non-drive records, canShare stands in as the update-access flag.
            return record.canShare()
        }
        val uid = record.recordUid ?: return false
        return when (val result = lookupRecordPermissions(uid, folderUid)) {
            RecordPermissionsLookupResult.RecordNotFound -> false
            RecordPermissionsLookupResult.FolderNotFound -> false
            RecordPermissionsLookupResult.RecordNotMappedToFolder -> false
            RecordPermissionsLookupResult.PermissionsNotFound -> false
            is RecordPermissionsLookupResult.RecordPermissions -> {
                !result.permissions.isDeniedAccess &&
                result.permissions.canUpdateAccess
            }

            is RecordPermissionsLookupResult.InheritedFolderPermissions -> {
                hasUpdateAccess(result.permissions)
            }
        }
    }

    /**
     * Folds both failure outcomes into null, so callers treat a missing folder and missing
     * permissions alike.
     */
    fun lookupFolderPermissions(folderUid: String): EffectiveFolderPermissions? {
        return when (val result = drivePermissionsResolver.getFolderPermissions(folderUid)) {
            FolderPermissionsLookupResult.FolderNotFound -> null
            FolderPermissionsLookupResult.PermissionsNotFound -> null
            is FolderPermissionsLookupResult.FolderPermissions -> result.permissions
        }
    }

    fun lookupRecordPermissions(recordUid: String, folderUid: String?): RecordPermissionsLookupResult {
        // Without a folder uid, the record's permissions are resolved on their own; with one, the
        // folder-scoped lookup is used instead.
        return if (folderUid == null) {
            drivePermissionsResolver.getRecordPermissions(recordUid)
        } else {
            drivePermissionsResolver.getRecordPermissionsInFolder(recordUid, folderUid)
        }
    }

    /**
     * For SharedFolder the uid is the shared folder itself. For SharedFolderFolder the uid is a
     * subfolder, which the repository maps to its parent shared folder uid. A null uid or any
     * other folder type gives null.
     */
    fun lookupSharedFolder(folderType: VaultFolderType, folderUid: String?): SharedFolderVo? {
        return when (folderType) {
            VaultFolderType.SharedFolder -> folderUid?.let {
                sharedFolderService.fetchFolder(folderUid)
            }

            VaultFolderType.SharedFolderFolder -> folderUid?.let {
                val subFolderVo = subfolderRepository.getSharedFolderFolderByFolderUid(folderUid)

                // The repository signals an unknown subfolder with the EMPTY value rather than
                // null. Comparing against it keeps the code from fetching a shared folder for that
                // value.
                if (subFolderVo != SharedFolderFolderVo.EMPTY) {
                    sharedFolderService.fetchFolder(subFolderVo.sharedFolderUid)
                } else {
                    null
                }
            }

            else -> null
        }
    }

    fun hasAllPermissions(
        effectivePermissions: EffectiveFolderPermissions,
        required: Set<DriveFolderPermission>
    ): Boolean {
        // A denial flag overrides any granted permissions, so a denied folder fails every check.
        if (required.isEmpty() || effectivePermissions.isDeniedAccess) {
            return false
        }

        // Example: with {ListAccess, EditRecords} granted, requiring {EditRecords} gives true, but
        // requiring {EditRecords, Remove} gives false.
        return effectivePermissions.driveFolderPermissions.containsAll(required)
    }
}

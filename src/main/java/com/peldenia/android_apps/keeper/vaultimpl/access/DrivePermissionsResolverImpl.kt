/*
 * Works out the signed-in user's effective permissions on drive folders and records from locally
 * stored access rows. Every lookup starts from the local user's uid and the uids of all known
 * teams. A row naming the user beats one naming a team, and a nearer or non-inherited row beats a
 * farther or inherited one. Folder lookups walk the folder's parent chain and collect the access
 * rows of each folder on it. Record lookups first try the record's own access rows and fall back
 * to the folders the record is mapped into. The rows that remain are merged, uniting capabilities,
 * while roles without explicit permissions expand through the fixed role sets in the companion
 * object.
 */
package com.peldenia.android_apps.keeper.vaultimpl.access

import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderAccessRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveRecordAccessRepository
import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.folderapi.access.DriveFolderAccessVo
import com.peldenia.android_apps.keeper.folderapi.access.DriveFolderPermissionsVo
import com.peldenia.android_apps.keeper.recordapi.access.DriveRecordAccessVo
import com.peldenia.android_apps.keeper.vaultapi.access.DriveFolderPermission
import com.peldenia.android_apps.keeper.vaultapi.access.DrivePermissionsResolver
import com.peldenia.android_apps.keeper.vaultapi.access.EffectiveFolderPermissions
import com.peldenia.android_apps.keeper.vaultapi.access.EffectiveRecordPermissions
import com.peldenia.android_apps.keeper.vaultapi.access.FolderPermissionsLookupResult
import com.peldenia.android_apps.keeper.vaultapi.access.RecordPermissionsLookupResult
import com.veltalix.proto.Folder

/**
 * Holds no state of its own: each call re-reads the repositories, the local user and the team
 * list, so a result reflects what is stored at the moment of the call.
 */
class DrivePermissionsResolverImpl(
    private val folderRepository: DriveFolderRepository,
    private val folderRecordRepository: DriveFolderRecordRepository,
    private val folderAccessRepository: DriveFolderAccessRepository,
    private val recordAccessRepository: DriveRecordAccessRepository,
    private val loginStatus: LoginStatus,
    private val teamDao: TeamDAO,
) : DrivePermissionsResolver {
    /**
     * One folder access row, tagged with the chain folder it was stored on. Distance is that
     * folder's index in the chain, so 0 means the target folder itself and 2 means its
     * grandparent.
     */
    private data class FolderAccessCandidate(
        val access: DriveFolderAccessVo,
        val sourceFolderUid: String,
        val distance: Int,
    )

    /**
     * Wraps a permission set. The four flags are computed once from the set at construction, so
     * the same set always yields the same flags.
     */
    private data class FolderCapabilities(val permissions: Set<DriveFolderPermission>) {
        val canViewRecords: Boolean = permissions.contains(DriveFolderPermission.ViewRecords)
        val canListAccess: Boolean = permissions.contains(DriveFolderPermission.ListAccess)
        val canEditRecords: Boolean = permissions.contains(DriveFolderPermission.EditRecords)
        val canUpdateAccess: Boolean = permissions.contains(DriveFolderPermission.UpdateAccess)
    }

    /**
     * The folder is looked up before the user. A missing folder therefore reports FolderNotFound
     * even when nobody is signed in, while a signed-out user or a folder with no grant reaching it
     * reports PermissionsNotFound.
     */
    override fun getFolderPermissions(folderUid: String): FolderPermissionsLookupResult {
        val folder = folderRepository.getFolder(folderUid) ?: return FolderPermissionsLookupResult.FolderNotFound
        val userUid = getCurrentUserUid() ?: return FolderPermissionsLookupResult.PermissionsNotFound
        val teamUids = teamDao.allUids

        val permissions =
            resolveFolderPermissions(
                folder.uid,
                userUid,
                teamUids,
            ) ?: return FolderPermissionsLookupResult.PermissionsNotFound
        return FolderPermissionsLookupResult.FolderPermissions(permissions)
    }

    /**
     * Checks run in a fixed order. The record must have at least one folder mapping, a given
     * folder must exist, and the record must be mapped into that folder. Only then are permissions
     * resolved, first from the record's own rows and otherwise from the given folder's chain.
     */
    override fun getRecordPermissionsInFolder(
        recordUid: String,
        folderUid: String?,
    ): RecordPermissionsLookupResult {
        // An empty set means the record has no mapping at all, and that is reported as
        // RecordNotFound before any folder check.
        val mappedFolders = folderRecordRepository.getRecordKeysByUid(recordUid).map { it.folderUid }.toSet()
        if (mappedFolders.isEmpty()) return RecordPermissionsLookupResult.RecordNotFound

        if (folderUid != null && folderRepository.getFolder(folderUid) == null) {
            return RecordPermissionsLookupResult.FolderNotFound
        }

        // A null folder uid stands for the root, which may itself be a mapping of the record.
        if (!mappedFolders.contains(folderUid)) {
            return RecordPermissionsLookupResult.RecordNotMappedToFolder
        }

        val userUid = getCurrentUserUid() ?: return RecordPermissionsLookupResult.PermissionsNotFound
        val teamUids = teamDao.allUids
        val recordAccesses = recordAccessRepository.getRecordAccess(recordUid)
        resolveRecordPermissions(
            recordUid = recordUid,
            recordAccesses = recordAccesses,
            userUid = userUid,
            teamUids = teamUids,
        )?.let {
            return RecordPermissionsLookupResult.RecordPermissions(it)
        }

        // With no record grant and the root as the location, there is no folder chain to inherit
        // from, so the root case ends here.
        if (folderUid == null) {
            return RecordPermissionsLookupResult.PermissionsNotFound
        }

        // Only the requested folder's chain counts here, even when the record is also mapped into
        // other folders.
        val permissions =
            resolveFolderPermissions(
                targetFolderUid = folderUid,
                userUid = userUid,
                teamUids = teamUids,
            ) ?: return RecordPermissionsLookupResult.PermissionsNotFound
        return RecordPermissionsLookupResult.InheritedFolderPermissions(permissions)
    }

    /**
     * Access rows are checked before mappings, so a record with its own grant resolves even if it
     * has no folder mapping.
     */
    override fun getRecordPermissions(recordUid: String): RecordPermissionsLookupResult {
        val userUid = getCurrentUserUid() ?: return RecordPermissionsLookupResult.PermissionsNotFound
        val teamUids = teamDao.allUids
        val recordAccesses = recordAccessRepository.getRecordAccess(recordUid)

        resolveRecordPermissions(
            recordUid = recordUid,
            recordAccesses = recordAccesses,
            userUid = userUid,
            teamUids = teamUids,
        )?.let {
            return RecordPermissionsLookupResult.RecordPermissions(it)
        }

        // Example: a record mapped only to the root gives the set {null}. No folder is left to
        // resolve, so the result is PermissionsNotFound, not RecordNotFound, because the set is
        // not empty.
        val mappedFolders = folderRecordRepository.getRecordKeysByUid(recordUid).map { it.folderUid }.toSet()
        val inherited =
            resolveInheritedFolderPermissions(
                mappedFolderUids = mappedFolders,
                userUid = userUid,
                teamUids = teamUids,
            ) ?: return if (mappedFolders.isEmpty()) {
                RecordPermissionsLookupResult.RecordNotFound
            } else {
                RecordPermissionsLookupResult.PermissionsNotFound
            }
        return RecordPermissionsLookupResult.InheritedFolderPermissions(inherited)
    }

    /**
     * Drops denied candidates unless every one is denied; in that case all are kept so the caller
     * can still report a denial. Example: [denied A, allowed B] gives [B], while [denied A, denied
     * B] keeps both.
     */
    private fun <T> filterDenied(
        candidates: List<T>,
        isDenied: (T) -> Boolean,
    ): List<T> {
        if (candidates.isEmpty()) return emptyList()
        val notDenied = candidates.filterNot(isDenied)
        return notDenied.ifEmpty { candidates }
    }

    // Walks from the folder up to the root; null when a folder is missing or the parents form a cycle.
    private fun getFolderChain(folderUid: String): List<DriveFolderVo>? {
        val chain = mutableListOf<DriveFolderVo>()
        var currentUid: String? = folderUid
        val visited = mutableSetOf<String>()

        // The visited set stops a parent cycle such as A to B to A from looping forever. Index 0
        // of the returned chain is always the requested folder.
        while (currentUid != null) {
            if (!visited.add(currentUid)) return null
            val folder = folderRepository.getFolder(currentUid) ?: return null
            chain.add(folder)
            currentUid = folder.parentUid
        }

        return chain
    }

    private fun getCurrentUserUid(): String? = loginStatus.localUser?.uid

    private fun mergeCapabilities(capabilities: List<FolderCapabilities>): FolderCapabilities {
        val folderPermissions =
            capabilities
                .asSequence()
                .flatMap { it.permissions.asSequence() }
                .toSet()
        return FolderCapabilities(folderPermissions)
    }

    /**
     * Returns null when the chain cannot be built or when no row on it names the user or one of
     * the teams.
     */
    private fun resolveFolderPermissions(
        targetFolderUid: String,
        userUid: String,
        teamUids: Set<String>,
    ): EffectiveFolderPermissions? {
        val chain = getFolderChain(targetFolderUid) ?: return null
        val target = chain.firstOrNull() ?: return null
        // The name is read with optString, so a missing or blank name becomes null rather than an
        // empty string.
        val targetFolderName = target.data.optString("name", "").ifBlank { null }

        val directUserAccesses = mutableListOf<FolderAccessCandidate>()
        val directTeamAccesses = mutableListOf<FolderAccessCandidate>()
        // Rows naming neither the user nor a team are ignored. Because the when stops at its first
        // match, a row naming the user is never also counted as a team row.
        chain.forEachIndexed { index, folder ->
            val folderAccesses = folderAccessRepository.getFolderAccess(folder.uid)
            folderAccesses.forEach { access ->
                val candidate =
                    FolderAccessCandidate(
                        access = access,
                        sourceFolderUid = folder.uid,
                        distance = index,
                    )
                when {
                    access.accessTypeUid == userUid -> directUserAccesses += candidate
                    access.accessTypeUid in teamUids -> directTeamAccesses += candidate
                }
            }
        }

        // User rows anywhere on the chain win over team rows, however close those are. Example: a
        // team grant on the target (distance 0) and a user grant on its grandparent (distance 2)
        // select the user grant, and isInherited comes out true because its source differs from
        // the target.
        val selectedAccesses =
            when {
                directUserAccesses.isNotEmpty() -> {
                    selectNearestCandidates(directUserAccesses)
                }

                directTeamAccesses.isNotEmpty() -> {
                    selectNearestCandidates(directTeamAccesses)
                }

                else -> {
                    // This returns from resolveFolderPermissions itself, not only from the when.
                    return null
                }
            }.let { filterDenied(it) { candidate -> candidate.access.deniedAccess } }

        // selectNearestCandidates leaves rows of a single distance, so this picks the first
        // selected row, and its folder becomes sourceFolderUid.
        val effectiveAccess = selectedAccesses.minByOrNull { it.distance } ?: return null
        val effectiveFolderUid = effectiveAccess.sourceFolderUid

        // Each selected row contributes either its explicit flags or its role set, and the union
        // is taken. Two rows granting ViewRecords and EditRecords therefore give both.
        val capabilities =
            mergeCapabilities(
                selectedAccesses.map { candidate ->
                    capabilitiesOfAccess(candidate.access)
                },
            )

        // Hidden and denied are set only when every selected row agrees, while a capability needs
        // just one row.
        return EffectiveFolderPermissions(
            folderUid = target.uid,
            folderParentUid = target.parentUid,
            folderName = targetFolderName,
            sourceFolderUid = effectiveFolderUid,
            actorUids = selectedAccesses.map { it.access.accessTypeUid }.toSet(),
            isInherited = effectiveFolderUid != target.uid,
            isHidden = selectedAccesses.all { it.access.hidden },
            isDeniedAccess = selectedAccesses.all { it.access.deniedAccess },
            accessRoleTypes = selectedAccesses.map { toAccessRoleType(it.access.accessRoleType) }.toSet(),
            driveFolderPermissions = capabilities.permissions,
            canViewRecords = capabilities.canViewRecords,
            canListAccess = capabilities.canListAccess,
            canEditRecords = capabilities.canEditRecords,
            canUpdateAccess = capabilities.canUpdateAccess,
        )
    }

    /**
     * Receives the record's folder mappings. Null entries for the root cannot be walked, so they
     * are dropped first.
     */
    private fun resolveInheritedFolderPermissions(
        mappedFolderUids: Set<String?>,
        userUid: String,
        teamUids: Set<String>,
    ): EffectiveFolderPermissions? {
        val inheritedFolderUids = mappedFolderUids.filterNotNull().toSet()
        if (inheritedFolderUids.isEmpty()) return null

        // A folder whose chain is broken or carries no grant for the user or teams is skipped; it
        // does not fail the whole lookup.
        val resolved =
            inheritedFolderUids.mapNotNull { folderUid ->
                resolveFolderPermissions(
                    targetFolderUid = folderUid,
                    userUid = userUid,
                    teamUids = teamUids,
                )
            }
        if (resolved.isEmpty()) return null

        // Prefer folders granted to the user directly, then those that are not denied.
        val userSpecificFolders = resolved.filter { userUid in it.actorUids }
        val afterUser = userSpecificFolders.ifEmpty { resolved }
        val selectedFolders = afterUser.filterNot { it.isDeniedAccess }.ifEmpty { afterUser }

        // The canonical folder supplies the identity fields. toSet keeps insertion order, so this
        // is the first selected folder in the order the repository returned the mappings.
        val canonical = selectedFolders.firstOrNull() ?: return null

        // Permissions are united across all selected folders, so the record gets any capability
        // that one of its selected folders grants.
        val mergedCapabilities =
            mergeEffectiveCapabilities(selectedFolders)

        return EffectiveFolderPermissions(
            folderUid = canonical.folderUid,
            folderParentUid = canonical.folderParentUid,
            folderName = canonical.folderName,
            sourceFolderUid = canonical.sourceFolderUid,
            actorUids = selectedFolders.flatMap { it.actorUids }.toSet(),
            isInherited = selectedFolders.all { it.isInherited },
            isHidden = selectedFolders.all { it.isHidden },
            isDeniedAccess = selectedFolders.all { it.isDeniedAccess },
            accessRoleTypes = selectedFolders.flatMap { it.accessRoleTypes }.toSet(),
            driveFolderPermissions = mergedCapabilities.permissions,
            canViewRecords = mergedCapabilities.canViewRecords,
            canListAccess = mergedCapabilities.canListAccess,
            canEditRecords = mergedCapabilities.canEditRecords,
            canUpdateAccess = mergedCapabilities.canUpdateAccess,
        )
    }

    @Suppress("CyclomaticComplexMethod")
    private fun resolveRecordPermissions(
        recordUid: String,
        recordAccesses: List<DriveRecordAccessVo>,
        userUid: String,
        teamUids: Set<String>,
    ): EffectiveRecordPermissions? {
        // Team membership counts only through teamUids; rows for any other actor are ignored.
        val directUserAccess = recordAccesses.filter { it.accessTypeUid == userUid }
        val directTeamAccess = recordAccesses.filter { it.accessTypeUid in teamUids }
        if (directUserAccess.isEmpty() && directTeamAccess.isEmpty()) return null

        // Applies the same order as for folders: user rows before team rows, then non-inherited
        // before inherited, then non-denied before denied.
        val candidateAccesses =
            when {
                directUserAccess.isNotEmpty() -> filterRecordAccesses(directUserAccess)
                else -> filterRecordAccesses(directTeamAccess)
            }.let { filterDenied(it) { access -> access.deniedAccess } }

        if (candidateAccesses.isEmpty()) return null

        // isOwner and every can-flag are true if any kept row grants them, whereas isInherited,
        // isHidden and isDeniedAccess require every kept row.
        return EffectiveRecordPermissions(
            recordUid = recordUid,
            actorUids = candidateAccesses.map { it.accessTypeUid }.toSet(),
            isInherited = candidateAccesses.all { it.inherited },
            isHidden = candidateAccesses.all { it.hidden },
            isDeniedAccess = candidateAccesses.all { it.deniedAccess },
            isOwner = candidateAccesses.any { it.owner },
            canViewTitle = candidateAccesses.any { it.canViewTitle },
            canEdit = candidateAccesses.any { it.canEdit },
            canView = candidateAccesses.any { it.canView },
            canListAccess = candidateAccesses.any { it.canListAccess },
            canUpdateAccess = candidateAccesses.any { it.canUpdateAccess },
            canDelete = candidateAccesses.any { it.canDelete },
            canChangeOwnership = candidateAccesses.any { it.canChangeOwnership },
            canRequestAccess = candidateAccesses.any { it.canRequestAccess },
            canApproveAccess = candidateAccesses.any { it.canApproveAccess },
            accessRoleTypes = candidateAccesses.map { toAccessRoleType(it.accessRoleType) }.toSet(),
        )
    }

    // Keeps the accesses from the closest folder in the chain, preferring non-inherited ones.
    private fun selectNearestCandidates(candidates: List<FolderAccessCandidate>): List<FolderAccessCandidate> {
        if (candidates.isEmpty()) return emptyList()
        // Example: for distances [2, 1, 1] where the second row is inherited, only the third row
        // is kept. Distance 1 is the nearest, and of its two rows only one is not inherited.
        val nearestDistance = candidates.minOf { it.distance }
        val nearestCandidates =
            candidates
                .asSequence()
                .filter { it.distance == nearestDistance }
                .toList()
        val notInherited =
            nearestCandidates
                .asSequence()
                .filterNot { it.access.inherited }
                .toList()
        return if (notInherited.isNotEmpty()) notInherited else nearestCandidates
    }

    /**
     * Falls back to the inherited rows only when no direct row exists, so a non-empty input never
     * becomes an empty result.
     */
    private fun filterRecordAccesses(recordAccesses: List<DriveRecordAccessVo>): List<DriveRecordAccessVo> {
        val direct = recordAccesses.filterNot { it.inherited }
        return if (direct.isNotEmpty()) direct else recordAccesses
    }

    /**
     * A protobuf enum's forNumber returns null for an unknown number. Mapping that to UNRECOGNIZED
     * makes the role resolve to no permissions in permissionsForRole.
     */
    private fun toAccessRoleType(value: Int): Folder.AccessRoleType =
        Folder.AccessRoleType.forNumber(value) ?: Folder.AccessRoleType.UNRECOGNIZED

    /**
     * Maps each explicit flag to exactly one permission. Unset flags add nothing, so an all-false
     * object gives an empty set.
     */
    private fun toPermissionSet(access: DriveFolderPermissionsVo): Set<DriveFolderPermission> {
        val folderPermissionSet = mutableSetOf<DriveFolderPermission>()
        if (access.canAdd) folderPermissionSet.add(DriveFolderPermission.Add)
        if (access.canRemove) folderPermissionSet.add(DriveFolderPermission.Remove)
        if (access.canDelete) folderPermissionSet.add(DriveFolderPermission.Delete)
        if (access.canListAccess) folderPermissionSet.add(DriveFolderPermission.ListAccess)
        if (access.canUpdateAccess) folderPermissionSet.add(DriveFolderPermission.UpdateAccess)
        if (access.canChangeOwnership) folderPermissionSet.add(DriveFolderPermission.ChangeOwnership)
        if (access.canEditRecords) folderPermissionSet.add(DriveFolderPermission.EditRecords)
        if (access.canViewRecords) folderPermissionSet.add(DriveFolderPermission.ViewRecords)
        if (access.canApproveAccess) folderPermissionSet.add(DriveFolderPermission.ApproveAccess)
        if (access.canRequestAccess) folderPermissionSet.add(DriveFolderPermission.RequestAccess)
        if (access.canUpdateSetting) folderPermissionSet.add(DriveFolderPermission.UpdateSetting)
        if (access.canListRecords) folderPermissionSet.add(DriveFolderPermission.ListRecords)
        if (access.canListFolders) folderPermissionSet.add(DriveFolderPermission.ListFolders)
        return folderPermissionSet
    }

    /**
     * The when has no else, so it must name every role constant, and a role added to the enum
     * needs a branch here. UNRESOLVED and UNRECOGNIZED grant nothing.
     */
    private fun permissionsForRole(role: Folder.AccessRoleType): Set<DriveFolderPermission> =
        when (role) {
            Folder.AccessRoleType.NAVIGATOR -> {
                setOf(DriveFolderPermission.ListFolders)
            }

            Folder.AccessRoleType.REQUESTOR -> {
                setOf(
                    DriveFolderPermission.RequestAccess,
                    DriveFolderPermission.ListRecords,
                    DriveFolderPermission.ListFolders,
                )
            }

            Folder.AccessRoleType.VIEWER -> {
                VIEWER_PERMISSIONS
            }

            Folder.AccessRoleType.SHARED_MANAGER -> {
                SHARED_MANAGER_PERMISSIONS
            }

            Folder.AccessRoleType.CONTENT_MANAGER -> {
                CONTENT_MANAGER_PERMISSIONS
            }

            Folder.AccessRoleType.CONTENT_SHARE_MANAGER -> {
                CONTENT_SHARE_MANAGER_PERMISSIONS
            }

            Folder.AccessRoleType.MANAGER -> {
                MANAGER_PERMISSIONS
            }

            Folder.AccessRoleType.UNRESOLVED,
            Folder.AccessRoleType.UNRECOGNIZED,
            -> {
                emptySet()
            }
        }

    private fun capabilitiesForRoles(roles: Set<Folder.AccessRoleType>): FolderCapabilities {
        val permissions =
            roles
                .asSequence()
                .flatMap { role -> permissionsForRole(role).asSequence() }
                .toSet()
        return FolderCapabilities(permissions)
    }

    /**
     * An explicit permissions object replaces the role entirely, even when all its flags are
     * false. The role set is used only when permissions is null.
     */
    private fun capabilitiesOfAccess(access: DriveFolderAccessVo): FolderCapabilities {
        access.permissions?.let { return it.toFolderCapabilities() }
        return capabilitiesForRoles(setOf(toAccessRoleType(access.accessRoleType)))
    }

    private fun DriveFolderPermissionsVo.toFolderCapabilities(): FolderCapabilities = FolderCapabilities(toPermissionSet(this))

    /**
     * Takes the same union as mergeCapabilities, but over folders that are already resolved rather
     * than over single rows.
     */
    private fun mergeEffectiveCapabilities(folders: List<EffectiveFolderPermissions>): FolderCapabilities {
        val folderPermissions =
            folders
                .asSequence()
                .flatMap { it.driveFolderPermissions.asSequence() }
                .toSet()
        return FolderCapabilities(folderPermissions)
    }

    /**
     * The role sets grow by addition: VIEWER has 4 permissions, CONTENT_MANAGER and SHARED_MANAGER
     * have 6 each, CONTENT_SHARE_MANAGER has 10 and MANAGER has 12. None of them includes
     * RequestAccess, which only REQUESTOR grants, and each set is built from one declared above
     * it.
     */
    companion object {
        private val VIEWER_PERMISSIONS =
            setOf(
                DriveFolderPermission.ListAccess,
                DriveFolderPermission.ViewRecords,
                DriveFolderPermission.ListRecords,
                DriveFolderPermission.ListFolders,
            )

        private val CONTENT_MANAGER_PERMISSIONS =
            VIEWER_PERMISSIONS +
                setOf(
                    DriveFolderPermission.Add,
                    DriveFolderPermission.EditRecords,
                )

        private val SHARED_MANAGER_PERMISSIONS =
            VIEWER_PERMISSIONS +
                setOf(
                    DriveFolderPermission.UpdateAccess,
                    DriveFolderPermission.ApproveAccess,
                )

        private val CONTENT_SHARE_MANAGER_PERMISSIONS =
            CONTENT_MANAGER_PERMISSIONS +
                setOf(
                    DriveFolderPermission.Remove,
                    DriveFolderPermission.UpdateAccess,
                    DriveFolderPermission.ApproveAccess,
                    DriveFolderPermission.UpdateSetting,
                )

        private val MANAGER_PERMISSIONS =
            CONTENT_SHARE_MANAGER_PERMISSIONS +
                setOf(
                    DriveFolderPermission.Delete,
                    DriveFolderPermission.ChangeOwnership,
                )
    }
}

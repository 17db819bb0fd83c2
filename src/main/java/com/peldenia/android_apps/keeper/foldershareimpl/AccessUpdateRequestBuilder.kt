/*
 * Builds UpdateFolderAccessUseCase requests that grant, change or revoke folder access for users
 * and teams. Grants put a single entry with the caller-supplied encrypted folder key into adds,
 * revocations put one entry per selected accessor into removes, and role changes go into updates.
 * Role values are mapped through AccessorStateMapper.toRoleType, so passing AccessType.Owner to a
 * grant or update throws instead of producing a request.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.folderapi.remove.UpdateFolderAccessUseCase
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessorState
import com.veltalix.proto.Folder

class AccessUpdateRequestBuilder(
    private val accessorStateMapper: AccessorStateMapper
) {
    /**
     * The encrypted folder key is passed through as given; preparing it for this account is the
     * caller's job. The role defaults to Viewer.
     */
    fun buildUserRequest(
        folderUid: String,
        accountUid: String,
        encryptedFolderKey: Folder.EncryptedDataKey,
        role: AccessType = AccessType.Viewer
    ): UpdateFolderAccessUseCase.Request {
        return UpdateFolderAccessUseCase.Request(
            adds = listOf(
                UpdateFolderAccessUseCase.AccessEntry(
                    folderUid = folderUid,
                    accessTypeUid = accountUid,
                    accessType = Folder.AccessType.AT_USER,
                    accessRoleType = accessorStateMapper.toRoleType(role),
                    encryptedFolderKey = encryptedFolderKey
                )
            )
        )
    }

    /**
     * Each entry gets the fixed role NAVIGATOR whatever the accessor's current role, and no
     * encrypted key is set.
     */
    fun buildRemoveRequest(
        folderUid: String,
        selectedItems: List<AccessorState>
    ): UpdateFolderAccessUseCase.Request {
        // Presized to the selection; an empty selection yields a request whose removes list is
        // empty.
        val entries = ArrayList<UpdateFolderAccessUseCase.AccessEntry>(selectedItems.size)
        for (state in selectedItems) {
            val accessTypeUid = state.id
            // The entry type follows the state's subclass; the when has no else, so any new
            // AccessorState subclass must be added here.
            val accessType = when (state) {
                is AccessorState.UserState -> Folder.AccessType.AT_USER
                is AccessorState.TeamState -> Folder.AccessType.AT_TEAM
            }
            entries.add(
                UpdateFolderAccessUseCase.AccessEntry(
                    folderUid = folderUid,
                    accessTypeUid = accessTypeUid,
                    accessType = accessType,
                    accessRoleType = Folder.AccessRoleType.NAVIGATOR
                )
            )
        }
        return UpdateFolderAccessUseCase.Request(removes = entries)
    }

    /**
     * Same shape as the user grant, but the team uid is sent with AT_TEAM.
     */
    fun buildTeamRequest(
        folderUid: String,
        teamUid: String,
        encryptedFolderKey: Folder.EncryptedDataKey,
        role: AccessType = AccessType.Viewer
    ): UpdateFolderAccessUseCase.Request {
        return UpdateFolderAccessUseCase.Request(
            adds = listOf(
                UpdateFolderAccessUseCase.AccessEntry(
                    folderUid = folderUid,
                    accessTypeUid = teamUid,
                    accessType = Folder.AccessType.AT_TEAM,
                    accessRoleType = accessorStateMapper.toRoleType(role),
                    encryptedFolderKey = encryptedFolderKey
                )
            )
        )
    }

    /**
     * Every listed accessor receives the same new role. Ids with no matching entry in
     * currentAccessorStates are dropped silently, so an empty or stale set gives an empty updates
     * list.
     */
    fun buildUpdateRequest(
        folderUid: String,
        accessorIds: Set<String>,
        accessType: AccessType,
        currentAccessorStates: List<AccessorState>,
        selfAccessorId: String? = null,
        selfEncryptedFolderKey: Folder.EncryptedDataKey? = null
    ): UpdateFolderAccessUseCase.Request {
        val entries = accessorIds.mapNotNull { accessorId ->
            val state = currentAccessorStates.firstOrNull { it.id == accessorId }
            if (state == null) {
                null
            } else {
                // Only the caller's own entry carries a key: with self id "a" and ids {"a","b"},
                // "a" gets selfEncryptedFolderKey and "b" gets null. A null selfAccessorId never
                // matches.
                val isSelfAccessor = selfAccessorId != null && accessorId == selfAccessorId
                val resolvedAccessType = when (state) {
                    is AccessorState.UserState -> Folder.AccessType.AT_USER
                    is AccessorState.TeamState -> Folder.AccessType.AT_TEAM
                }
                UpdateFolderAccessUseCase.AccessEntry(
                    folderUid = folderUid,
                    accessTypeUid = accessorId,
                    accessType = resolvedAccessType,
                    accessRoleType = accessorStateMapper.toRoleType(accessType),
                    encryptedFolderKey = if (isSelfAccessor) selfEncryptedFolderKey else null
                )
            }
        }
        // Entry order follows the iteration order of the accessorIds set.
        return UpdateFolderAccessUseCase.Request(updates = entries)
    }
}

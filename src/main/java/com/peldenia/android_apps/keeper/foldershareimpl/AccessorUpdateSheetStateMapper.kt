/*
 * Builds the state for the sheet that edits the selected accessors of a shared folder. It keeps
 * the accessors whose ids were selected and describes them either as one accessor's details or as
 * up to three avatars with user and team counts. It adds a permission shared by all of them, a
 * flag that is true only when none of them is inherited, and an ownership-transfer flag.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.compose.sharing.AccessorPermission
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetState
import com.peldenia.android_apps.keeper.compose.sharing.AccessorsInfoState
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessorState

class AccessorUpdateSheetStateMapper {

    fun createUpdateSheetState(
        allAccessorStates: List<AccessorState>,
        accessorIds: Set<String>,
        currentUserCanTransferOwnership: Boolean
    ): AccessorUpdateSheetState? {
        if (accessorIds.isEmpty()) return null

        val accessorState = allAccessorStates.filter { it.id in accessorIds }
        // Returns null when nothing is selected or no selected id matches. Ids with no match are
        // dropped, so selecting "a" and "x" when only "a" exists gives a single-accessor sheet.
        if (accessorState.isEmpty()) return null

        // One match shows that accessor alone. A user gets its email as the description, while a
        // team gets no description.
        val isSingle = accessorState.size == 1
        val permission: AccessorPermission?
        val accessorsInfoState = if (isSingle) {
            val singleAccessor = accessorState.first()
            permission = toAccessorPermission(singleAccessor.accessType)

            when (singleAccessor) {
                is AccessorState.UserState -> AccessorsInfoState.SingleAccessorInfoState(
                    accessorId = singleAccessor.id,
                    avatarData = singleAccessor.avatarData,
                    name = singleAccessor.name,
                    description = singleAccessor.email
                )
                is AccessorState.TeamState -> AccessorsInfoState.SingleAccessorInfoState(
                    accessorId = singleAccessor.id,
                    avatarData = singleAccessor.avatarData,
                    name = singleAccessor.name
                )
            }
        } else {
            val first = accessorState.first()
            // Index 1 is present because this branch runs only when two or more accessors matched.
            // The third avatar is null when exactly two matched.
            val second = accessorState[1]
            val third = accessorState.getOrNull(2)

            // A permission is shown only when every selected accessor has the same access type.
            // Viewer, Viewer and FullManager give a set of size 2, so the permission is null.
            permission = if (accessorState.map { it.accessType }.toSet().size == 1) {
                toAccessorPermission(first.accessType)
            } else null

            val firstAvatar = first.avatarData
            val secondAvatar = second.avatarData
            val thirdAvatar = third?.avatarData

            // The counts cover every matched accessor, though only the first three avatars are
            // shown.
            val userCount = accessorState.count { it is AccessorState.UserState }
            val teamCount = accessorState.count { it is AccessorState.TeamState }

            AccessorsInfoState.MultipleAccessorsInfoState(
                avatarData1 = firstAvatar,
                avatarData2 = secondAvatar,
                avatarData3 = thirdAvatar,
                accessorIds = accessorState.map { it.id }.toSet(),
                userCount = userCount,
                teamCount = teamCount
            )
        }

        return AccessorUpdateSheetState(
            accessorsInfoState,
            permission,
            accessorState.none { it.isInherited },
            accessorState.canTransferOwnership(currentUserCanTransferOwnership)
        )
    }

    /**
     * Owner has no AccessorPermission counterpart. A selection made only of owners therefore
     * yields a null permission, just like a mixed selection.
     */
    private fun toAccessorPermission(accessType: AccessType): AccessorPermission? {
        return when (accessType) {
            AccessType.Owner -> null
            AccessType.Viewer -> AccessorPermission.Viewer
            AccessType.ShareManager -> AccessorPermission.ShareManager
            AccessType.ContentManager -> AccessorPermission.ContentManager
            AccessType.ContentAndShareManager -> AccessorPermission.ContentAndShareManager
            AccessType.FullManager -> AccessorPermission.FullManager
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun List<AccessorState>.canTransferOwnership(currentUserCanTransferOwnership: Boolean): Boolean {
        // Ownership transfer is never offered from this sheet.
        return false
    }
}

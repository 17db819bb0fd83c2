/*
 * Turns the selected accessors into update-sheet state: buildSheetState filters all accessor
 * states by the chosen ids, builds a single or multiple accessor view, picks a permission to
 * preselect and decides which actions to show, or returns null when nothing is selected.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.compose.sharing.AccessorPermission
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetState
import com.peldenia.android_apps.keeper.compose.sharing.AccessorsInfoState
import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessorState
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class AccessorUpdateSheetStateMapper(
  private val resourceProvider: ResourceProvider
) {

  /**
   * Owner has no editable permission, so it maps to null and nothing is preselected.
   */
  private fun AccessType.toAccessorPermission(): AccessorPermission? {
    return when (this) {
      AccessType.Owner -> null
      AccessType.Viewer -> AccessorPermission.Viewer
      AccessType.ShareManager -> AccessorPermission.ShareManager
      AccessType.ContentManager -> AccessorPermission.ContentManager
      AccessType.ContentAndShareManager -> AccessorPermission.ContentAndShareManager
      AccessType.FullManager -> AccessorPermission.FullManager
    }
  }

  fun buildSheetState(
    allAccessorStates: List<AccessorState>,
    accessorIds: Set<String>,
    currentUserCanTransferOwnership: Boolean
  ): AccessorUpdateSheetState? {
    if (accessorIds.isEmpty()) {
      return null
    }
    // Ids with no matching accessor are dropped silently; if none match, no sheet is built.
    val selectedAccessors = allAccessorStates.filter { it.id in accessorIds }
    if (selectedAccessors.isEmpty()) return null

    val accessorInfoState: AccessorsInfoState
    val accessPermission: AccessorPermission?

    if (selectedAccessors.size == 1) {
      val accessor = selectedAccessors.first()
      accessPermission = accessor.accessType.toAccessorPermission()

      accessorInfoState = when (accessor) {
        is AccessorState.TeamState -> {
          // The team description puts the member count where XXX stands in the resource text, e.g.
          // memberCount 4 inserts "4".
          AccessorsInfoState.SingleAccessorInfoState(
            accessorId = accessor.id,
            avatarData = accessor.avatarData,
            name = accessor.name,
            description = resourceProvider.getString(R.string.xxx_members).replace("XXX", accessor.memberCount.toString())
          )
        }

        is AccessorState.UserState -> {
          AccessorsInfoState.SingleAccessorInfoState(
            accessorId = accessor.id,
            avatarData = accessor.avatarData,
            name = accessor.name,
            description = accessor.email
          )
        }
      }
    } else {
      // Only two or more accessors reach this branch, so index 1 exists; a third avatar is
      // optional, and accessors beyond three only count toward userCount and teamCount.
      val accessor1 = selectedAccessors.first()
      val accessor2 = selectedAccessors[1]
      val accessor3 = selectedAccessors.getOrNull(2)

      // A permission is preselected only when every selected accessor shares one access type; e.g.
      // Viewer plus FullManager gives null, and all Owner also gives null.
      val permissions = selectedAccessors.map { it.accessType }.toSet()
      accessPermission = if (permissions.size == 1) {
        permissions.first().toAccessorPermission()
      } else {
        null
      }

      accessorInfoState = AccessorsInfoState.MultipleAccessorsInfoState(
        avatarData1 = accessor1.avatarData,
        avatarData2 = accessor2.avatarData,
        avatarData3 = accessor3?.avatarData,
        accessorIds = selectedAccessors.map { it.id }.toSet(),
        userCount = selectedAccessors.count { it is AccessorState.UserState },
        teamCount = selectedAccessors.count { it is AccessorState.TeamState }
      )
    }

    // Remove access is offered only when no selected accessor's access is inherited.
    val showRemoveAccess = selectedAccessors.none { it.isInherited }
    // Ownership transfer needs exactly one selected accessor, and it must be a user, never a team.
    val showTransferOwnership = currentUserCanTransferOwnership &&
      selectedAccessors.size == 1 &&
      selectedAccessors.first() is AccessorState.UserState

    return AccessorUpdateSheetState(
      accessorsInfoState = accessorInfoState,
      selectedPermission = accessPermission,
      showRemoveAccess = showRemoveAccess,
      showTransferOwnership = showTransferOwnership
    )
  }
}

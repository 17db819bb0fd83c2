/*
 * Converts record access entries from the service into sorted AccessorState items and maps between
 * AccessType and the protocol's AccessRoleType. mapAccessorStates runs each entry through
 * toAccessorState, drops unsupported kinds and orders the rest with AccessorOrdering by owner,
 * team and name. Resolved user and team details, when present, override the names the entries
 * carry.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.sharing.AccessorOrdering
import com.peldenia.android_apps.keeper.common.sharing.ShareObjectDetailsResolver
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessorState
import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi
import com.veltalix.proto.Folder

class RecordAccessorStateMapper(
  private val accountIconUtils: AccountIconUtils
) {
  /**
   * Owner and FullManager both become MANAGER, so mapping back with fromAccessRoleType gives
   * FullManager; ownership comes only from the entry's owner flag.
   */
  fun toAccessRoleType(accessType: AccessType): Folder.AccessRoleType = when (accessType) {
    AccessType.Viewer -> Folder.AccessRoleType.VIEWER
    AccessType.ShareManager -> Folder.AccessRoleType.SHARED_MANAGER
    AccessType.ContentManager -> Folder.AccessRoleType.CONTENT_MANAGER
    AccessType.ContentAndShareManager -> Folder.AccessRoleType.CONTENT_SHARE_MANAGER
    AccessType.FullManager -> Folder.AccessRoleType.MANAGER
    AccessType.Owner -> Folder.AccessRoleType.MANAGER
  }

  // Roles without a matching access type are shown as viewers.
  fun fromAccessRoleType(type: Folder.AccessRoleType): AccessType = when (type) {
    Folder.AccessRoleType.VIEWER -> AccessType.Viewer
    Folder.AccessRoleType.SHARED_MANAGER -> AccessType.ShareManager
    Folder.AccessRoleType.CONTENT_MANAGER -> AccessType.ContentManager
    Folder.AccessRoleType.CONTENT_SHARE_MANAGER -> AccessType.ContentAndShareManager
    Folder.AccessRoleType.MANAGER -> AccessType.FullManager
    Folder.AccessRoleType.NAVIGATOR,
    Folder.AccessRoleType.REQUESTOR,
    Folder.AccessRoleType.UNRESOLVED,
    Folder.AccessRoleType.UNRECOGNIZED -> {
      AccessType.Viewer
    }
  }

  fun toAccessorState(
    entry: GetRecordAccessApi.RecordAccessEntry,
    resolvedDetails: ShareObjectDetailsResolver.ResolvedDetails?
  ): AccessorState? {
    // The owner flag wins over the role, so an owner entry with role VIEWER still shows as Owner.
    val accessType = if (entry.owner) {
      AccessType.Owner
    } else {
      fromAccessRoleType(entry.accessRoleType)
    }
    return when (entry.accessType) {
      Folder.AccessType.AT_TEAM -> {
        // Prefers the resolved team name, falling back to the entry's name when details are null
        // or lack this uid.
        val resolvedTeam = resolvedDetails?.teams?.get(entry.accessTypeUid)
        val teamName = resolvedTeam?.name ?: entry.name
        // Member count is always 0 here, and the avatar color index is computed from the team
        // name.
        AccessorState.TeamState(
          id = entry.accessTypeUid,
          selected = false,
          avatarData = KeeperAvatarData.TeamAvatar(colorResId = accountIconUtils.colorIndexFor(teamName)),
          name = teamName,
          memberCount = 0,
          accessType = accessType,
          isInherited = entry.inherited,
        )
      }

      // AT_OWNER entries are built as users too.
      Folder.AccessType.AT_USER, Folder.AccessType.AT_OWNER -> {
        val resolvedUser = resolvedDetails?.users?.get(entry.accessTypeUid)
        // Name fallback: non-empty resolved full name, else resolved email, else entry name; e.g.
        // full name "" with email a@b gives a@b, and no resolved user gives entry.name.
        val name = resolvedUser?.fullName?.let { name ->
          name.ifEmpty { resolvedUser.email ?: entry.name }
        } ?: entry.name
        // Without a resolved email, the entry's name serves as the email and feeds the initials
        // and avatar color.
        val email = resolvedUser?.email ?: entry.name
        AccessorState.UserState(
          id = entry.accessTypeUid,
          selected = false,
          avatarData = KeeperAvatarData.InitialsAvatar(
            colorResId = accountIconUtils.colorIndexFor(email),
            initials = accountIconUtils.initials(email)
          ),
          name = name,
          email = email,
          accessType = accessType,
          isInherited = entry.inherited,
        )
      }

      // We only care about UserState and TeamState
      Folder.AccessType.AT_UNKNOWN,
      Folder.AccessType.AT_ENTERPRISE,
      Folder.AccessType.AT_FOLDER,
      Folder.AccessType.AT_APPLICATION,
      Folder.AccessType.UNRECOGNIZED -> {
        // Null tells mapAccessorStates to skip this entry.
        null
      }
    }
  }

  fun mapAccessorStates(
    roleResults: List<GetRecordAccessApi.RecordAccessEntry>,
    resolvedDetails: ShareObjectDetailsResolver.ResolvedDetails?
  ): List<AccessorState> {
    val states = mutableListOf<AccessorState>()
    roleResults.forEach { data ->
      val accessorState = toAccessorState(data, resolvedDetails)
      if (accessorState != null) {
        states.add(accessorState)
      }
    }
    // Sorting runs after unsupported entries are filtered out; the lambdas supply owner, team and
    // name so the shared ordering can work on AccessorState.
    return AccessorOrdering.sortAccessors(
      items = states,
      isOwner = { it.isOwner() },
      isTeam = { it.isTeam() },
      name = { it.getAccessorName() }
    )
  }

  private fun AccessorState.isTeam(): Boolean = this is AccessorState.TeamState
  private fun AccessorState.isOwner(): Boolean = this.accessType == AccessType.Owner
  private fun AccessorState.getAccessorName(): String = when (this) {
    is AccessorState.UserState -> this.name
    is AccessorState.TeamState -> this.name
  }
}

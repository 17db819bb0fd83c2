/*
 * Translates between the screen's AccessType roles and protobuf Folder.AccessRoleType, and turns
 * backend accessors and add candidates into AccessorState rows with names and avatars.
 * toAccessorStates maps each accessor through toAccessorState, drops the nulls, then hands the
 * rest to AccessorOrdering with owner, team and name selectors from the companion. Ownership is
 * not a stored role: it is inferred by matching the owner account uid, and toRoleType refuses it.
 * Avatar colour and initials come from AccountIconUtils, keyed by email for users and by name for
 * teams.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.sharing.AccessorOrdering
import com.peldenia.android_apps.keeper.common.sharing.ShareObjectDetailsResolver
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.folderapi.remove.GetFolderAccessUseCase
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessorState
import com.veltalix.proto.Folder

class AccessorStateMapper(
    private val iconUtils: AccountIconUtils
) {
    /**
     * Stateless selectors passed to AccessorOrdering.sortAccessors for grouping and sorting.
     */
    companion object {
        private fun isOwner(state: AccessorState): Boolean = state.accessType == AccessType.Owner

        private fun isTeam(state: AccessorState): Boolean = state is AccessorState.TeamState

        /**
         * Returns the name shown in the row, which for users is the display name already resolved
         * in toAccessorState.
         */
        private fun getDisplayName(state: AccessorState): String = when (state) {
            is AccessorState.UserState -> state.name
            is AccessorState.TeamState -> state.name
        }
    }

    /**
     * Owner has no role counterpart, so a call with Owner throws IllegalStateException via
     * error(); callers must filter owners out first.
     */
    fun toRoleType(accessType: AccessType): Folder.AccessRoleType {
        return when (accessType) {
            AccessType.Viewer -> Folder.AccessRoleType.VIEWER
            AccessType.ShareManager -> Folder.AccessRoleType.SHARED_MANAGER
            AccessType.ContentManager -> Folder.AccessRoleType.CONTENT_MANAGER
            AccessType.ContentAndShareManager -> Folder.AccessRoleType.CONTENT_SHARE_MANAGER
            AccessType.FullManager -> Folder.AccessRoleType.MANAGER
            AccessType.Owner -> error(
                "AccessType.Owner cannot be converted to Folder.AccessRoleType; " +
                    "ownership transfer is handled by shared_folder_update_v3.sharedFolderOwner."
            )
        }
    }

    /**
     * Lossy inverse of toRoleType: NAVIGATOR, REQUESTOR, UNRESOLVED and unknown values all show as
     * Viewer, so NAVIGATOR mapped here and back gives VIEWER, not NAVIGATOR.
     */
    fun fromRoleType(roleType: Folder.AccessRoleType): AccessType {
        return when (roleType) {
            Folder.AccessRoleType.VIEWER -> AccessType.Viewer
            Folder.AccessRoleType.SHARED_MANAGER -> AccessType.ShareManager
            Folder.AccessRoleType.CONTENT_MANAGER -> AccessType.ContentManager
            Folder.AccessRoleType.CONTENT_SHARE_MANAGER -> AccessType.ContentAndShareManager
            Folder.AccessRoleType.MANAGER -> AccessType.FullManager
            Folder.AccessRoleType.NAVIGATOR,
            Folder.AccessRoleType.REQUESTOR,
            Folder.AccessRoleType.UNRESOLVED,
            Folder.AccessRoleType.UNRECOGNIZED -> AccessType.Viewer
        }
    }

    /**
     * Converts folder access backend data to a [AccessorState] item
     * @return Converted item or null if backend data that should not be seen by user
     */
    fun toAccessorState(
        accessor: GetFolderAccessUseCase.Accessor,
        resolvedDetails: ShareObjectDetailsResolver.ResolvedDetails,
        ownerAccountUid: String
    ): AccessorState? {
        // Owner is chosen only for an AT_USER entry whose uid equals ownerAccountUid; an AT_OWNER
        // entry with another uid keeps its mapped role.
        val accessType = if (accessor.accessType == Folder.AccessType.AT_USER &&
            accessor.accessTypeUid == ownerAccountUid
        ) {
            AccessType.Owner
        } else {
            fromRoleType(accessor.accessRoleType)
        }
        return when (accessor.accessType) {
            Folder.AccessType.AT_TEAM -> {
                // An unresolved team falls back to its raw uid as the name, which then also drives
                // the avatar colour.
                val team = resolvedDetails.teams[accessor.accessTypeUid]
                val name = team?.name ?: accessor.accessTypeUid
                AccessorState.TeamState(
                    id = accessor.accessTypeUid,
                    selected = false,
                    avatarData = KeeperAvatarData.TeamAvatar(
                        colorResId = iconUtils.colorIndexFor(name)
                    ),
                    name = name,
                    accessType = accessType,
                    isInherited = accessor.inherited
                )
            }
            Folder.AccessType.AT_USER,
            Folder.AccessType.AT_OWNER -> {
                val user = resolvedDetails.users[accessor.accessTypeUid]
                val fullName = user?.fullName
                // No details or a null full name shows the uid; an empty full name shows the
                // email, else the uid. For example, full name "" with email "a@b" shows "a@b".
                val displayName = when {
                    fullName == null -> accessor.accessTypeUid
                    fullName.isEmpty() -> user?.email ?: accessor.accessTypeUid
                    else -> fullName
                }
                // A missing email becomes empty text, and the avatar colour and initials are still
                // derived from it.
                val email = user?.email.orEmpty()
                AccessorState.UserState(
                    id = accessor.accessTypeUid,
                    selected = false,
                    avatarData = KeeperAvatarData.InitialsAvatar(
                        colorResId = iconUtils.colorIndexFor(email),
                        initials = iconUtils.initials(email)
                    ),
                    name = displayName,
                    email = email,
                    accessType = accessType,
                    isInherited = accessor.inherited
                )
            }
            // Enterprise, folder, application and unknown accessor types give null and are dropped
            // by toAccessorStates.
            Folder.AccessType.AT_ENTERPRISE,
            Folder.AccessType.AT_UNKNOWN,
            Folder.AccessType.AT_FOLDER,
            Folder.AccessType.AT_APPLICATION,
            Folder.AccessType.UNRECOGNIZED -> null
        }
    }

    /**
     * Every new candidate starts as a non-inherited Viewer. Users and invite-only entries are
     * named by email, and invite-only entries also use the email as their id.
     */
    fun fromCandidate(candidate: AddAccessorCandidate): AccessorState = when (candidate) {
        is AddAccessorCandidate.User -> AccessorState.UserState(
            id = candidate.accountUid,
            selected = false,
            avatarData = KeeperAvatarData.InitialsAvatar(
                colorResId = iconUtils.colorIndexFor(candidate.email),
                initials = iconUtils.initials(candidate.email)
            ),
            name = candidate.email,
            email = candidate.email,
            accessType = AccessType.Viewer,
            isInherited = false
        )
        is AddAccessorCandidate.Team -> AccessorState.TeamState(
            id = candidate.teamUid,
            selected = false,
            avatarData = KeeperAvatarData.TeamAvatar(
                colorResId = iconUtils.colorIndexFor(candidate.teamName)
            ),
            name = candidate.teamName,
            accessType = AccessType.Viewer,
            isInherited = false
        )
        is AddAccessorCandidate.InviteOnly -> AccessorState.UserState(
            id = candidate.email,
            selected = false,
            avatarData = KeeperAvatarData.InitialsAvatar(
                colorResId = iconUtils.colorIndexFor(candidate.email),
                initials = iconUtils.initials(candidate.email)
            ),
            name = candidate.email,
            email = candidate.email,
            accessType = AccessType.Viewer,
            isInherited = false
        )
    }

    /**
     * Converts a list of folder access backend objects to a list of [AccessorState]
     */
    fun toAccessorStates(
        accessors: List<GetFolderAccessUseCase.Accessor>,
        resolvedDetails: ShareObjectDetailsResolver.ResolvedDetails,
        ownerAccountUid: String
    ): List<AccessorState> {
        // The final order comes from AccessorOrdering.sortAccessors, not from the backend list
        // order.
        val result = ArrayList<AccessorState>()
        for (accessor in accessors) {
            val state = toAccessorState(accessor, resolvedDetails, ownerAccountUid)
            if (state != null) {
                result.add(state)
            }
        }
        return AccessorOrdering.sortAccessors(
            items = result,
            isOwner = { isOwner(it) },
            isTeam = { isTeam(it) },
            name = { getDisplayName(it) }
        )
    }
}

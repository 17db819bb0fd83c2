package com.peldenia.android_apps.keeper.vaultapi.access

/**
 * Record-specific effective permissions.
 */
data class EffectiveRecordPermissions(
    val recordUid: String,
    val actorUids: Set<String>,
    val isInherited: Boolean,
    val isHidden: Boolean,
    val isDeniedAccess: Boolean,
    val isOwner: Boolean,
    val canViewTitle: Boolean,
    val canEdit: Boolean,
    val canView: Boolean,
    val canListAccess: Boolean,
    val canUpdateAccess: Boolean,
    val canDelete: Boolean,
    val canChangeOwnership: Boolean,
    val canRequestAccess: Boolean,
    val canApproveAccess: Boolean,
    val accessRoleTypes: Set<AccessRoleType>,
) {
    /** Taking a record out of a folder needs the record's delete right. */
    val canRemove: Boolean get() = canDelete
}

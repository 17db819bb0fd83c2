/*
 * Describes one access entry on a drive record as immutable data: identifying UIDs, integer type
 * codes, owner, inherited, hidden and denied flags, one flag per permitted action, two timestamps
 * and an optional DriveRecordTlaVo.
 */
package com.peldenia.android_apps.keeper.recordapi.access

data class DriveRecordAccessVo(
    val recordUid: String,
    val accessTypeUid: String,
    val accessType: Int,
    val accessRoleType: Int,
    val owner: Boolean,
    val inherited: Boolean,
    val hidden: Boolean,
    val deniedAccess: Boolean,
    val canViewTitle: Boolean,
    val canEdit: Boolean,
    val canView: Boolean,
    val canListAccess: Boolean,
    val canUpdateAccess: Boolean,
    val canDelete: Boolean,
    val canChangeOwnership: Boolean,
    val canRequestAccess: Boolean,
    val canApproveAccess: Boolean,
    val dateCreated: Long,
    val lastModified: Long,
    val tla: DriveRecordTlaVo?,
)

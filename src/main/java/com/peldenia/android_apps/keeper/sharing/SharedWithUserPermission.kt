/*
 * Per-user permission flags paired with the username they apply to.
 */
package com.peldenia.android_apps.keeper.sharing

data class SharedWithUserPermission(
    val username: String,
    val isOwner: Boolean,
    val canEdit: Boolean,
    val canShare: Boolean,
    val awaitingApproval: Boolean,
)

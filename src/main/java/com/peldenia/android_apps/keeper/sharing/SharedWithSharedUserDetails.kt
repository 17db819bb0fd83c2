/*
 * Display fields for one shared user: color, initials, name and permissions.
 */
package com.peldenia.android_apps.keeper.sharing

data class SharedWithSharedUserDetails(
    val profileColor: Int,
    val initials: String,
    val accountName: String,
    val userPermission: SharedWithUserPermission,
    val permissionsString: String,
)

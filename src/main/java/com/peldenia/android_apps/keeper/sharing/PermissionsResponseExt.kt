/*
 * Extension helpers that query a record permission response by username. Every name comparison
 * trims and lowercases both sides, so matching ignores case and surrounding spaces.
 */
package com.peldenia.android_apps.keeper.sharing

import logging.ErrorLogger2

import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordPermissionApi.PermissionsApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordPermissionApi.RecordDetailUserPermission

fun PermissionsApiResponse.getOwnerUsername(): String {
    // first throws NoSuchElementException if no permission entry is marked owner.
    return userPermissions.first { it.isOwner }.username
}

fun PermissionsApiResponse.findOwnerPermission(): RecordDetailUserPermission {
    return userPermissions.first { it.isOwner }
}

// Filters the input of [RecordDetailUserPermission] to exclude the owner and
// logged in user
fun PermissionsApiResponse.excludeUsers(myUserName: String): List<RecordDetailUserPermission> {
    val me = myUserName.trim().lowercase()
    // Calls getOwnerUsername, so this also throws when the response has no owner.
    val owner = getOwnerUsername().trim().lowercase()

    return userPermissions.filter {
        when (it.username.trim().lowercase()) {
            // Example: with me "Ann" and owner " bob ", entries "ANN" and "Bob" are dropped while
            // "cat" stays.
            me, owner -> false
            else -> true
        }
    }
}

fun PermissionsApiResponse.canUserShare(userName: String): Boolean {
    val input = userName.trim().lowercase()
    // Returns false both for an unknown user and for a found user without share rights.
    return userPermissions.find { it.username.trim().lowercase() == input }?.canShare ?: false
}

fun PermissionsApiResponse.isSharedWithUser(myUserName: String, sharedWithUserName: String): Boolean {
    val me = myUserName.trim().lowercase()
    val input = sharedWithUserName.trim().lowercase()

    if (me == input) {
        ErrorLogger2.logError("The user cannot check if they are shared with themselves.")
        return false
    }

    // Returns true at the first entry whose normalized name equals input; because input differs
    // from me, the caller's own entry never counts.
    userPermissions.forEach {
        when (it.username.trim().lowercase()) {
            input -> return true
        }
    }
    return false
}

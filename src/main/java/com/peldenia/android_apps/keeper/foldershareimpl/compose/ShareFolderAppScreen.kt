/*
 * Defines the navigation destinations as a sealed hierarchy, each with a fixed route string;
 * TeamDetail builds its route from its own fields as slash-separated segments.
 */
package com.peldenia.android_apps.keeper.foldershareimpl.compose

import android.net.Uri

// --- Navigation ---

sealed class ShareFolderAppScreen(val route: String) {
    data object ShareFolder : ShareFolderAppScreen("share_folder")

    /**
     * Only teamName is URI-encoded, so a name such as "A/B" becomes "A%2FB" and stays one segment;
     * accessType contributes its enum constant name.
     */
    data class TeamDetail(
        val teamUid: String,
        val teamName: String,
        val accessType: AccessType,
        val folderUid: String,
        val canUpdateAccess: Boolean
    ) : ShareFolderAppScreen("team_detail/$teamUid/${Uri.encode(teamName)}/${accessType.name}/$folderUid/$canUpdateAccess") {
        companion object
    }

    data object AboutPermissions : ShareFolderAppScreen("about_permissions")
}

/*
 * Navigation destinations with route strings; TeamDetail builds its route from its parameters.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import android.net.Uri

sealed class ShareRecordAppScreen(val route: String) {
    data object ShareRecord : ShareRecordAppScreen("share_record")
    data object AboutPermissions : ShareRecordAppScreen("about_permissions")
    /**
     * teamName is URI-encoded so a slash or space stays inside one path segment, while teamUid is
     * inserted as is.
     */
    data class TeamDetail(
        val teamUid: String,
        val teamName: String
    ) : ShareRecordAppScreen("team_detail/$teamUid/${Uri.encode(teamName)}") {
        companion object
    }
}

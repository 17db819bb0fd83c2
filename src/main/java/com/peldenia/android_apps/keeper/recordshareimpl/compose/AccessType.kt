package com.peldenia.android_apps.keeper.recordshareimpl.compose

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordshareimpl.R

/**
 * Role of a user or team on a shared record, with the label the accessor row shows.
 */
enum class AccessType(@StringRes val label: Int) {
    Owner(R.string.owner),
    Viewer(R.string.drive_role_viewer),
    ShareManager(R.string.drive_role_shared_manager),
    ContentManager(R.string.content_manager),
    ContentAndShareManager(R.string.content_and_share_manager),
    FullManager(R.string.full_manager),
}

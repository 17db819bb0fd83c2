package com.peldenia.android_apps.keeper.foldershareimpl.compose

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.foldershareimpl.R

/**
 * Role of a user or team on a shared folder, as shown in the share screen. Owner is never sent to
 * the server as a role (AccessorStateMapper.toRoleType refuses it).
 */
enum class AccessType(@StringRes val labelRes: Int) {
    Owner(R.string.owner),
    Viewer(R.string.drive_role_viewer),
    ShareManager(R.string.drive_role_shared_manager),
    ContentManager(R.string.content_manager),
    ContentAndShareManager(R.string.content_and_share_manager),
    FullManager(R.string.full_manager);

    @StringRes
    fun labelRes(): Int = labelRes
}

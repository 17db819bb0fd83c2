/*
 * Handles the add-files-or-photos shortcut. When the host activity's intent is marked as that
 * shortcut and the user is logged in, it strips the shortcut markers from the intent. It then
 * opens the record detail screen for a new record, aimed at the root folder, with the bottom sheet
 * open on start. The facade builds a fresh instance and calls checkShowAddFilesOrPhotosAction once
 * per shortcut check.
 */
package com.peldenia.android_apps.keeper.shortcut

import android.content.Intent
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.shortcut.AddFilesOrPhotosShortcut
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.util.ActivityUtil

class AddFilesOrPhotosShortcutProcessor internal constructor(
    private val baseFragmentActivity: BaseFragmentActivity,
    private val loginStatus: LoginStatus,
    private val showLockout: ShowLockoutLogic
) {
    companion object {
        private const val TAG = "AddFilesOrPhotosShortcutProcessor"
        private const val rootFolder = ""
    }

    fun checkShowAddFilesOrPhotosAction() {
        val intent = baseFragmentActivity.intent
        // Both conditions must hold. When logged out, the intent keeps its markers and nothing is
        // launched or consumed.
        if (isAddFilesOrPhotosAction(intent) && loginStatus.isLoggedIn()) {
            clearShortcutFromIntent(intent)
            launchAddFilesOrPhotos()
        }
    }

    private fun clearShortcutFromIntent(intent: Intent) {
        intent.action = ""
        intent.removeExtra("keeper_shortcut_extra")
    }

    private fun launchAddFilesOrPhotos() {
        ActivityUtil.launchRecordDetail(baseFragmentActivity, addFilesOrPhotosParams(), true)
    }

    /**
     * These are the same params the create-new processor builds, plus openBottomSheetOnStartup.
     */
    private fun addFilesOrPhotosParams() = DetailLogicParams.NewRecordParams()
            .recordFolder(rootFolder)
            .saveToFolder(FolderParams.RootFolderParams)
            .openBottomSheetOnStartup(true)

    private fun isAddFilesOrPhotosAction(intent: Intent): Boolean {
        return AddFilesOrPhotosShortcut.isAddFileOrPhotosShortcutAction(intent)
    }
}

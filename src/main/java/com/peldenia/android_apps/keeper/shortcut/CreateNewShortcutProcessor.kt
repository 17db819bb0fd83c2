/*
 * Handles the create-new-record shortcut. If the host activity's intent carries that shortcut and
 * the user is logged in, the shortcut markers are removed from the intent. The record detail
 * screen then opens for a new record whose folder targets are the root folder. It matches the
 * add-files processor except that no bottom sheet is requested.
 */
package com.peldenia.android_apps.keeper.shortcut

import android.content.Intent
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.shortcut.CreateNewRecordShortcutAction
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.util.ActivityUtil

class CreateNewShortcutProcessor internal constructor(
    private val baseFragmentActivity: BaseFragmentActivity,
    private val loginStatus: LoginStatus,
    private val showLockout: ShowLockoutLogic,
) {
companion object {
        private const val TAG = "CreateNewShortcutProcessor"
        private const val rootFolder = ""
    }

    fun checkShowCreateNewRecordAction() {
        val intent = baseFragmentActivity.intent
        if (isCreateNewRecordAction(intent) && loginStatus.isLoggedIn()) {
            // Clearing comes before the launch, so the activity's intent no longer carries the
            // shortcut markers while the detail screen is open.
            clearShortcutFromIntent(intent)
            launchCreateRecord()
        }
    }

    private fun clearShortcutFromIntent(intent: Intent) {
        intent.action = ""
        intent.removeExtra("keeper_shortcut_extra")
    }

    private fun launchCreateRecord() {
        ActivityUtil.launchRecordDetail(baseFragmentActivity,  createNewRecordParams(), true)
    }

    private fun createNewRecordParams() = DetailLogicParams.NewRecordParams()
        .recordFolder(rootFolder)
        .saveToFolder(FolderParams.RootFolderParams)

    private fun isCreateNewRecordAction(intent: Intent): Boolean {
        return CreateNewRecordShortcutAction.isCreateNewRecordShortcutAction(intent)
    }
}

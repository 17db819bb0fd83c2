/*
 * Hosts the folder-sharing screen. On creation it reads the launch params from the intent and
 * hands the folder uid to the view model. It then renders the Compose app from the view model's
 * state and finishes the activity when the app is dismissed.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.foldershareimpl.compose.ShareFolderApp
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig

class ShareFolderActivity : BaseFragmentActivity() {

    private val viewModel: ShareFolderAppViewModel by viewModels()

    private val intentImpl = ShareFolderActivityIntentImpl()

    @Composable
    private fun renderContent(activity: ShareFolderActivity) = KeeperTheme(activity.isTablet(), LayoutType.CENTER_PANE) {
        ShareFolderApp(
            state = activity.viewModel.state,
            onDismiss = { activity.finish() }
        )
    }

    override fun createActivityConfig(): ActivityConfig = ActivityConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the intent lacks extras or params, so the activity must be started with an
        // intent from ShareFolderActivityIntentImpl.createIntent.
        val params = intentImpl.getParamsFromIntent(intent)
        // Runs before setContent, so the first composition already sees the folder uid.
        viewModel.setFolderUid(params.folderUid)

        setContent {
            renderContent(activity = this)
        }
    }

    override fun tag() = ShareFolderActivity::class.java.simpleName
}

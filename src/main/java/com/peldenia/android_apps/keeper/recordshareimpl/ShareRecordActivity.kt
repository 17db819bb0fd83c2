/*
 * Hosts the record-sharing screen. It reads the record uid and title from the launching intent
 * into the view model, then renders the Compose UI, themed for tablet or phone. UI callbacks go
 * either to the view model (a picked contact, a sent invite) or to handleExitResult, which hands a
 * ShareRecordResult back to the caller and finishes. Contact picking runs through an activity
 * result launcher, which passes any returned uri to the view model to resolve into an email.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.sharing.PickEmailContract
import com.peldenia.android_apps.keeper.common.util.ActivityUtil
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordResult
import com.peldenia.android_apps.keeper.recordshareimpl.compose.ShareRecordApp
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig

internal class ShareRecordActivity : BaseFragmentActivity() {

    private val intentImpl = ShareRecordActivityIntentImpl()
    private val viewModel by viewModels<ShareRecordAppViewModel>()
    /**
     * Registered as a field initializer so the launcher exists before the activity starts; a null
     * uri, as when the picker is cancelled, is ignored and the current email stays unchanged.
     */
    private val pickEmail = registerForActivityResult(PickEmailContract()) { uri ->
        if (uri != null) {
            viewModel.onEmailContactPicked(uri)
        }
    }

    /**
     * Both the explicit result callback and the back callback land here, so the caller gets
     * RESULT_OK with the result under "share_record_result", and dismissal is reported as
     * ScreenDismissed.
     */
    fun handleExitResult(result: ShareRecordResult) {
        val data = Intent().apply { putExtra("share_record_result", result) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun tag(): String = ShareRecordActivity::class.java.simpleName
    override fun createActivityConfig(): ActivityConfig = ActivityConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // extractParams throws when extras or params are missing, so a bad launch crashes here
        // instead of showing an empty screen.
        val params = intentImpl.extractParams(intent)
        // Uid and title are written before setContent so the first composition already sees them;
        // after recreation the same values are simply written again.
        with(viewModel) {
            setUid(params.recordUid)
            setTitle(params.recordTitle)
        }
        setContent {
            KeeperTheme(
                isTablet = DeviceUtils.isTablet(this),
                layoutType = LayoutType.CENTER_PANE
            ) {
                ShareRecordApp(
                    state = viewModel.state,
                    onResult = ::handleExitResult,
                    onFolderClick = { folderUid -> ActivityUtil.openDriveFolder(this, folderUid, true) },
                    onBack = { handleExitResult(ShareRecordResult.ScreenDismissed) },
                    onInviteSent = { viewModel.setEmail(null) },
                    onAddEmailClick = { pickEmail.launch(Unit) })
            }
        }
    }
}

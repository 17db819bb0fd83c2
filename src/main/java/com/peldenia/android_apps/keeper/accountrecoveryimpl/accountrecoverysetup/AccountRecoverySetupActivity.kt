/*
 * Hosts the account recovery setup flow as a Compose navigation graph inside the app theme,
 * starting at the home destination. The activity passes copy, download and finish callbacks into
 * the graph, so its screens reach the clipboard, phrase saving and closing of the activity only
 * through these methods.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation.SaveRecoveryPhraseResultLauncher
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType

class AccountRecoverySetupActivity : BaseFragmentActivity() {
    /**
     * Assigned in onCreate; calling download before then throws because the property is still
     * uninitialized.
     */
    private lateinit var saveRecoveryPhraseResultLauncher: SaveRecoveryPhraseResultLauncher

    lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resizes the window when the soft keyboard opens, so the layout shrinks instead of being
        // covered by the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val resourceProvider: ResourceProvider = AndroidResourceProvider(applicationContext)
        // Built before setContent, so the launcher already exists when any screen triggers a
        // download.
        saveRecoveryPhraseResultLauncher = SaveRecoveryPhraseResultLauncher(this, resourceProvider)

        setContent {
            // Assigned inside the composition, so reading navController before setContent has
            // composed throws; rememberNavController keeps the same controller across
            // recompositions.
            navController = rememberNavController()
            KeeperTheme(layoutType = LayoutType.CENTER_PANE, isTablet = isTablet()) {
                AccountRecoverySetupNavGraph(
                    fragmentActivity = this,
                    navController = navController,
                    startDestination = AccountRecoverySetupDestination.AccountRecoverySetupHome.route,
                    copyRecoveryPhrase = this::copyToClipboard,
                    downloadRecoveryPhrase = this::download,
                    finished = this::finish
                )
            }
        }
    }

    /**
     * Forwards the phrase and the intent to the launcher, which takes care of the save and its
     * result.
     */
    internal fun download(recoveryPhrase: String, downloadIntent: Intent) {
        saveRecoveryPhraseResultLauncher.launch(recoveryPhrase, downloadIntent)
    }

    internal fun copyToClipboard(data: String) {
        ClipboardManager().copyToClipboard(this, data, false, true)
    }

    override fun tag(): String = TAG

    companion object {
        private val TAG = AccountRecoverySetupActivity::class.java.simpleName
    }
}

/*
 * Shows the generated recovery phrase on a Compose screen and sends its button events either to
 * GenerateRecoveryPhraseViewModel or to this activity's copy and download helpers. onCreate reads
 * the use case from the launching intent and gives it to the view model. It then builds the save
 * launcher, starts watching the view model's destinations and sets the content, in that order. The
 * activity finishes when the close button is pressed or when the view model emits
 * FinishAccountRecoverySetup.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Scaffold
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.AccountRecoverySetupDestination
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.reference.activity.GenerateRecoveryPhraseActivityReference
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import kotlinx.coroutines.launch

class GenerateRecoveryPhraseActivity : BaseFragmentActivity() {

    internal val viewModel: GenerateRecoveryPhraseViewModel by viewModels {
        GenerateRecoveryPhraseViewModelFactory(this.application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent must carry a use case; if it does not, creation fails here with
        // IllegalStateException before any UI is set.
        val useCase = GenerateRecoveryPhraseActivityReference.getUseCase(intent)
            ?: throw IllegalStateException("use-case not defined")
        viewModel.useCase = useCase
        // Built in onCreate before setContent, so the lateinit launcher is ready before any
        // download click can reach download().
        saveRecoveryPhraseResultLauncher = SaveRecoveryPhraseResultLauncher(this, AndroidResourceProvider(applicationContext))
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, and it restarts each
            // time the activity returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.destination.collect {
                    // Every other destination value is ignored here.
                    if (it == AccountRecoverySetupDestination.FinishAccountRecoverySetup) {
                        finish()
                    }
                }
            }
        }
        setContent {
            KeeperTheme(isTablet(), LayoutType.CENTER_PANE) {
                Scaffold(backgroundColor=Color.Transparent) {
                    GenerateRecoveryPhraseScreen(
                        uiState = viewModel.uiState,
                        closeClicked = {
                            finish()
                        },
                        keyWrittenDown = { viewModel.keyWrittenDown(it) },
                        copyClicked = { copyClicked() },
                        downloadClicked = { download(viewModel.getRecoveryPhrase(), viewModel.getDownloadIntent()) },
                        setRecoveryPhraseClicked = { viewModel.setRecoveryPhrase() },
                        newPassPhraseWarningAcknowledged = { viewModel.newPassPhraseWarningAcknowledged() },
                        newPassPhraseWarningCanceled = { viewModel.newPassPhraseWarningCanceled() },
                    )
                }
            }
        }
    }

    private lateinit var saveRecoveryPhraseResultLauncher: SaveRecoveryPhraseResultLauncher
    /**
     * Passes the phrase and the save intent, both taken from the view model at click time, to the
     * launcher.
     */
    internal fun download(recoveryPhrase: String, downloadIntent: Intent) {
        saveRecoveryPhraseResultLauncher.launch(recoveryPhrase, downloadIntent)
    }

    internal fun copyClicked() {
        // Reads the current phrase from the view model on each click instead of caching it in the
        // activity.
        val recoveryPhrase = viewModel.getRecoveryPhrase()
        ClipboardManager().copyToClipboard(this, recoveryPhrase, false, true)
    }

    override fun tag(): String = TAG

    companion object {
        private const val TAG = "GenerateRecoveryPhraseActivity"
    }
}

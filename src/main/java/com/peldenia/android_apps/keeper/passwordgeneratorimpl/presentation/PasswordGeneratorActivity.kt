/*
 * Runs a password generator screen and hands its outcome back to the launching screen as an
 * activity result. A caller starts it with the intent from createIntent, and onCreate reads the
 * params back, passes them to the view model and builds the Compose UI. Two coroutines collect
 * view model flows while the activity is at least STARTED. Navigation events set a result and
 * finish the activity, and UI events copy a password to the clipboard. Launching it without params
 * throws in onCreate.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.compose.theme.AppTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PasswordGeneratorActivity : Hilt_PasswordGeneratorActivity() {

    companion object {
        val TAG: String = PasswordGeneratorActivity::class.java.simpleName
        /**
         * The same key writes the params in createIntent and reads them in getParams, so both must
         * stay in step.
         */
        private const val PARAMS_KEY = "password_generator_params"

        fun createIntent(context: Context, params: PasswordGeneratorParams): Intent {
            return Intent(context, PasswordGeneratorActivity::class.java).apply {
                putExtra(PARAMS_KEY, params)
            }
        }

        /**
         * The result is stored under a fixed extra key, which the code reading this activity's
         * result must use too.
         */
        fun resultIntent(passwordGeneratorResult: PasswordGeneratorResult): Intent {
            val data = Intent()
            data.putExtra("password_generator_result", passwordGeneratorResult)
            return data
        }

        /**
         * Returns null when the intent has no extras or nothing of the expected type under
         * PARAMS_KEY, and onCreate treats that as fatal.
         */
        private fun getParams(intent: Intent): PasswordGeneratorParams? {
            val extras = intent.extras ?: return null
            return ParcelableUtils.getParcelable(extras, PARAMS_KEY, PasswordGeneratorParams::class.java)
        }
    }

    override fun tag(): String = TAG

    override fun createActivityConfig(): ActivityConfig = ActivityConfig()

    private val viewModel: PasswordGeneratorViewModel by viewModels()

    private fun copyClicked(password: String) {
        ClipboardManager().copyToClipboard(this, password, false, true)
    }

    private fun copyToClipboard(data: String) {
        ClipboardManager().copyToClipboard(this, data, false, true)
    }

    private fun setInvalidPasswordConfigResult() {
        // An invalid config is also reported as RESULT_CANCELED, so the caller can tell it apart
        // from a plain cancel only by the result extra.
        setResult(RESULT_CANCELED, resultIntent(PasswordGeneratorResult.InvalidPasswordConfig))
        finish()
    }

    private fun setCanceledResult() {
        setResult(RESULT_CANCELED, resultIntent(PasswordGeneratorResult.Canceled))
        finish()
    }

    private fun setPasswordGeneratedResult(password: String) {
        setResult(RESULT_OK, resultIntent(PasswordGeneratorResult.PasswordResult(password)))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The params reach the view model before either collector or the content is set up.
        getParams(intent)?.let { params ->
            viewModel.applyParams(params)
            lifecycleScope.launch {
                // repeatOnLifecycle cancels collection when the activity stops and starts it again
                // on the next STARTED.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.navigationEvents.collect { event ->
                        when (event) {
                            PasswordGeneratorNavigationEvent.Canceled -> {
                                setCanceledResult()
                            }

                            is PasswordGeneratorNavigationEvent.PasswordGenerated -> {
                                setPasswordGeneratedResult(event.password)
                            }

                            is PasswordGeneratorNavigationEvent.InvalidPasswordConfig -> {
                                setInvalidPasswordConfigResult()
                            }

                            // A null event means nothing is pending, so it is ignored.
                            null -> {}
                        }
                    }
                }
            }
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiEvents.collect { event ->
                        when (event) {
                            is PasswordGeneratorUiEvent.CopyToClipboard -> {
                                copyToClipboard(event.password)
                                // The event is cleared after the copy, so the same password is not
                                // copied again when collection resumes.
                                viewModel.clearUiEvent()
                            }

                            null -> {}
                        }
                    }
                }
            }
            setContent {
                AppTheme(
                    isCenteredLayout = isTablet(),
                    layoutType = LayoutType.CENTER_PANE
                ) {
                    PasswordGeneratorApp(
                        onBack = { setCanceledResult() },
                        onPasswordSelected = { copyClicked(it) }
                    )
                }
            }
        } ?: run {
            // error throws IllegalStateException, so a launch that skips createIntent fails at
            // once.
            error("required params not found")
        }
    }

}

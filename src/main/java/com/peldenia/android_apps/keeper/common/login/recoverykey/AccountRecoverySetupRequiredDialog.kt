/*
 * Shows a dialog that asks the user to set up account recovery or replace their recovery method,
 * depending on a use case passed in the fragment arguments. newInstance stores the use case in a
 * Bundle, and onCreateView reads it back and builds a Compose ConfirmTypeDialog whose title and
 * body are chosen from it. The action button opens the recovery-phrase screen with the same use
 * case. "Not now" reports the choice to the view model. Both buttons then dismiss the dialog, and
 * neither back press nor an outside tap closes it.
 */
package com.peldenia.android_apps.keeper.common.login.recoverykey

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.reference.activity.GenerateRecoveryPhraseActivityReference
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.util.HtmlText
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.ConfirmTypeDialog
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Create this through newInstance, because onCreateView throws when the use-case argument is
 * absent.
 */
@AndroidEntryPoint
class AccountRecoverySetupRequiredDialog: Hilt_AccountRecoverySetupRequiredDialog() {

    /**
     * Scoped to this fragment by viewModels(), and only used to record the "not now" choice.
     */
    private val viewModel: AccountRecoverySetupRequireViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Stops taps outside the host Dialog from cancelling it, matching the DialogProperties
            // given to the Compose dialog below.
            setCanceledOnTouchOutside(false)
            DisplayUtils.setScreenPreferences(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing or null argument ends in error(), which throws IllegalStateException, so there
        // is no fallback use case.
        val useCase = CoreUtils.getSerializable(
            requireArguments(),
            USE_CASE_KEY,
            GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase::class.java
        ) ?: error("argument '$USE_CASE_KEY' is required")
        // Read once per view creation, outside the composition, and handed to the theme.
        val isTablet = DeviceUtils.isTablet(requireActivity())
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                KeeperTheme(isTablet) {
                    val dialogDescription: String
                    val dialogContent: @Composable () -> Unit
                    // Only SetupAccountRecovery gets the setup texts; every other use case value
                    // gets the replace-method title and HTML body.
                    if (useCase == GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase.SetupAccountRecovery) {
                        dialogDescription = stringResource(R.string.setup_account_recovery)
                        dialogContent = { SetupAccountRecoveryBody() }
                    } else {
                        dialogDescription = stringResource(R.string.replace_recovery_method)
                        dialogContent = { ReplaceRecoveryMethodBody() }
                    }

                    // The cancel button routes through notNowClicked, so the view model is told,
                    // while onDismissRequest only calls dismiss and reports nothing.
                    ConfirmTypeDialog(
                        modifier = Modifier.width(dimensionResource(R.dimen.account_recovery_phrase_dialog_width)),
                        openDialog = mutableStateOf(true),
                        title = dialogDescription,
                        text = dialogContent,
                        actionButton = stringResource(R.string.generate_phrase).uppercase(),
                        action = {
                            generateRecoveryKeyClicked(useCase)
                        },
                        cancelButton = stringResource(R.string.not_now_pre_button).uppercase(),
                        cancel = this@AccountRecoverySetupRequiredDialog::notNowClicked,
                        onDismissRequest = this@AccountRecoverySetupRequiredDialog::dismiss,
                        properties = DialogProperties(
                            dismissOnBackPress = false,
                            dismissOnClickOutside = false
                        ),
                    )
                }
            }
        }
    }

    /**
     * The intent is built before dismiss() so that requireContext() runs while the fragment is
     * still attached; the same use case is passed on to the next screen.
     */
    fun generateRecoveryKeyClicked(useCase: GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase) {
        startActivity(
            GenerateRecoveryPhraseActivityReference.createIntent(
                context = requireContext(),
                useCase = useCase
            )
        )
        dismiss()
    }

    /**
     * Informs the view model before closing, so the choice is recorded even though the dialog goes
     * away right after.
     */
    fun notNowClicked() {
        viewModel.userClickedNotNow()
        dismiss()
    }

    companion object {

        /**
         * The class's simple name, usable as a fragment tag when showing the dialog.
         */
        val TAG: String = AccountRecoverySetupRequiredDialog::class.java.simpleName

        fun newInstance(
            useCase: GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase
        ) = AccountRecoverySetupRequiredDialog().apply {
            arguments = Bundle().apply {
                putSerializable(USE_CASE_KEY, useCase)
            }
        }

        /**
         * Shared by newInstance, which writes the value, and onCreateView, which reads it, so both
         * must use this same key.
         */
        private const val USE_CASE_KEY = "use_case_key"
    }
}

/**
 * Body for the setup case: an explanation line and a titleSmall warning, stacked top-start and
 * separated by a Spacer with small theme padding.
 */
@Composable
internal fun SetupAccountRecoveryBody() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(id = R.string.phrase_is_for_accessing_account))
        Spacer(modifier = Modifier.padding(MaterialTheme.padding.small))
        Text(text = stringResource(id = R.string.without_password_or_phrase_no_access), style = MaterialTheme.typography.titleSmall)
    }
}

/**
 * Body for the replace case, rendered from an HTML string resource in bodyMedium size and the
 * onSurface color.
 */
@Composable
internal fun ReplaceRecoveryMethodBody() {
    HtmlText(
        html = stringResource(id = R.string.replace_recovery_method_body_html),
        fontSize = MaterialTheme.typography.bodyMedium.fontSize,
        color = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * The preview covers only the setup body, wrapped in the preview theme.
 */
@Composable
@Preview
private fun SetupAccountRecoveryBodyPreview() {
    PreviewKeeperTheme {
        SetupAccountRecoveryBody()
    }
}

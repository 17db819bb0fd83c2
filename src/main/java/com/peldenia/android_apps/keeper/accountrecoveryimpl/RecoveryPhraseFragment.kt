/*
 * Shows the recovery-phrase entry screen of an account recovery flow and passes a validated phrase
 * to an activity-scoped shared view model. newInstance packs the encrypted login token,
 * verification code, email and backup key type into the arguments. onCreate reads them back,
 * failing fast if any is absent, and hands them to the fragment-scoped view model before any view
 * is built. onCreateView collects the view model's navigation events while the view is at least
 * STARTED and renders a Compose screen. A validated event is forwarded to the shared view model
 * and then acknowledged.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.compose.theme.ContentContainerType
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import com.veltalix.proto.Authentication
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RecoveryPhraseFragment : Hilt_RecoveryPhraseFragment() {
    /**
     * Scoped to the activity, so it outlives this fragment and receives the validated result.
     */
    private val sharedViewModel: RecoverySharedViewModel by activityViewModels()
    /**
     * Scoped to this fragment; onCreate fills it from the arguments.
     */
    private val viewModel: RecoveryPhraseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was built without arguments, for example without
        // going through newInstance.
        val args = requireArguments()
        val encryptedLoginToken = args.getByteArray(ENCRYPTED_LOGIN_TOKEN_KEY)
            ?: throw IllegalStateException("argument 'encrypted_login_token' is required")

        val verificationCode = args.getString(VERIFICATION_CODE_KEY)
            ?: throw IllegalStateException("argument 'verification_code_key' is required")

        val email = args.getString(EMAIL_KEY)
            ?: throw IllegalStateException("argument 'email_key' is required")

        // The backup key type was stored with putSerializable, so it is read back through
        // CoreUtils.getSerializable with its expected class.
        val backupKeyType = CoreUtils.getSerializable(
            args,
            BACKUP_KEY_TYPE_KEY,
            Authentication.BackupKeyType::class.java,
        )
            ?: throw IllegalStateException("argument 'backup_key_type_key' is required")

        // These are set on every onCreate, including after recreation, because the fragment's
        // arguments bundle is restored with it.
        viewModel.encryptedLoginToken = encryptedLoginToken
        viewModel.verificationCode = verificationCode
        viewModel.email = email
        viewModel.backupKeyType = backupKeyType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tied to the view lifecycle, so collection ends when the view is destroyed;
        // repeatOnLifecycle also cancels it below STARTED and starts it again on return, so events
        // are not handled while the screen is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navEvent.collect(navFlowCollector)
            }
        }

        // Evaluated once per view creation, outside the composition.
        val isTablet = DeviceUtils.isTablet(requireActivity())

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed,
            // matching the fragment view rather than the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                KeeperTheme(
                    isTablet = isTablet,
                    layoutType = LayoutType.CENTER_PANE,
                    themeVersion = ThemeVersion.M2,
                    contentContainerType = ContentContainerType.None,
                ) {
                    // The next button and the done action are both wired to
                    // recoveryPhraseSubmitted, so either one submits the phrase.
                    RecoveryPhraseScreen(
                        uiState = viewModel.uiState,
                        recoveryPhrase = viewModel.recoveryPhrase,
                        nextClicked = viewModel::recoveryPhraseSubmitted,
                        acknowledgeError = viewModel::errorAcknowledged,
                        onDone = viewModel::recoveryPhraseSubmitted,
                    )
                }
            }
        }
    }

    private val navFlowCollector =
        object : FlowCollector<RecoveryPhraseViewModel.RecoveryPhraseNavigationEvent?> {
            override suspend fun emit(value: RecoveryPhraseViewModel.RecoveryPhraseNavigationEvent?) {
                // A null value carries no pending event, so it is ignored.
                if (value == null) return

                when (value) {
                    is RecoveryPhraseViewModel.RecoveryPhraseNavigationEvent.RecoveryPhraseValidated -> {
                        sharedViewModel.viewEvent(
                            RecoverySharedViewEvent.RecoveryPhraseValidated(
                                response = value.dataKeyBackupV3Response,
                                recoveryPhrase = value.recoveryPhrase,
                                email = value.email,
                                decryptedClientKey = value.decryptedClientKey,
                                backupKeyType = value.backupKeyType,
                            )
                        )

                        // Called only after the shared view model has received the event.
                        viewModel.navEventAcknowledged()
                    }
                }
            }
        }

    companion object {
        /**
         * Bundle keys used by both newInstance and onCreate; renaming one requires changing both
         * uses.
         */
        private const val ENCRYPTED_LOGIN_TOKEN_KEY = "encrypted_login_token"
        private const val VERIFICATION_CODE_KEY = "verification_code_key"
        private const val EMAIL_KEY = "email_key"
        private const val BACKUP_KEY_TYPE_KEY = "backup_key_type_key"

        val TAG: String = RecoveryPhraseFragment::class.java.simpleName

        /**
         * Builds the fragment with the four arguments that onCreate requires.
         */
        fun newInstance(
            encryptedLoginToken: ByteArray,
            verificationCode: String,
            email: String,
            backupKeyType: Authentication.BackupKeyType,
        ): RecoveryPhraseFragment =
            RecoveryPhraseFragment().apply {
                arguments = Bundle().apply {
                    putByteArray(ENCRYPTED_LOGIN_TOKEN_KEY, encryptedLoginToken)
                    putString(VERIFICATION_CODE_KEY, verificationCode)
                    putString(EMAIL_KEY, email)
                    putSerializable(BACKUP_KEY_TYPE_KEY, backupKeyType)
                }
            }
    }
}

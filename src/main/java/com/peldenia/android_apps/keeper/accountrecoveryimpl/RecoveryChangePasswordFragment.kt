/*
 * Collects the account recovery inputs through newInstance, which packs them into the fragment
 * arguments. onCreate unpacks them into the view model before onCreateView builds the Compose
 * screen that reads them. The screen shows the view model's state, and its next, done and toast
 * callbacks go straight back to the view model. While the view is started, events the view model
 * emits are acknowledged and passed on to the activity-scoped shared view model, which also hides
 * its progress indicator each time this fragment resumes.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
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
import com.veltalix.proto.Authentication.BackupKeyType
import com.veltalix.proto.Authentication.GetDataKeyBackupV3Response
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * A step closer in authenticating the user and allow loading the vault. This fragment allows user to enter a new master
 * password and confirm it.
 */
@AndroidEntryPoint
class RecoveryChangePasswordFragment : Hilt_RecoveryChangePasswordFragment() {
    /**
     * Scoped to the activity, so the same instance is reached from other fragments in that
     * activity, unlike the fragment-scoped viewModel below.
     */
    private val sharedViewModel: RecoverySharedViewModel by activityViewModels()
    private val viewModel: RecoveryChangePasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, so instances must come from
        // newInstance.
        val args = requireArguments()
        // Four arguments are required and fail with an IllegalStateException naming the missing
        // key. The decrypted client key is the only one allowed to be null.
        val mSecurityAnswerOrRecoveryPhrase =
            args.getString(SECURITY_ANSWER_OR_RECOVERY_KEY_KEY) ?: error("argument '$SECURITY_ANSWER_OR_RECOVERY_KEY_KEY' is required")
        val email = args.getString(EMAIL_KEY) ?: error("argument '$EMAIL_KEY' is required")
        val decryptedClientKey = args.getByteArray(DECRYPTED_CLIENT_KEY_KEY)
        // The response travels as protobuf bytes written by toByteArray in newInstance, so
        // parseFrom turns it back into a message here.
        val response =
            GetDataKeyBackupV3Response.parseFrom(args.getByteArray(DATAKEY_BACKUP_V3_RESPONSE_KEY) ?: error("argument '$DATAKEY_BACKUP_V3_RESPONSE_KEY' is required"))
        // Reads the enum that bundleOf stored as a Serializable under this key.
        val backupKeyType = CoreUtils.getSerializable(
            args,
            BACKUP_KEY_TYPE_KEY,
            BackupKeyType::class.java
        ) ?: error("argument '$BACKUP_KEY_TYPE_KEY' is required")

        // These fields are set again on every onCreate, including after recreation, so the view
        // model is always refilled from the same arguments.
        viewModel.securityAnswerOrRecoveryPhrase = mSecurityAnswerOrRecoveryPhrase
        viewModel.email = email
        viewModel.decryptedClientKey = decryptedClientKey
        viewModel.dataKeyBackupV3Response = response
        viewModel.backupKeyType = backupKeyType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // repeatOnLifecycle stops collecting when the view drops below STARTED and starts again on
        // the next start, so events are not handled while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewEvents.collect(flowCollector)
            }
        }

        val isTablet = DeviceUtils.isTablet(requireActivity())
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KeeperTheme(
                    isTablet = isTablet,
                    layoutType = LayoutType.CENTER_PANE,
                    themeVersion = ThemeVersion.M2,
                    contentContainerType = ContentContainerType.None,
                ) {
                    // The next button and the keyboard done action both call nextClicked.
                    RecoveryChangePasswordScreen(
                        viewModel.uiState,
                        viewModel.masterPassword,
                        viewModel.confirmMasterPassword,
                        viewModel::nextClicked,
                        viewModel::acknowledgeToast,
                        onDone = viewModel::nextClicked,
                        getPasswordStrengthColor = viewModel::getPasswordStrengthColor
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.showProgress(false)
    }

    // Acknowledges each view event locally and forwards it to the shared view model
    private val flowCollector = FlowCollector<RecoverySharedViewEvent?> {
        // A null value means no event is pending, so nothing is acknowledged or forwarded.
        if (it == null) return@FlowCollector

        // The local view model is acknowledged before the event goes to the shared view model.
        viewModel.viewEventAcknowledged()
        sharedViewModel.viewEvent(it)
    }

    companion object {
        val TAG: String = RecoveryChangePasswordFragment::class.java.simpleName

        private const val SECURITY_ANSWER_OR_RECOVERY_KEY_KEY = "security_question_or_recovery_key_key"
        private const val EMAIL_KEY = "email_key"
        private const val DECRYPTED_CLIENT_KEY_KEY = "decrypted_client_key_key"
        private const val DATAKEY_BACKUP_V3_RESPONSE_KEY = "datakey_backup_v3_response_key"
        private const val BACKUP_KEY_TYPE_KEY = "backup_key_type_key"

        /**
         * The argument keys are private, so this factory is the only code here that builds the
         * bundle onCreate expects.
         */
        fun newInstance(
            securityAnswerOrRecoveryPhrase: String,
            email: String,
            decryptedClientKey: ByteArray?,
            dataKeyBackupV3Response: GetDataKeyBackupV3Response,
            backupKeyType: BackupKeyType
        ) = RecoveryChangePasswordFragment().apply {
            // decryptedClientKey may be null, and the bundle keeps that null, which getByteArray
            // returns in onCreate.
            arguments = bundleOf(
                SECURITY_ANSWER_OR_RECOVERY_KEY_KEY to securityAnswerOrRecoveryPhrase,
                EMAIL_KEY to email,
                DECRYPTED_CLIENT_KEY_KEY to decryptedClientKey,
                DATAKEY_BACKUP_V3_RESPONSE_KEY to dataKeyBackupV3Response.toByteArray(),
                BACKUP_KEY_TYPE_KEY to backupKeyType,
            )
        }
    }
}

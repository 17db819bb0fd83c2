/*
 * Shows one security question during account recovery, takes the user's answer and passes it to a
 * screen-scoped view model. Events from that model go to an activity-scoped shared view model.
 * newInstance packs the question, login token, verification code, salt, iterations, email and
 * backup key type into the arguments, and onCreate copies them into the view model before any view
 * exists. onCreateView collects the view model's events while the view is at least STARTED. It
 * points the verify button and the keyboard GO action at the same submit path. It also sets up the
 * progress dialog delegate and the masked or visible answer field.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding.RegistrationAccountRecoverySecurityQaBinding
import com.peldenia.android_apps.keeper.common.view.PasswordTypefaceApplicator
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.veltalix.proto.Authentication.BackupKeyType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class RecoverySecurityQAFragment : Hilt_RecoverySecurityQAFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: RegistrationAccountRecoverySecurityQaBinding? = null
    private val binding: RegistrationAccountRecoverySecurityQaBinding
        get() = _binding!!
    internal val viewModel: RecoverySecurityQAViewModel by viewModels()
    internal val sharedViewModel: RecoverySharedViewModel by activityViewModels()
    /**
     * Assigned in onCreateView, so the visibility toggle and input-type updates depend on the view
     * having been created first.
     */
    private lateinit var securityAnswerTypefaceApplicator: PasswordTypefaceApplicator
    private lateinit var securityQuestion: String

    @Inject
    lateinit var copyrightHelper: CopyrightHelper

    /**
     * Replaced on every onCreateView and added as an observer of the fragment's lifecycle, not the
     * view's.
     */
    lateinit var progressBarLifecycleDelegate: ProgressBarLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().apply {
            // Every argument but iterations is checked, and a missing one fails fragment creation
            // with an IllegalStateException naming the key.
            val encryptedLoginToken = getByteArray(ENCRYPTED_LOGIN_TOKEN_KEY)
                ?: throw IllegalStateException("argument '$ENCRYPTED_LOGIN_TOKEN_KEY' is required")
            val verificationCode = getString(VERIFICATION_CODE_KEY)
                ?: throw IllegalStateException("argument '$VERIFICATION_CODE_KEY' is required")
            securityQuestion = getString(SECURITY_QUESTION)
                ?: throw IllegalStateException("argument '$SECURITY_QUESTION' is required")
            val salt = getByteArray(SALT_KEY)
                ?: throw IllegalStateException("argument '$SALT_KEY' is required")
            // getInt returns 0 when the key is absent, so iterations has no presence check.
            val iterations = getInt(ITERATIONS_KEY)
            val email = getString(EMAIL_KEY)
                ?: throw IllegalStateException("argument '$EMAIL_KEY' is required")
            // A missing entry yields null, and the cast to the non-null type then throws.
            val backupKeyType =
                getSerializable(BACKUP_KEY_TYPE_KEY) as BackupKeyType
            viewModel.encryptedLoginToken = encryptedLoginToken
            viewModel.verificationCode = verificationCode
            viewModel.salt = salt
            viewModel.iterations = iterations
            viewModel.email = email
            viewModel.backupKeyType = backupKeyType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewLifecycleOwner.apply {
            // Runs in the view lifecycle's scope, so collection stops when the view is destroyed.
            // repeatOnLifecycle cancels it below STARTED and restarts it on each return to
            // STARTED.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.viewEvents.collect(flowCollector)
                }
            }
        }
        _binding = RegistrationAccountRecoverySecurityQaBinding.inflate(inflater).apply {
            verifyButton.setOnClickListener { onSendVerificationClick() }
            securityAnswerVisibilityIcon.setOnClickListener { securityAnswerVisibilityListener() }
            securityAnswerText.setOnEditorActionListener(editorActionListener)
            securityAnswerTypefaceApplicator = PasswordTypefaceApplicator(securityAnswerText)
            // Inside this apply, securityQuestion means the binding's TextView; the qualified this
            // reads the fragment's question string instead.
            securityQuestion.text = this@RecoverySecurityQAFragment.securityQuestion
        }
        binding.copyrightText.text = copyrightHelper.keeperIncText()
        progressBarLifecycleDelegate = ProgressBarLifecycleDelegate(
            CircularProgressDialog.newInstance(),
            lifecycle
        )
        lifecycle.addObserver(progressBarLifecycleDelegate)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears any progress indicator the shared model was showing each time this screen
        // resumes.
        sharedViewModel.showProgress(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onSendVerificationClick() {
        // An empty or whitespace-only answer shows a toast instead of submitting. A non-blank
        // answer is passed untrimmed, so surrounding spaces reach the view model.
        binding.securityAnswerText.text.toString().let { verificationCode ->
            if (verificationCode.isNotBlank()) {
                viewModel.securityAnswerSubmitted(verificationCode)
            } else {
                displayEnterAnswerToast()
            }
        }
    }

    private fun displayEnterAnswerToast() {
        val msg = DisplayUtils.makeSecureToast(requireContext(), R.string.enter_security_answer, Toast.LENGTH_LONG)
        msg.show()
    }

    // Toggles the answer between masked and visible
    private fun securityAnswerVisibilityListener() {
        val editText = binding.securityAnswerText
        // Inverts the current state. A masked field gives maskPassword false, which shows the
        // visibility-off icon and switches to a visible-password input type.
        val maskPassword = !isMasked(editText)
        updateSecurityAnswerEyeballDrawable(maskPassword)
        updateSecurityAnswerFieldInputType(maskPassword)
    }

    private fun updateSecurityAnswerEyeballDrawable(maskPassword: Boolean) {
        val context = context ?: return
        // The icon is only swapped while it is shown; the input type still changes either way.
        if (binding.securityAnswerVisibilityIcon.isShown) {
            binding.securityAnswerVisibilityIcon.setImageDrawable(
                passwordEyeballDrawable(
                    context,
                    maskPassword
                )
            )
        }
    }

    private fun updateSecurityAnswerFieldInputType(maskPassword: Boolean) {
        // Both branches keep TYPE_CLASS_TEXT and differ only in the password variation, which the
        // applicator applies to the field.
        val inputType = if (maskPassword) InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        securityAnswerTypefaceApplicator.updateInputType(inputType )
    }

    private fun passwordEyeballDrawable(context: Context, masked: Boolean): Drawable? {
        return if (masked) {
            context.getDrawable(R.drawable.ic_action_visibility_black)
        } else {
            context.getDrawable(R.drawable.ic_action_visibility_off_black)
        }
    }

    private fun isMasked(editText: EditText): Boolean {
        // In Kotlin the infix or binds tighter than ==, so this compares against the combined
        // flags. The match is exact: any extra input-type flag makes the field read as unmasked.
        return editText.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    private val editorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onSendVerificationClick()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        }

    private val flowCollector = object : FlowCollector<RecoverySharedViewEvent?> {
        override suspend fun emit(value: RecoverySharedViewEvent?) {
            // A null value means there is no pending event, so nothing is acknowledged.
            if (value == null) {
                return
            }

            // The event is acknowledged before it is dispatched.
            viewModel.viewEventAcknowledged()

            when (value) {
                is RecoverySharedViewEvent.ShowProgressBar -> {
                    // Progress events drive the dialog locally through parentFragmentManager;
                    // every other event type is forwarded to the activity-scoped shared model.
                    if (value.showProgress)  progressBarLifecycleDelegate.showProgressBar(parentFragmentManager) else progressBarLifecycleDelegate.hideProgressBar()
                }
                else -> sharedViewModel.viewEvent(value)
            }
        }
    }

    companion object {
        /**
         * The simple class name, usable as a tag when adding this fragment.
         */
        val TAG: String = RecoverySecurityQAFragment::class.java.simpleName
        private const val ENCRYPTED_LOGIN_TOKEN_KEY = "encrypted_login_token_key"
        private const val VERIFICATION_CODE_KEY     = "verification_code_key"
        private const val SECURITY_QUESTION         = "security_question_key"
        private const val SALT_KEY                  = "salt_key"
        private const val ITERATIONS_KEY            = "iterations_key"
        private const val EMAIL_KEY                 = "email_key"
        private const val BACKUP_KEY_TYPE_KEY       = "backup_key_type_key"

        fun newInstance(
            securityQuestion: String,
            encryptedLoginToken: ByteArray,
            verificationCode: String,
            salt: ByteArray,
            iterations: Int,
            email: String,
            backupKeyType: BackupKeyType,
        ) =
            RecoverySecurityQAFragment().apply {
                // These keys must match the ones onCreate reads. For example, omitting EMAIL_KEY
                // here would make onCreate throw.
                arguments = Bundle().apply {
                    putString(SECURITY_QUESTION, securityQuestion)
                    putByteArray(ENCRYPTED_LOGIN_TOKEN_KEY, encryptedLoginToken)
                    putString(VERIFICATION_CODE_KEY, verificationCode)
                    putByteArray(SALT_KEY, salt)
                    putInt(ITERATIONS_KEY, iterations)
                    putString(EMAIL_KEY, email)
                    putSerializable(BACKUP_KEY_TYPE_KEY, backupKeyType)
                }
            }
    }
}

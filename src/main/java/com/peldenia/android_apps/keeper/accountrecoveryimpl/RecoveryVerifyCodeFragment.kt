package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding.RegistrationAccountRecoveryVerifyCodeBinding
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Sends the recovery code to the account's email on first start, takes the code the user enters
 * (or sends it again), and hands the result on to the activity through the shared view model.
 */
@AndroidEntryPoint
internal class RecoveryVerifyCodeFragment : Hilt_RecoveryVerifyCodeFragment() {
    private var _binding: RegistrationAccountRecoveryVerifyCodeBinding? = null
    private val binding: RegistrationAccountRecoveryVerifyCodeBinding
        get() = _binding!!
    internal val viewModel: RecoveryVerifyCodeViewModel by viewModels()
    internal val sharedViewModel: RecoverySharedViewModel by activityViewModels()

    @Inject
    lateinit var copyrightHelper: CopyrightHelper

    lateinit var progressBarLifecycleDelegate: ProgressBarLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().apply {
            viewModel.email = getString(EMAIL_KEY)
                ?: throw IllegalStateException("argument '$EMAIL_KEY' is required")
            viewModel.encryptedLoginToken = getByteArray(ENCRYPTED_LOGIN_TOKEN_KEY)
                ?: throw IllegalStateException("argument '$ENCRYPTED_LOGIN_TOKEN_KEY' is required")
        }
        viewModel.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.sharedViewEvents.collect { onSharedViewEvent(it) } }
                launch { viewModel.viewEvents.collect { onViewEvent(it) } }
            }
        }
        _binding = RegistrationAccountRecoveryVerifyCodeBinding.inflate(inflater).apply {
            verifyButton.setOnClickListener { onSendVerificationClick() }
            resendCodeButton.setOnClickListener { viewModel.requestVerificationCode() }
            verificationCode.setOnEditorActionListener(editorActionListener)
        }
        binding.copyrightText.text = copyrightHelper.keeperIncText()
        progressBarLifecycleDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        lifecycle.addObserver(progressBarLifecycleDelegate)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.showProgress(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onSendVerificationClick() {
        val verificationCode = binding.verificationCode.text.toString()
        if (verificationCode.isNotBlank()) {
            viewModel.verificationCodeSubmitted(verificationCode)
        } else {
            DisplayUtils.makeSecureToast(requireContext(), R.string.enter_verification_code, Toast.LENGTH_LONG).show()
        }
    }

    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onSendVerificationClick()
            return@OnEditorActionListener true
        }
        return@OnEditorActionListener false
    }

    private fun onSharedViewEvent(value: RecoverySharedViewEvent?) {
        if (value == null) return
        viewModel.sharedViewEventAcknowledged()
        when (value) {
            is RecoverySharedViewEvent.ShowProgressBar ->
                if (value.showProgress) progressBarLifecycleDelegate.showProgressBar(parentFragmentManager)
                else progressBarLifecycleDelegate.hideProgressBar()
            else -> sharedViewModel.viewEvent(value)
        }
    }

    private fun onViewEvent(value: RecoveryVerifyCodeViewModel.RecoveryVerifyCodeViewEvent?) {
        if (value == null) return
        viewModel.viewEventAcknowledged()
        when (value) {
            RecoveryVerifyCodeViewModel.RecoveryVerifyCodeViewEvent.VerificationCodeRequested ->
                DisplayUtils.makeSecureToast(requireContext(), R.string.Verification_code_sent, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        val TAG: String = RecoveryVerifyCodeFragment::class.java.simpleName
        private const val EMAIL_KEY = "email_key"
        private const val ENCRYPTED_LOGIN_TOKEN_KEY = "encrypted_login_token_key"

        fun newInstance(email: String, encryptedLoginToken: ByteArray) = RecoveryVerifyCodeFragment().apply {
            arguments = Bundle().apply {
                putString(EMAIL_KEY, email)
                putByteArray(ENCRYPTED_LOGIN_TOKEN_KEY, encryptedLoginToken)
            }
        }
    }
}

/*
 * Takes the verification code sent by email and passes it to the listener, or asks the listener to
 * send the code again. The Verify button and the keyboard's Go action both run
 * onSendVerificationClick. A non-blank code shows the progress bar and goes to the listener; a
 * blank code shows a toast instead. A resend goes straight to the listener, with no input check
 * and no progress bar. onResume asks the delegate to hide the progress bar.
 */
package com.peldenia.android_apps.keeper.registration.recovery.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.account.recovery.RecoveryDialogListener
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationAccountRecoveryVerifyCodeBinding
import com.peldenia.android_apps.keeper.resources.R

/**
 * Takes the emailed verification code, or asks the listener to send it again. The defaults give the
 * no-argument constructor through which the system recreates the fragment, without a listener.
 */
class RecoveryVerifyCodeFragment(
    private val listener: RecoveryDialogListener? = null,
    private val progressBarLifecycleDelegate: ProgressBarLifecycleDelegate? = null
) : Fragment() {

    companion object {
        val TAG: String = RecoveryVerifyCodeFragment::class.java.simpleName
    }

    private lateinit var binding: RegistrationAccountRecoveryVerifyCodeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RegistrationAccountRecoveryVerifyCodeBinding.inflate(inflater).apply {
            // Verify submits the entered code; despite the method's name, no email is sent from
            // here.
            verifyButton.setOnClickListener {
                onSendVerificationClick()
            }
            resendCodeButton.setOnClickListener {
                onResendCodeClick()
            }
            // Only IME_ACTION_GO submits the code; other actions return false.
            verificationCode.setOnEditorActionListener(editorActionListener)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        showProgressBar(show = false)
    }

    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onSendVerificationClick()
            return@OnEditorActionListener true
        }
        return@OnEditorActionListener false
    }

    private fun onSendVerificationClick() {
        val verificationCode = binding.verificationCode.text.toString()
        // Only blankness is checked; the code's format and length are left as typed.
        if (StringUtil.notBlank(verificationCode)) {
            // The bar is shown before the listener call and stays up until the delegate hides it,
            // for example on the next onResume.
            showProgressBar(show = true)
            listener?.onEmailCodeEntered(verificationCode)
        } else {
            displayEnterCodeToast()
        }
    }

    private fun onResendCodeClick() {
        // With no listener, a resend click does nothing.
        listener?.onResendEmailCode()
    }

    private fun displayEnterCodeToast() {
        // requireContext throws if the fragment is detached; this is reached only from view
        // handlers.
        Utils.makeSecureToast(requireContext(), R.string.enter_verification_code, Toast.LENGTH_LONG).show()
    }

    private fun showProgressBar(show: Boolean) {
        if (show) {
            // Both branches do nothing when no delegate was passed in.
            progressBarLifecycleDelegate?.showProgressBar(parentFragmentManager)
        } else {
            progressBarLifecycleDelegate?.hideProgressBar()
        }
    }
}

/*
 * Collects the account email for recovery. The input must be non-blank and pass
 * ValidateUtil.isValidEmail; if it does, the progress bar is shown and the email goes to the
 * listener, and otherwise a toast asks for an email. The Next button and the keyboard's Go action
 * share the same submit path. onResume asks the delegate to hide the progress bar.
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
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationAccountRecoverySendCodeBinding
import com.peldenia.android_apps.keeper.resources.R

/**
 * Collects the account email for recovery and hands it to the listener. The defaults give the
 * no-argument constructor through which the system recreates the fragment, without a listener.
 */
class RecoverySendCodeFragment(
    private val listener: RecoveryDialogListener? = null,
    private val progressBarLifecycleDelegate: ProgressBarLifecycleDelegate? = null
) : Fragment() {

    companion object {
        val TAG: String = RecoverySendCodeFragment::class.java.simpleName
    }

    private lateinit var binding: RegistrationAccountRecoverySendCodeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RegistrationAccountRecoverySendCodeBinding.inflate(inflater).apply {
            nextButton.setOnClickListener {
                onSendVerificationClick()
            }
            // Only IME_ACTION_GO submits; other actions return false and get the default handling.
            emailAddress.setOnEditorActionListener(editorActionListener)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen asks the delegate to hide a bar that
        // is still up.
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
        val email = binding.emailAddress.text.toString()
        // The blank check runs first and short-circuits, so ValidateUtil only sees non-blank
        // input.
        if (StringUtil.notBlank(email) && ValidateUtil.isValidEmail(email)) {
            // The bar is shown before the listener call, so it is up while the listener handles
            // the email. It is shown even if the listener is null, and then stays until a later
            // hide.
            showProgressBar(show = true)
            listener?.onEmailEntered(email)
        } else {
            displayEnterEmailToast()
        }
    }

    private fun displayEnterEmailToast() {
        // requireContext throws if the fragment is detached; this is reached only from view
        // handlers.
        Utils.makeSecureToast(requireContext(), R.string.enter_email, Toast.LENGTH_LONG).show()
    }

    private fun showProgressBar(show: Boolean) {
        if (show) {
            progressBarLifecycleDelegate?.showProgressBar(parentFragmentManager)
        } else {
            progressBarLifecycleDelegate?.hideProgressBar()
        }
    }
}

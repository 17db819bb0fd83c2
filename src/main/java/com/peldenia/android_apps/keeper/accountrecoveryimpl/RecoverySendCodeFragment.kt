/*
 * Collects an email address for account recovery and hands it to a view model shared at activity
 * scope, which also drives the progress indicator. The Next button and the keyboard's Go action
 * run the same validation and show a toast on bad input. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding.RegistrationAccountRecoverySendCodeBinding
import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class RecoverySendCodeFragment : Fragment() {
    private val sharedViewModel: RecoverySharedViewModel by activityViewModels()

    private var _binding: RegistrationAccountRecoverySendCodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so touch it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): RecoverySendCodeFragment {
            return RecoverySendCodeFragment()
        }

        val TAG: String = RecoverySendCodeFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RegistrationAccountRecoverySendCodeBinding.inflate(inflater)

        binding.nextButton.setOnClickListener {
            onSendVerificationClick()
        }

        binding.emailAddress.setOnEditorActionListener(editorActionListener)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Hides any progress indicator left from an earlier send, for example when the user
        // returns to this screen.
        sharedViewModel.showProgress(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private val editorActionListener =
            TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onSendVerificationClick()
                    return@OnEditorActionListener true
                }
                // Other editor actions are not consumed, so the default handling still applies to
                // them.
                return@OnEditorActionListener false
            }

    private fun onSendVerificationClick() {
        val email = binding.emailAddress.text.toString()
        // A blank or malformed address never reaches the view model; the user gets a long toast
        // instead.
        if (email.isBlank() || !ValidateUtil.isValidEmail(email)) {
            displayEnterEmailToast()
        } else {
            // Progress is shown before the email is passed on, so the indicator is already up
            // while the view model handles it.
            sharedViewModel.showProgress(true)
            sharedViewModel.emailEntered(email)
        }
    }

    private fun displayEnterEmailToast() {
        DisplayUtils.makeSecureToast(requireContext(), R.string.enter_email, Toast.LENGTH_LONG).show()
    }
}

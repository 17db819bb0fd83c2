/*
 * Collects an email address for account recovery, checks it, and passes it to a view model that
 * belongs to the host activity, so the other screens in that activity see the same state. The Next
 * button and the keyboard's Go key both lead to one submit path. A valid address turns on the
 * shared progress indicator and sends the email. An invalid one shows a toast. The progress
 * indicator is turned off again whenever the fragment resumes.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding.RegistrationAccountRecoverySendCodeBinding
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RecoveryEmailAddressFragment : Hilt_RecoveryEmailAddressFragment() {

    private var _binding: RegistrationAccountRecoverySendCodeBinding? = null
    /**
     * This throws if it is used before onCreateView assigns the binding or after onDestroyView
     * clears it, so only call it while the view exists.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var copyrightHelper: CopyrightHelper

    /**
     * Because this view model is scoped to the activity, the progress flag and the entered email
     * reach the same instance that other fragments in that activity use.
     */
    private val sharedViewModel: RecoverySharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RegistrationAccountRecoverySendCodeBinding.inflate(inflater).apply {
            nextButton.setOnClickListener {
                onSendVerificationClick()
            }
            emailAddress.setOnEditorActionListener(editorActionListener)
        }
        // This must come after the apply block, because `binding` reads `_binding`, and that field
        // is only set once inflate and apply return.
        binding.copyrightText.text = copyrightHelper.keeperIncText()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This clears a spinner left on by a previous submit, for example when the user comes back
        // to this screen.
        sharedViewModel.showProgress(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Only IME_ACTION_GO submits the form, and it returns true to consume the event. Any other
     * action returns false, so the default handling still runs.
     */
    private val editorActionListener = OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onSendVerificationClick()
            return@OnEditorActionListener true
        }
        false
    }

    private fun onSendVerificationClick() {
        val email = binding.emailAddress.text.toString()
        // The blank check runs first, so input like "   " goes straight to the toast without
        // calling the validator.
        if (email.isNotBlank() && ValidateUtil.isValidEmail(email)) {
            sharedViewModel.showProgress(true)
            sharedViewModel.emailEntered(email)
        } else {
            displayEnterEmailToast()
        }
    }

    private fun displayEnterEmailToast() {
        DisplayUtils.makeSecureToast(
            requireContext(),
            com.peldenia.android_apps.keeper.resources.R.string.enter_email,
            Toast.LENGTH_LONG
        ).show()
    }

    companion object {
        fun newInstance() = RecoveryEmailAddressFragment()

        val TAG: String = RecoveryEmailAddressFragment::class.java.simpleName
    }
}

/*
 * Asks the user a security question and passes a non-blank answer to the listener, showing a
 * progress bar while the answer is handled. The verify button and the keyboard's Go action both
 * lead to the same submit path, which checks the answer before doing anything else. The eye icon
 * toggles masking: it reads the field's current input type, then swaps the icon and sets the
 * opposite input type through a PasswordTypefaceApplicator. Each resume puts the question text
 * back and hides the progress bar.
 */
package com.peldenia.android_apps.keeper.registration.recovery.presentation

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
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.account.recovery.RecoveryDialogListener
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.view.PasswordTypefaceApplicator
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationAccountRecoverySecurityQaBinding
import com.peldenia.android_apps.keeper.resources.R

/**
 * Shows the given security question, collects the answer and hands it to the listener, showing a
 * progress bar while it is handled. The defaults give the no-argument constructor through which the
 * system recreates the fragment; such a fragment has no question, listener or progress bar.
 */
class RegistrationSecurityQAFragment(private val listener: RecoveryDialogListener? = null,
                                     private val securityQuestion: String = "",
                                     private val progressBarLifecycleDelegate:ProgressBarLifecycleDelegate? = null
):Fragment() {

    /**
     * Set in onCreateView; nothing may touch it before the view exists.
     */
    private lateinit var binding: RegistrationAccountRecoverySecurityQaBinding

    private lateinit var securityAnswerTypefaceApplicator: PasswordTypefaceApplicator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RegistrationAccountRecoverySecurityQaBinding.inflate(inflater)

        binding.verifyButton.setOnClickListener { onSendVerificationClick() }
        binding.securityAnswerVisibilityIcon.setOnClickListener { securityAnswerVisibilityListener() }
        binding.securityAnswerText.setOnEditorActionListener(editorActionListener)

        // Masking changes go through this applicator and never set inputType on the field
        // directly.
        securityAnswerTypefaceApplicator = PasswordTypefaceApplicator(binding.securityAnswerText)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setupSecurityQuestion()
        // Hiding here clears any bar still shown from an earlier submit when the user returns.
        showProgressBar(false)
    }

    private fun setupSecurityQuestion() {
        binding.securityQuestion.text = securityQuestion
    }

    private fun onSendVerificationClick() {
        val securityAnswer = binding.securityAnswerText.text.toString()

        // A blank answer shows a toast and never reaches the listener.
        if (StringUtil.notBlank(securityAnswer)) {
            showProgressBar(true)
            // The bar is shown before the listener runs; either call does nothing when its
            // delegate or listener is null.
            listener?.onSecurityAnswerEntered(securityAnswer)
        } else {
            displayEnterAnswerToast()
        }
    }

    private fun displayEnterAnswerToast() {
        Utils.makeSecureToast(requireContext(), R.string.enter_security_answer, Toast.LENGTH_LONG).show()
    }

    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onSendVerificationClick()
            return@OnEditorActionListener true
        }
        return@OnEditorActionListener false
    }

    private fun securityAnswerVisibilityListener() {
        // The toggle keeps no flag of its own; the state comes from the field's input type.
        val masked = isMasked(binding.securityAnswerText)

        // Example: a masked field gives masked = true, so false is passed on, which sets the
        // visible-password type and the visibility-off icon.
        updateSecurityAnswerEyeballDrawable(!masked)
        updateSecurityAnswerFieldInputType(!masked)
    }

    private fun updateSecurityAnswerEyeballDrawable(maskPassword: Boolean) {
        // The icon changes only while it is shown, but the input type below still changes.
        if (binding.securityAnswerVisibilityIcon.isShown) {
            // A detached fragment has no context, so the drawable is skipped.
            context?.let {
                val drawable = passwordEyeballDrawable(it, maskPassword)
                binding.securityAnswerVisibilityIcon.setImageDrawable(drawable)
            }
        }
    }

    private fun updateSecurityAnswerFieldInputType(maskPassword: Boolean) {
        // Both branches keep TYPE_CLASS_TEXT and change only the variation, matching the value
        // isMasked compares against.
        val inputType = if (maskPassword) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        securityAnswerTypefaceApplicator.updateInputType(inputType)
    }

    private fun passwordEyeballDrawable(context: Context, masked: Boolean): Drawable? {
        val drawable = if (masked) context.getDrawable(R.drawable.ic_action_visibility_black)
        else context.getDrawable(R.drawable.ic_action_visibility_off_black)
        return drawable
    }

    private fun isMasked(editText: EditText): Boolean {
        // The whole input type is compared for equality, so the field counts as masked only when
        // it holds exactly this value; a visible-password type reads as unmasked.
        return editText.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    private fun showProgressBar(showProgress: Boolean) {
        if (showProgress) {
            // Showing needs the parent fragment manager, so it runs only while the fragment is
            // attached; hiding needs none.
            progressBarLifecycleDelegate?.showProgressBar(parentFragmentManager)
        } else {
            progressBarLifecycleDelegate?.hideProgressBar()
        }
    }
    companion object {
        val TAG = RegistrationSecurityQAFragment::class.java.simpleName
    }
}

/*
 * Runs the new-password step of account recovery: two password fields, a visibility toggle on
 * each, and an OK action that passes both values on. The OK button and the keyboard's Go action
 * both lead to onChangePasswordClick, which checks that neither field is blank and then calls the
 * listener. The keyboard's Next action moves focus to the re-enter field. Each visibility icon
 * reads its field's current input type, flips it, then updates that icon and applies the new type
 * through the field's own PasswordTypefaceApplicator. All handlers use the binding and applicators
 * set in onCreateView, so they rely on that having run first.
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
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationAccountRecoveryChangePasswordBinding
import com.peldenia.android_apps.keeper.resources.R

/**
 * Hosts the new-password step of account recovery. The entered passwords go to the listener, and
 * the delegate owns the progress bar. The defaults give the no-argument constructor through which
 * the system recreates the fragment, without a listener or delegate.
 */
class RecoveryChangePasswordFragment(
    private val listener: RecoveryDialogListener? = null,
    private val progressBarLifecycleDelegate: ProgressBarLifecycleDelegate? = null
) : Fragment() {

    companion object {
        /**
         * The simple class name, "RecoveryChangePasswordFragment".
         */
        val TAG: String = RecoveryChangePasswordFragment::class.java.simpleName
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RegistrationAccountRecoveryChangePasswordBinding
    /**
     * There is one applicator per field, so each field's masking toggles on its own.
     */
    private lateinit var passwordTypefaceApplicator: PasswordTypefaceApplicator
    private lateinit var reEnterPasswordTypefaceApplicator: PasswordTypefaceApplicator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RegistrationAccountRecoveryChangePasswordBinding.inflate(inflater).apply {
            okButton.setOnClickListener {
                onChangePasswordClick()
            }
            masterPasswordVisibilityIcon.setOnClickListener {
                passwordVisibilityListener(isMasterPassword = true)
            }
            reEnterMasterPasswordVisibilityIcon.setOnClickListener {
                passwordVisibilityListener(isMasterPassword = false)
            }
            // Both fields share one listener, so Go from either field submits and Next from either
            // field moves focus to the re-enter field.
            masterPasswordText.setOnEditorActionListener(editorActionListener)
            reEnterMasterPasswordText.setOnEditorActionListener(editorActionListener)
        }
        passwordTypefaceApplicator = PasswordTypefaceApplicator(binding.masterPasswordText)
        reEnterPasswordTypefaceApplicator = PasswordTypefaceApplicator(binding.reEnterMasterPasswordText)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; with no delegate this does nothing.
        showProgressBar(show = false)
    }

    /**
     * Built when the fragment is constructed, but it reads the binding only when an action
     * arrives, which is after onCreateView. Returning true marks the action as consumed; any other
     * action returns false so the default handling runs.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_GO -> {
                onChangePasswordClick()
                return@OnEditorActionListener true
            }
            EditorInfo.IME_ACTION_NEXT -> {
                binding.reEnterMasterPasswordText.requestFocus()
                return@OnEditorActionListener true
            }
        }
        return@OnEditorActionListener false
    }

    private fun onChangePasswordClick() {
        val masterPassword = binding.masterPasswordText.text.toString()
        val reEnterMasterPassword = binding.reEnterMasterPasswordText.text.toString()
        // Both fields must be non-blank. The two values are not compared here; both go to the
        // listener as typed. With no listener, valid input does nothing.
        if (StringUtil.notBlank(masterPassword) && StringUtil.notBlank(reEnterMasterPassword)) {
            listener?.onNewPasswordEntered(masterPassword, reEnterMasterPassword)
        } else {
            displayEnterPasswordToast()
        }
    }

    private fun displayEnterPasswordToast() {
        Utils.makeSecureToast(requireContext(), R.string.enter_a_password, Toast.LENGTH_LONG).show()
    }

    private fun passwordVisibilityListener(isMasterPassword: Boolean) {
        // Inverts the current state. A field that isMasked reports as masked gives maskPassword =
        // false and is revealed; any other input type gives true and is masked.
        val maskPassword = !if (isMasterPassword) {
            isMasked(binding.masterPasswordText)
        } else {
            isMasked(binding.reEnterMasterPasswordText)
        }

        updatePasswordEyeballDrawable(maskPassword, isMasterPassword)
        updatePasswordFieldInputType(maskPassword, isMasterPassword)
    }

    private fun updatePasswordEyeballDrawable(maskPassword: Boolean, isMasterPassword: Boolean) {
        if (isMasterPassword) {
            // The icon changes only while it is shown on screen and the fragment still has a
            // context. The input type below changes either way.
            if (binding.masterPasswordVisibilityIcon.isShown) {
                context?.let {
                    binding.masterPasswordVisibilityIcon.setImageDrawable(
                        passwordEyeballDrawable(it, maskPassword))
                }
            }
        } else {
            if (binding.reEnterMasterPasswordVisibilityIcon.isShown) {
                context?.let {
                    binding.reEnterMasterPasswordVisibilityIcon.setImageDrawable(
                        passwordEyeballDrawable(it, maskPassword))
                }
            }
        }
    }

    private fun updatePasswordFieldInputType(maskPassword: Boolean, isMasterPassword: Boolean) {
        // Masked uses TYPE_CLASS_TEXT with VARIATION_PASSWORD, the exact value isMasked checks
        // for. Revealed uses VARIATION_VISIBLE_PASSWORD.
        val inputType = if (maskPassword) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        if (isMasterPassword) {
            // The next toggle reads the field's inputType again through isMasked, so toggling
            // depends on this call leaving that exact value on the field.
            passwordTypefaceApplicator.updateInputType(inputType)
        } else {
            reEnterPasswordTypefaceApplicator.updateInputType(inputType)
        }
    }

    private fun passwordEyeballDrawable(context: Context, masked: Boolean): Drawable? {
        // A masked field shows the visibility icon, and a revealed field shows the visibility-off
        // icon.
        val id = if (masked) R.drawable.ic_action_visibility_black else R.drawable.ic_action_visibility_off_black
        return context.getDrawable(id)
    }

    private fun isMasked(editText: EditText): Boolean {
        // This is an exact match. If any extra flag is set on the field's input type, the field
        // reads as unmasked, so the next click masks it instead of revealing it.
        return editText.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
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

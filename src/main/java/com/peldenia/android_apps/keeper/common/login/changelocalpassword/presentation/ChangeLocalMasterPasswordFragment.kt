/*
 * Shows a non-cancelable dialog that asks for a password and passes it to a view model, which
 * onCreate first seeds with a local master password and an encrypted login token taken from the
 * fragment arguments. The view model answers through three streams: view state drives the button,
 * the masking and the progress dialog; view events show toasts and dialogs or report success; and
 * a navigation event logs out and opens login. Build the fragment through newInstance, since
 * onCreate rejects a missing or blank password. Observers are attached in onActivityCreated
 * against the view lifecycle, after onCreateView has set up the binding they write to.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.databinding.ChangeLocalMasterPasswordBinding
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.changelocalpassword.ChangeMasterPasswordDialogs
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

class ChangeLocalMasterPasswordFragment : DialogFragment() {

    /**
     * The factory is built from the hosting activity, and the view model is created on its first
     * use in onCreate.
     */
    private val viewModel by viewModels<ChangeLocalMasterPasswordViewModel> {
        ChangeLocalMasterPasswordViewModelFactory(requireActivity())
    }

    private lateinit var binding: ChangeLocalMasterPasswordBinding
    private lateinit var progressDialog: CircularProgressDialog

    /**
     * isAnswerFieldMasked compares against maskedInputType exactly, so any extra flag on the field
     * makes it read as unmasked.
     */
    private val unmaskedInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    private val maskedInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ChangeLocalMasterPasswordDialog)

        // With null arguments this is null, and with no key it is the default "". require throws
        // IllegalArgumentException for both and for a whitespace-only value.
        val masterPassword = arguments?.getString(MASTER_PASSWORD_PARAM, "")
        require(!masterPassword.isNullOrBlank())
        viewModel.setLocalPassword(masterPassword)

        // Passed on unchecked, so it is null when the bundle has no token.
        val loginToken = arguments?.getByteArray(ENCRYPTED_LOGIN_TOKEN)
        viewModel.setEncryptedLoginToken(loginToken)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.change_local_master_password, container, false)

        // A new progress dialog is made for each view, and the user cannot dismiss it while work
        // runs.
        progressDialog = CircularProgressDialog.newInstance()
        progressDialog.setCancelable(false)
        setDialogNotCancelable()

        binding.loginButton.setOnClickListener { loginButtonClicked() }
        binding.eyeballIcon.setOnClickListener { eyeballButtonClicked() }
        ResourceUtils.applyKeeperTypeface(activity, binding.passwordTextInputLayout)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        viewModel.navigationEvents().observe(viewLifecycleOwner, navigationObserver)
        viewModel.viewState().observe(viewLifecycleOwner, viewStateObserver)
    }

    /**
     * Each emission reapplies the whole state, so repeating a state only redraws the same result.
     */
    private val viewStateObserver = Observer<ChangeLocalMasterPasswordViewState> {
        if (it == null) return@Observer
        binding.loginButton.isEnabled = it.loginButtonEnabled
        var drawable = passwordEyeballDrawable(requireContext(), it.maskPassword)
        binding.eyeballIcon.setImageDrawable(drawable)
        // Setting inputType resets the cursor and the typeface. The cursor is saved first and the
        // mono typeface set again, so a cursor at 5 comes back at 5 after toggling.
        val cursorPos = binding.passwordEditText.selectionStart
        binding.passwordEditText.inputType = if (it.maskPassword) maskedInputType else unmaskedInputType
        ResourceUtils.applyKeeperMonoTypeface(activity, binding.passwordEditText)
        binding.passwordEditText.setSelection(cursorPos)
        if (it.showProgressBar) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    /**
     * One-shot events, each handled by its matching helper below.
     */
    private val viewEventObserver = ViewEventObserver<ChangeLocalMasterPasswordViewEvent?> {
        if (it == null) return@ViewEventObserver
        when (it) {
            is ChangeLocalMasterPasswordViewEvent.ToastMessage -> displayToast(it)
            is ChangeLocalMasterPasswordViewEvent.DialogMessage -> displayDialog(it)
            is ChangeLocalMasterPasswordViewEvent.PasswordSuccessfullyChanged -> passwordSuccessfullyChanged()
        }
    }

    /**
     * Has one navigation case, which ends the session and moves to the login screen.
     */
    private val navigationObserver = ViewEventObserver<ChangeLocalMasterPasswordNavigationEvent?> {
        if (it == null) return@ViewEventObserver
        when (it) {
            ChangeLocalMasterPasswordNavigationEvent.LogoutAndLaunchLogin -> logoutAndLaunchLogin()
        }
    }

    /**
     * A masked field shows the "visible" icon as the action it offers, and an unmasked one shows
     * "visibility off".
     */
    private fun passwordEyeballDrawable(context: Context, passwordMasked: Boolean): Drawable? {
        return if (passwordMasked) {
            context.getDrawable(R.drawable.ic_visibility_white_24dp)
        } else {
            context.getDrawable(R.drawable.ic_visibility_off_white_24dp)
        }
    }

    /**
     * The success dialog is shown on the activity, not through this fragment, so it stays up after
     * dismiss closes this one.
     */
    private fun passwordSuccessfullyChanged() {
        ChangeMasterPasswordDialogs.showChangedMasterPasswordSuccessDialog(requireActivity())
        dismiss()
    }

    /**
     * Logs out first, so the login screen opens with no session.
     */
    private fun logoutAndLaunchLogin() {
        LoginStatus.INSTANCE.logout(requireContext())
        LoginActivityReference.launch(activity)
    }

    private fun displayToast(viewEvent: ChangeLocalMasterPasswordViewEvent.ToastMessage) {
        DisplayUtils.makeSecureToast(activity, viewEvent.message, Toast.LENGTH_LONG).show()
    }

    private fun showProgressBar() {
        // Uses the fragment manager this dialog is attached to, which throws if it is not
        // attached.
        progressDialog.showProgressBar(requireFragmentManager())
    }

    private fun hideProgressBar() {
        progressDialog.hideProgressBar()
    }

    private fun displayDialog(viewEvent: ChangeLocalMasterPasswordViewEvent.DialogMessage) {
        KeeperDialogFragment.Builder()
                .title(viewEvent.title)
                .message(viewEvent.message)
                .positiveButtonText(viewEvent.positiveButton)
                .build()
                .show(requireFragmentManager(), TAG)
    }

    private fun loginButtonClicked() {
        // A null text is passed as null, and the view model decides whether it is valid.
        viewModel.loginWithPassword(binding.passwordEditText.text?.toString())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Screen preferences are applied to every dialog this fragment creates.
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    /**
     * Stops back-press and outside-touch cancellation while the dialog exists.
     */
    private fun setDialogNotCancelable() {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Only a vault host closes all activities. Under any other host the cancel just closes the
     * dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        restartAppIfInVaultActivity()
    }

    private fun restartAppIfInVaultActivity() {
        if (VaultActivityReference.ACTIVITY_CLASS.isInstance(activity)) {
            Utils.finishAll(requireContext())
            dismiss()
        }
    }

    private fun eyeballButtonClicked() {
        // Sends the current masking. The new state returns through viewStateObserver, which swaps
        // the input type and the icon.
        viewModel.eyeballIconClicked(isAnswerFieldMasked())
    }

    /**
     * Reads the masking from the field itself rather than from the last view state.
     */
    private fun isAnswerFieldMasked() = binding.passwordEditText.inputType == maskedInputType

    companion object {
        val TAG: String = ChangeLocalMasterPasswordFragment::class.java.simpleName

        /**
         * These keys must match between newInstance and onCreate, or onCreate finds no password
         * and throws.
         */
        private const val MASTER_PASSWORD_PARAM = "masterPassword"
        private const val ENCRYPTED_LOGIN_TOKEN = "encryptedLoginToken"

        @JvmStatic
        fun newInstance(localMasterPassword: String, encryptedLoginToken: ByteArray) =
                with(Bundle()) {
                    putString(MASTER_PASSWORD_PARAM, localMasterPassword)
                    putByteArray(ENCRYPTED_LOGIN_TOKEN, encryptedLoginToken)

                    ChangeLocalMasterPasswordFragment().also { fragment ->
                        fragment.arguments = this@with
                    }
                }
    }
}

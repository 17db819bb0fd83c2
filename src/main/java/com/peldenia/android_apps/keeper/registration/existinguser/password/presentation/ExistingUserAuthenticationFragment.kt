/*
 * Signs an existing user in with their master password. The fragment passes input and clicks to a
 * view model and reacts to what that view model publishes. Start-up order matters: onAttach takes
 * the host activity as AuthenticationListener, onCreate builds the view model from the parcelled
 * ExistingUserParams, and onCreateView uses that view model before binding the layout and
 * listeners. Three LiveData streams are observed per view lifecycle. View state drives data
 * binding, password masking and the progress dialog. Navigation events go to the host callback.
 * View events show dialogs or toasts, run enforcements, or start a forced account transfer whose
 * result is sent back to the view model.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.help.NeedHelpBottomSheetFragment
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementProcessor
import com.peldenia.android_apps.keeper.common.restrictions.ForceAccountTransferHelper
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.PasswordTypefaceApplicator
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.login.InvalidClientVersionDialog
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationExistingUserAuthenticationBinding
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserParams
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.RegistrationLoginParams
import com.peldenia.android_apps.keeper.registration.presentation.DialogFragmentWithDetails
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.veltalix.proto.Authentication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [Fragment] subclass that signs in an existing user with their master password.
 *
 * Use the [ExistingUserAuthenticationFragment.newInstance] factory method to create an instance of
 * this fragment.
 */
class ExistingUserAuthenticationFragment : Fragment() {

    /**
     * Assigned in onCreateView; the observers and click handlers read it, so they can only run
     * once a view exists.
     */
    private lateinit var binding: RegistrationExistingUserAuthenticationBinding
    /**
     * Every navigation event and the sign-up click go through this host reference, which is set in
     * onAttach.
     */
    private lateinit var callback: AuthenticationListener
    private lateinit var viewModel: ExistingUserAuthenticationViewModel
    /**
     * Created on each onCreateView and removed from the view lifecycle in onDestroyView.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    /**
     * Wraps passwordEditText; the view state observer only calls it when the state reports a
     * masking change.
     */
    private lateinit var passwordTypefaceApplicator: PasswordTypefaceApplicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fail at once with an IllegalStateException that names the key.
        val userParams = checkNotNull(
                requireArguments().getParcelable<ExistingUserParams>(USER_PARAMS_KEY)
        ) {
            "'$USER_PARAMS_KEY' is required"
        }

        // ViewModelProvider(this, factory) scopes the view model to this fragment and uses the
        // factory only when no instance exists yet, so the params passed here apply on first
        // creation only.
        viewModel = getViewModel(requireActivity(), userParams)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // and a recreated view registers them once again rather than twice.
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that lacks the interface fails at attach time, with a message naming both the
        // context and the interface.
        try {
            callback = context as AuthenticationListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                    context.toString() + " must implement " + AuthenticationListener::class.java.toString()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val userParams = checkNotNull(
                requireArguments().getParcelable<ExistingUserParams>(USER_PARAMS_KEY)
        ) {
            "'$USER_PARAMS_KEY' is required"
        }
        // Because the factory may be skipped for a retained view model, the current arguments are
        // pushed again on every view creation.
        viewModel.updateUserParams(userParams)

        // Giving the binding the view lifecycle owner lets its LiveData expressions update only
        // while the view exists.
        binding = RegistrationExistingUserAuthenticationBinding.inflate(inflater).apply {
            this.lifecycleOwner = viewLifecycleOwner
        }

        // The delegate receives the fragment lifecycle but is registered on the view lifecycle;
        // onDestroyView removes that registration.
        progressBarDelegate = ProgressBarLifecycleDelegate(
                CircularProgressDialog.newInstance(),
                lifecycle
        ).apply { viewLifecycleOwner.lifecycle.addObserver(this) }

        binding.apply {
            passwordEditText.setOnEditorActionListener(editorActionListener)

            visibilityIcon.setOnClickListener { passwordVisibilityIconClicked() }

            loginButton.setOnClickListener { loginButtonClicked() }

            needHelp.setOnClickListener { showNeedHelp() }

            dontHaveAnAccount.setOnClickListener { dontHaveAnAccountClicked() }

            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Enables login only when the text holds a non-whitespace character: "abc"
                    // enables it and "   " disables it. The password sent on login is not trimmed.
                    binding.loginButton.isEnabled = s.toString().trim().isNotBlank()
                }
            })

            passwordTypefaceApplicator = PasswordTypefaceApplicator(passwordEditText)
        }

        return binding.root
    }

    private fun getViewModel(
            activity: FragmentActivity,
            userParams: ExistingUserParams
    ): ExistingUserAuthenticationViewModel {
        val factory = ExistingUserAuthenticationViewModelFactory(
                activity.application,
                userParams
        )
        return ViewModelProvider(this, factory)[ExistingUserAuthenticationViewModel::class.java]
    }

    private fun passwordVisibilityIconClicked() {
        // Sends the field's current masked state; the view model chooses the new state and reports
        // it back through maskPasswordChanged.
        viewModel.passwordVisibilityIconClicked(binding.passwordEditText.isMasked())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    private fun forceAccountTransfer(loginResponse: Authentication.LoginResponse, attemptLoginParams: RegistrationLoginParams) {
        // The launch is tied to the view lifecycle, so it is cancelled if the view is destroyed. A
        // null password is passed as an empty string.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val transferHelper = ForceAccountTransferHelper.create(requireActivity(), forceTransferResult)
            transferHelper.accountTransfer(loginResponse,
                    attemptLoginParams.password.orEmpty(),
                    attemptLoginParams,
                    attemptLoginParams.username,
                    null)
        }
    }

    /**
     * Each state is converted to a data model and bound to the layout. Null states are ignored.
     */
    private val viewStateObserver = Observer<ExistingUserAuthenticationViewState> { viewState ->
        viewState ?: return@Observer

        val dataModel = ExistingUserAuthenticationDataModelAdapter()
                .viewStateToDataModel(viewState, requireContext())

        binding.dataModel = dataModel

        // The input type is reapplied only when masking changed, so other state updates leave the
        // field's input type as it is.
        if (viewState.maskPasswordChanged) {
            passwordTypefaceApplicator.updateInputType(dataModel.masterPasswordInputType)
        }

        // Repeated states with the progress flag set do not stack dialogs, because showProgressBar
        // first checks for a visible one.
        if (dataModel.showProgressBar) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    /**
     * Each navigation event is handed to the host activity with the fields it carries.
     */
    private val navEventObserver =
            ViewEventObserver<ExistingUserAuthenticationNavEvent> { navigationEvent ->
                when (navigationEvent) {
                    is ExistingUserAuthenticationNavEvent.ChangeMasterPassword -> {
                        callback.changeMasterPassword(
                                navigationEvent.encryptionParamsBytes,
                                navigationEvent.changeType
                        )
                    }
                    is ExistingUserAuthenticationNavEvent.LoginTokenExpired -> {
                        callback.loginTokenExpired(navigationEvent.loginToken)
                    }
                    is ExistingUserAuthenticationNavEvent.LoginSuccessful -> {
                        callback.loginSuccessful(
                                navigationEvent.loginToken,
                                navigationEvent.loginParams
                        )
                    }
                }
            }

    private fun displayInvalidClientVersion() {
        val activity = activity
        // The dialog needs an AppCompatActivity. A null activity, for example after detach, or any
        // other type shows nothing.
        if (activity is AppCompatActivity) {
            InvalidClientVersionDialog(activity).showDialog()
        }
    }

    /**
     * Maps each view event to a UI action; null events are dropped.
     */
    private val viewEventObserver =
            ViewEventObserver<ExistingUserAuthenticationViewEvent?> { viewEvent ->
                viewEvent ?: return@ViewEventObserver

                when (viewEvent) {
                    ExistingUserAuthenticationViewEvent.DisplayInvalidClientVersion -> displayInvalidClientVersion()
                    is ExistingUserAuthenticationViewEvent.ToastMessage -> displayToast(viewEvent)
                    is ExistingUserAuthenticationViewEvent.DialogMessage -> displayDialog(viewEvent)
                    is ExistingUserAuthenticationViewEvent.DialogMessageWithDetails -> showErrorWithDetails(
                            viewEvent.message,
                            viewEvent.details
                    )
                    is ExistingUserAuthenticationViewEvent.RunEnforcements -> runEnforcements(viewEvent.params)
                    ExistingUserAuthenticationViewEvent.ClearMasterPasswordField -> binding.passwordEditText.setText("")
                    is ExistingUserAuthenticationViewEvent.TransferAccount -> {
                        // Starts the forced transfer; its outcome arrives in forceTransferResult.
                        forceAccountTransfer(viewEvent.loginResponse, viewEvent.loginParams)
                    }
                }
            }

    /**
     * The login button and the keyboard Done action both end here, sending the raw field text to
     * the view model.
     */
    private fun loginButtonClicked() {
        viewModel.loginClicked(enteredPassword())
    }

    private fun dontHaveAnAccountClicked() {
        callback.signUpClicked()
    }

    private fun enteredPassword() = binding.passwordEditText.text.toString()

    /**
     * Returning true consumes the Done action. Any other action id returns false, so the default
     * handling still runs.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            loginButtonClicked()
            return@OnEditorActionListener true
        }

        return@OnEditorActionListener false
    }

    private fun displayDialog(viewEvent: ExistingUserAuthenticationViewEvent.DialogMessage) {
        displayDialog(viewEvent.title, viewEvent.message, viewEvent.positiveButton)
    }

    /**
     * Builds a dialog with a single positive button and shows it on the parent fragment manager
     * under the shared dialog tag.
     */
    private fun displayDialog(title: String, message: String, positiveButton: String) {
        val dialog = KeeperDialogFragment.Builder()
                .title(title)
                .message(message)
                .positiveButtonText(positiveButton)
                .build()
        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun displayToast(viewEvent: ExistingUserAuthenticationViewEvent.ToastMessage) {
        // The message comes straight from the view event and is shown for Toast.LENGTH_LONG.
        DisplayUtils.makeSecureToast(activity, viewEvent.message, Toast.LENGTH_LONG).show()
    }

    // A masked field uses the text password input type.
    private fun EditText.isMasked() =
            inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

    private fun showProgressBar() {
        // Shows the dialog only when no visible CircularProgressDialog is found under its tag.
        if (!isProgressBarAlreadyDisplayed()) {
            progressBarDelegate.showProgressBar(parentFragmentManager)
        }
    }

    private fun isProgressBarAlreadyDisplayed(): Boolean {
        // If no fragment has the tag, the result is false, so the delegate is asked to show the
        // dialog.
        return parentFragmentManager.findFragmentByTag(CircularProgressDialog.TAG)
                ?.isVisible
                ?: false
    }

    private fun hideProgressBar() {
        progressBarDelegate.hideProgressBar()
    }

    /**
     * Receives the forced-transfer outcome. On success the params are cast to
     * RegistrationLoginParams, which throws if another type arrives, and login resumes in the view
     * model. On cancel the activity goes back. On error an OK dialog shows the message.
     */
    private val forceTransferResult = object : ForceAccountTransferHelper.ForceAccountTransferResult {
        override fun onSuccess(loginParams: Any) {
            viewModel.postAccountTransferLogin(loginParams as RegistrationLoginParams)
        }

        override fun onCancelled() {
            activity?.onBackPressed()
        }

        override fun onError(error: String) {
            displayDialog(
                    "",
                    error,
                    getString(R.string.OK)
            )
        }
    }

    /**
     * Read from the email field and passed to the help sheet.
     */
    private fun getEnteredUsername() = binding.registrationEmailAddress.text.toString()

    private fun showErrorWithDetails(message: String, details: String) {
        val dialogFragment = DialogFragmentWithDetails(message, details)
        dialogFragment.show(parentFragmentManager, DialogFragmentWithDetails.TAG)
    }

    private fun runEnforcements(params: EnforcementProcessor.EnforcementProcessorParams) {
        // A new delegate is built on each call from this fragment and the shared view model.
        val enforcementDelegate = RegistrationEnforcementDelegate.newInstance(this, viewModel)
        enforcementDelegate.runEnforcements(params)
    }

    private fun isLifecycleAtLeastStarted() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code that EnforcementProcessor uses hands its data back to the view model,
        // whatever the resultCode. Other codes fall through to the default handling.
        if (isEnforcementRequestCode(requestCode)) {
            viewModel.resumeFromProcessingEnforcements(data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun isEnforcementRequestCode(requestCode: Int): Boolean {
        return EnforcementProcessor.activityRequestCodesUsed.contains(requestCode)
    }

    private fun showNeedHelp() {
        // Nothing is shown unless the fragment is at least STARTED, for example when a click
        // arrives during teardown.
        if (!isLifecycleAtLeastStarted()) {
            return
        }

        // The view model decides which help items appear; the sheet also receives the entered
        // username.
        val helpItemsToDisplay = viewModel.getHelpItemsToDisplay()
        val dialogFragment =
            NeedHelpBottomSheetFragment.newInstance(helpItemsToDisplay, getEnteredUsername())

        dialogFragment.show(parentFragmentManager, NeedHelpBottomSheetFragment.TAG)
    }

    /**
     * The host activity must implement this interface; onAttach throws ClassCastException
     * otherwise.
     */
    interface AuthenticationListener {
        fun changeMasterPassword(
            encodedEncryptionParams: ByteArray,
            changeType: ChangeMasterPasswordActivityReference.ChangeType
        )

        fun findEnterpriseProvider()
        fun loginSuccessful(loginToken: LoginToken, loginParams: RegistrationLoginParams)
        fun loginTokenExpired(loginToken: LoginToken)
        fun signUpClicked()
    }

    companion object {
        @JvmField
        val TAG: String = ExistingUserAuthenticationFragment::class.java.simpleName
        private const val USER_PARAMS_KEY = "user_params"

        @JvmStatic
        fun newInstance(userParams: ExistingUserParams): ExistingUserAuthenticationFragment {
            // Creating the fragment through here guarantees the arguments that onCreate and
            // onCreateView require.
            return ExistingUserAuthenticationFragment().apply {
                arguments = createArguments(userParams)
            }
        }

        @JvmStatic
        fun createArguments(userParams: ExistingUserParams): Bundle {
            return Bundle().apply {
                putParcelable(USER_PARAMS_KEY, userParams)
            }
        }
    }
}

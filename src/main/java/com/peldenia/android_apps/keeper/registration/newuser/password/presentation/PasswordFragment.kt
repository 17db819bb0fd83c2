/*
 * Drives the new-user password step of registration. onAttach requires the host to implement
 * PasswordListener. onCreate reads NewUserParams from the arguments and gets a PasswordViewModel
 * for this fragment. onCreateView inflates the binding and routes clicks, the keyboard Done action
 * and region choices to the view model. onViewCreated then subscribes to the view model's state,
 * navigation and view events, and feeds it every edit of the two password fields as a Passwords
 * pair. That order matters, because the observers and the text streams read the binding, which
 * exists only after onCreateView.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.presentation

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.help.NeedHelpBottomSheetFragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.PasswordTypefaceApplicator
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationPasswordBinding
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.NewUserParams
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserResult
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorReceiver
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PasswordFragment : Fragment() {

    companion object {
        /**
         * Bundle key under which the parcelable NewUserParams is stored; onCreate and onCreateView
         * both read it back with this key.
         */
        private const val USER_PARAMS_KEY = "user_params"

        const val TAG: String = "PasswordFragment"

        @JvmStatic
        fun newInstance(userParams: NewUserParams): PasswordFragment {
            return PasswordFragment().apply {
                arguments = createArguments(userParams)
            }
        }

        @JvmStatic
        fun createArguments(userParams: NewUserParams): Bundle {
            return Bundle().apply {
                putParcelable(USER_PARAMS_KEY, userParams)
            }
        }
    }

    private lateinit var viewModel: PasswordViewModel
    private lateinit var binding: RegistrationPasswordBinding
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate
    private lateinit var passwordTypefaceApplicator: PasswordTypefaceApplicator
    private lateinit var confirmPasswordTypefaceApplicator: PasswordTypefaceApplicator

    /**
     * Maps each region callback one-to-one onto a view model method; viewModel is only read when a
     * callback fires, so it must already have been set by onCreate.
     */
    private val regionSelectionListener = object : RegionSelectorReceiver.RegionSelectionListener {
        override fun euSelected() = viewModel.euRegionSelected()
        override fun ausSelected() = viewModel.ausRegionSelected()
        override fun usSelected() = viewModel.usRegionSelected()
        override fun govSelected() = viewModel.govRegionSelected()
        override fun canadaSelected() = viewModel.caRegionSelected()
        override fun japanSelected() = viewModel.jpRegionSelected()
    }

    /**
     * Created with a Handler on the main looper when the fragment is constructed;
     * displayRegionSelector hands this receiver to the region sheet.
     */
    private val regionSelectorReceiver =
        RegionSelectorReceiver(Handler(Looper.getMainLooper()), regionSelectionListener)

    /**
     * Assigned in onAttach from the host context, before any click or navigation event can use it.
     */
    lateinit var callback: PasswordListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fail fast with an IllegalStateException from error().
        val userParams = requireArguments()
            .getParcelable<NewUserParams>(USER_PARAMS_KEY)
            ?: error("'$USER_PARAMS_KEY' is required")

        // requireActivity is only used for its Application; the view model itself is scoped to
        // this fragment.
        viewModel = getViewModel(requireActivity(), userParams)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            viewState.observe(viewLifecycleOwner, viewStateObserver)
            navigationEvents.observe(viewLifecycleOwner, navEventObserver)
            viewEvents.observe(viewLifecycleOwner, viewEventObserver)
            // Starts the combined password stream; this needs binding, which onCreateView has
            // already set.
            observePasswordChanged(monitorBothPasswordChanges())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // ViewModelProvider uses the factory only on first creation and later returns the existing
        // instance, so the current arguments are pushed into the view model each time a view is
        // built.
        val userParams = requireArguments()
            .getParcelable<NewUserParams>(USER_PARAMS_KEY)
            ?: error("'$USER_PARAMS_KEY' is required")

        viewModel.updateUserParams(userParams)

        binding = RegistrationPasswordBinding.inflate(inflater).apply {
            // Lets binding expressions on dataModel follow the view's lifetime.
            lifecycleOwner = viewLifecycleOwner
        }

        binding.visibilityIcon.setOnClickListener {
            passwordVisibilityIconClicked()
        }

        // A new progress dialog is bound to this delegate each time a view is created; it is
        // observed on the view lifecycle at the end of this method and removed in onDestroyView.
        progressBarDelegate = ProgressBarLifecycleDelegate(
            CircularProgressDialog.newInstance(),
            lifecycle
        )

        binding.alreadyHaveAnAccount.setOnClickListener { callback.switchToLogin() }

        binding.needHelp.setOnClickListener {
            showNeedHelp()
        }

        binding.regionText.setOnClickListener {
            viewModel.regionSelectorClicked()
        }

        binding.nextButton.setOnClickListener {
            nextButtonClicked()
        }

        // Pressing Done on the confirm field does the same as tapping Next.
        binding.confirmPasswordEditText.setOnEditorActionListener(editorActionListener)

        // One applicator per field; viewStateObserver updates both whenever masking changes.
        passwordTypefaceApplicator = PasswordTypefaceApplicator(binding.passwordEditText)
        confirmPasswordTypefaceApplicator = PasswordTypefaceApplicator(binding.confirmPasswordEditText)

        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = context as PasswordListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ${PasswordListener::class.java}")
        }
    }

    private fun nextButtonClicked() {
        viewModel.nextButtonClicked()
    }

    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            nextButtonClicked()
            return@OnEditorActionListener true
        }
        false
    }

    /**
     * combineLatest emits only after both sources have emitted, and then on every later edit of
     * either field. RxBinding's textChanges emits the current text on subscribe, so a first pair
     * arrives at once. For example, typing "a" into the password field while the confirm field
     * holds "ab" emits Passwords("a", "ab").
     */
    private fun monitorBothPasswordChanges(): Observable<Passwords> =
        Observable.combineLatest(
            monitorPasswordChanges(),
            monitorConfirmChanges()
        ) { masterPassword: String, confirmedMasterPassword: String ->
            Passwords(masterPassword, confirmedMasterPassword)
        }

    private fun monitorPasswordChanges(): Observable<String> =
        binding.passwordEditText
            .textChanges()
            .map { it.toString() }

    private fun monitorConfirmChanges(): Observable<String> =
        binding.confirmPasswordEditText
            .textChanges()
            .map { it.toString() }

    private val viewStateObserver = Observer<RegistrationPasswordViewState?> {
        // Null states are skipped; a state is turned into the bound data model through
        // PasswordDataModelAdapter.
        it ?: return@Observer
        val viewData = PasswordDataModelAdapter().viewStateToDataModel(it, requireContext())
        binding.dataModel = viewData

        // Both fields get the same masterPasswordInputType, so they are masked or shown together,
        // and only when the state flags a masking change.
        if (it.maskPasswordChanged) {
            passwordTypefaceApplicator.updateInputType(viewData.masterPasswordInputType)
            confirmPasswordTypefaceApplicator.updateInputType(viewData.masterPasswordInputType)
        }

        // The progress dialog follows showProgressBar on every state, not only when it changes.
        if (viewData.showProgressBar) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    private val navEventObserver = ViewEventObserver<RegistrationPasswordNavigationEvent> {
        it ?: return@ViewEventObserver
        when (it) {
            is RegistrationPasswordNavigationEvent.CreateUserRequestSubmitted -> runWithDelay {
                callback.createUserRequestSubmitted(it.result)
            }
            is RegistrationPasswordNavigationEvent.CloudSsoAccountCreationComplete,
            is RegistrationPasswordNavigationEvent.SsoAccountCreationComplete -> callback.newUserCreated()
        }
    }

    private fun runWithDelay(millis: Long = 200L, block: () -> Unit) {
        // The wait runs under Dispatchers.IO, and block resumes in lifecycleScope on the main
        // thread. If the fragment's lifecycle is destroyed before the delay ends, the coroutine is
        // cancelled and block never runs.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { delay(millis) }
            block()
        }
    }

    private val viewEventObserver = ViewEventObserver<RegistrationPasswordViewEvent> {
        it ?: return@ViewEventObserver
        // Dialog messages and region selector requests are the two view events handled here.
        when (it) {
            is RegistrationPasswordViewEvent.DialogMessage -> displayDialog(it)
            is RegistrationPasswordViewEvent.DisplayRegionSelector -> displayRegionSelector(it)
        }
    }

    // Masked means plain text class with the hidden password variation.
    private fun isMasked(editText: EditText): Boolean =
        editText.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

    private fun getViewModel(
        activity: FragmentActivity,
        userParams: NewUserParams
    ): PasswordViewModel {
        val factory = PasswordViewModelFactory(activity.application, userParams)
        return ViewModelProvider(this, factory)[PasswordViewModel::class.java]
    }

    private fun passwordVisibilityIconClicked() {
        // Sends the current masked state of the password field, so TYPE_CLASS_TEXT or
        // TYPE_TEXT_VARIATION_PASSWORD yields true. Only the first field is checked, because both
        // fields always share an input type.
        viewModel.passwordVisibilityIconClicked(isMasked(binding.passwordEditText))
    }

    /**
     * The dialog is shown through the parent fragment manager; the delegate also observes the view
     * lifecycle.
     */
    private fun showProgressBar() = progressBarDelegate.showProgressBar(parentFragmentManager)
    private fun hideProgressBar() = progressBarDelegate.hideProgressBar()

    private fun displayDialog(viewEvent: RegistrationPasswordViewEvent.DialogMessage) {
        // Title, message and button text come straight from the event, and the Registration dialog
        // theme is applied.
        KeeperDialogFragment
            .Builder()
            .title(viewEvent.title)
            .message(viewEvent.message)
            .positiveButtonText(viewEvent.positiveButton)
            .setThemeId(R.style.Registration_M2_DialogTheme)
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun showNeedHelp() {
        // Clicks that arrive before the fragment is STARTED, or after it stops, show nothing.
        if (!isLifecycleAtLeastStarted())
            return
        val itemsToDisplay = listOf(
            NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.Support,
            NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.ForgotMasterPassword
        )

        // The help sheet lists exactly two items: support and forgotten master password.
        NeedHelpBottomSheetFragment.newInstance(itemsToDisplay).show(parentFragmentManager, NeedHelpBottomSheetFragment.TAG)
    }

    private fun isLifecycleAtLeastStarted(): Boolean =
        lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun displayRegionSelector(viewEvent: RegistrationPasswordViewEvent.DisplayRegionSelector) {
        // Passes the region currently chosen in the view model's event and the shared receiver, so
        // a choice returns through regionSelectionListener.
        val sheet = RegionSelectorBottomSheet.newInstance(
            viewEvent.selectedRegion,
            regionSelectorReceiver,
            listOf(RegionSelectorBottomSheet.Companion.Region.GOV)
        )
        sheet.show(parentFragmentManager, RegionSelectorBottomSheet.TAG)
    }

    /**
     * One snapshot of both fields, emitted by monitorBothPasswordChanges on each edit.
     */
    data class Passwords(
        val masterPassword: String,
        val confirmedMasterPassword: String
    )

    /**
     * The host activity must implement this, as onAttach enforces. It receives the three outcomes
     * of this step: switching to login, the account being created, and a successful create-user
     * request.
     */
    interface PasswordListener {
        fun switchToLogin()
        fun newUserCreated()
        fun createUserRequestSubmitted(result: RegisterNewUserResult.Success)
    }
}

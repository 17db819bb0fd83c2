/*
 * Collects the username of an existing account, hands each user action to a ViewModel, and turns
 * the ViewModel's view events, view state and navigation events into toasts, dialogs, a progress
 * dialog, activity launches or calls on the host activity. The host must implement
 * ExistingUserUsernameListener, and the arguments must carry the params Bundle from
 * createArguments, or creation throws. The ViewModel is made in onCreate, given the params again
 * in onCreateView, then initialised and observed in onActivityCreated. A text-change subscription
 * fades the enterprise login button out while the field holds text and back in when it is blank.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.help.NeedHelpBottomSheetFragment
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivity
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityResult
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.login.InvalidClientVersionDialog
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationExistingUserUsernameBinding
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.ExistingUserUsernameParams
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorReceiver
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

class ExistingUserUsernameFragment : Fragment() {

    /**
     * Built in onCreateView against the fragment lifecycle; viewStateObserver uses it, so state
     * must not be observed before onCreateView has run.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate
    /**
     * Keeps a run of non-blank text changes from starting a new fade-out while one is running; set
     * by compareAndSet before the hide fade and reset in its onAnimationEnd.
     */
    private val ssoLoginHidingAnimationInProgress = AtomicBoolean(false)
    /**
     * Holds the text-change subscription. It is cleared rather than disposed in onDestroyView, so
     * the same container can take a new subscription when the view is created again.
     */
    private val disposables = CompositeDisposable()
    private lateinit var viewModel: ExistingUserUsernameViewModel
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RegistrationExistingUserUsernameBinding
    /**
     * Target visibility that the animation listeners read when they fire, not when they are made,
     * so the latest text change decides what the button ends up as.
     */
    private var ssoLoginVisibility = View.VISIBLE
    /**
     * Set in onAttach to the host context, which must implement the listener.
     */
    private lateinit var callback: ExistingUserUsernameListener

    /**
     * Maps each of the six regions picked in the selector sheet to its own ViewModel call.
     */
    private val regionSelectionListener = object : RegionSelectorReceiver.RegionSelectionListener {
        override fun ausSelected() {
            viewModel.ausRegionSelected()
        }

        override fun euSelected() {
            viewModel.euRegionSelected()
        }

        override fun usSelected() {
            viewModel.usRegionSelected()
        }

        override fun govSelected() {
            viewModel.govRegionSelected()
        }

        override fun canadaSelected() {
            viewModel.caRegionSelected()
        }

        override fun japanSelected() {
            viewModel.jpRegionSelected()
        }
    }

    /**
     * One receiver, built with a main-looper Handler, is handed to every region selector sheet
     * this fragment shows, so each choice arrives at regionSelectionListener.
     */
    private val regionSelectorReceiver = RegionSelectorReceiver(Handler(Looper.getMainLooper()), regionSelectionListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, and the elvis throws if the params are
        // missing, so the fragment must be built through newInstance or createArguments.
        val userParams = requireArguments().getParcelable<ExistingUserUsernameParams>(USER_PARAMS_KEY)
            ?: throw IllegalStateException("'existing_user_params' is required")
        // ViewModelProvider is scoped to this fragment, so the factory and its params are used
        // only when no ViewModel exists yet; a retained one keeps whatever it was built with.
        viewModel = createViewModel(requireActivity(), userParams)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val userParams = requireArguments().getParcelable<ExistingUserUsernameParams>(USER_PARAMS_KEY)
            ?: throw IllegalStateException("'existing_user_params' is required")

        // Hands the params to the ViewModel on every view creation, including when a retained
        // ViewModel was reused.
        viewModel.updateUserParams(userParams)

        // Setting lifecycleOwner lets LiveData expressions in the layout update while the view
        // lifecycle is active.
        binding = RegistrationExistingUserUsernameBinding.inflate(inflater).apply {
            viewModel = this@ExistingUserUsernameFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        progressBarDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)

        // The keyboard Done action goes through the same submitUsername path as the Next button.
        binding.registrationEmailAddress.setOnEditorActionListener(onEditorActionListener)

        binding.nextButton.setOnClickListener { submitUsername() }

        binding.enterpriseLogin.setOnClickListener { enterpriseLoginClicked() }

        binding.needHelp.setOnClickListener { showNeedHelp() }

        binding.dontHaveAnAccount.setOnClickListener { dontHaveAnAccountClicked() }

        // Only tells the ViewModel; the sheet itself appears when the ViewModel emits
        // DisplayRegionSelector.
        binding.regionText.setOnClickListener {
            viewModel.regionSelectorClicked()
        }

        binding.accountSelectorIcon.setOnClickListener {
            accountSelectorClicked()
        }

        return binding.root
    }

    /**
     * init runs before the observers attach. The observers are bound to viewLifecycleOwner, so
     * they detach when the view is destroyed and are attached again for each new view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.init()

        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
    }

    private fun duoSecurityEnrollmentRequired(navEvent: ExistingUserUsernameNavigationEvent.DuoEnrollmentRequired) {
        callback.duoSecurityEnrollmentRequired(navEvent.duoEnrollmentParams)
    }

    private fun existingUserRegistration(navEvent: ExistingUserUsernameNavigationEvent.ExistingUserRegistration) {
        callback.existingUserRegistration(navEvent.loginToken, navEvent.encryptedLoginToken)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the text-change subscription, which reads the binding of the view being destroyed.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding it subscribes to already exists.
        setupSsoLoginButtonVisibilityAnimation()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * Example: typing "a" into an empty field sets the target to GONE and starts a 500 ms fade to
     * alpha 0, and further characters start no new fade while it runs. Deleting back to empty sets
     * VISIBLE and fades to alpha 1.
     */
    private fun setupSsoLoginButtonVisibilityAnimation() {
        disposables.add(
            binding.registrationEmailAddress.afterTextChangeEvents()
                .subscribe(
                    { textViewAfterTextChangeEvent ->
                        if (textViewAfterTextChangeEvent.editable == null) return@subscribe
                        // Whitespace-only text counts as empty and brings the button back.
                        if (StringUtil.isBlank(textViewAfterTextChangeEvent.editable.toString())) {
                            ssoLoginVisibility = View.VISIBLE
                            // Visibility is applied at the start of the fade-in, so the button is
                            // shown while its alpha rises.
                            ssoLoginButtonAnimation(1.0f).setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    binding.enterpriseLogin.visibility = ssoLoginVisibility
                                }
                            })
                        } else {
                            ssoLoginVisibility = View.GONE
                            // Only the change that flips the flag from false to true starts a
                            // fade-out.
                            if (ssoLoginHidingAnimationInProgress.compareAndSet(false, true)) {
                                ssoLoginButtonAnimation(0.0f).setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // GONE is applied only once alpha has reached 0, so the
                                        // button fades before it stops taking space.
                                        binding.enterpriseLogin.visibility = ssoLoginVisibility
                                        ssoLoginHidingAnimationInProgress.set(false)
                                    }
                                })
                            }
                        }
                    }
                ) { })
    }

    /**
     * Resets the listener to null before returning, so each caller attaches only its own listener;
     * the fade lasts ENTERPRISE_LOGIN_ANIMATION_DURATION and starts at once.
     */
    private fun ssoLoginButtonAnimation(alpha: Float): ViewPropertyAnimator =
        binding.enterpriseLogin
            .animate()
            .alpha(alpha)
            .setListener(null)
            .setDuration(ENTERPRISE_LOGIN_ANIMATION_DURATION)
            .setStartDelay(0)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener fails here with a message naming the
            // context, instead of failing later at the first callback.
            callback = context as ExistingUserUsernameListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ${ExistingUserUsernameListener::class.java}")
        }
    }

    // This allows logic for the next button and Keyboard done button to be executed the same.
    private fun submitUsername() {
        viewModel.submitUsernameClicked()
    }

    private val onEditorActionListener = object : TextView.OnEditorActionListener {
        // Returns true, consuming the action, only for IME_ACTION_DONE; any other action returns
        // false and is left to default handling.
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitUsername()
                true
            } else {
                false
            }
        }
    }

    private fun enterpriseLoginClicked() {
        // The ViewModel clears its username first, and the host then looks for the enterprise
        // provider.
        viewModel.clearUsernameForSsoLogin()
        callback.findEnterpriseProvider()
    }

    private fun getUsername(): String {
        val unformattedEmail = binding.registrationEmailAddress.text.toString()
        var start = 0
        var end = unformattedEmail.length - 1
        var startPadding = true
        while (start <= end) {
            // True when the char at the edge being scanned is whitespace or a control char; the
            // start edge is scanned until its first other char, then the end edge.
            val c = unformattedEmail[if (startPadding) start else end].toInt() <= ' '.toInt()
            if (!startPadding) {
                if (!c) {
                    break
                }
                end--
            } else if (c) {
                start++
            } else {
                startPadding = false
            }
        }
        // end is inclusive, hence end + 1.
        return unformattedEmail.subSequence(start, end + 1).toString()
    }

    private fun displayToast(viewEvent: ExistingUserUsernameViewEvent.ToastMessage) {
        // Shown with Toast.LENGTH_LONG through DisplayUtils.makeSecureToast.
        DisplayUtils.makeSecureToast(activity, viewEvent.message, Toast.LENGTH_LONG).show()
    }

    private fun displayDialog(viewEvent: ExistingUserUsernameViewEvent.DialogMessage) {
        // A single-button dialog in the registration dialog theme whose title, message and button
        // text come from the event.
        KeeperDialogFragment.Builder()
            .title(viewEvent.title)
            .message(viewEvent.message)
            .positiveButtonText(viewEvent.positiveButton)
            .setThemeId(R.style.Registration_M2_DialogTheme)
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun displayRegionSelector(viewEvent: ExistingUserUsernameViewEvent.DisplayRegionSelector) {
        RegionSelectorBottomSheet.newInstance(
            selectedRegion = viewEvent.selectedRegion,
            regionSelectorReceiver
        ).show(parentFragmentManager, RegionSelectorBottomSheet.TAG)
    }

    /**
     * The factory gets the application and the params; ViewModelProvider calls it only when this
     * fragment has no ViewModel yet.
     */
    private fun createViewModel(
        activity: FragmentActivity,
        userParams: ExistingUserUsernameParams
    ): ExistingUserUsernameViewModel {
        val application = activity.application
        val viewModelFactory = ExistingUserUsernameViewModelFactory(
            application,
            userParams
        )
        return ViewModelProvider(this, viewModelFactory).get(ExistingUserUsernameViewModel::class.java)
    }

    private fun showNeedHelp() {
        // Clicks that arrive before the fragment is started, or after it is stopped, show nothing.
        if (!isLifecycleAtLeastStarted()) return

        val itemsToDisplay: List<NeedHelpBottomSheetFragment.Companion.ItemsToDisplay> = listOf(
            NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.Support,
            NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.ForgotMasterPassword
        )

        // The sheet gets the trimmed field text from getUsername.
        NeedHelpBottomSheetFragment
            .newInstance(
                itemsToDisplay,
                username = getUsername()
            )
            .show(parentFragmentManager, NeedHelpBottomSheetFragment.TAG)
    }

    private fun isLifecycleAtLeastStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun deviceApprovalRequired(navEvent: ExistingUserUsernameNavigationEvent.DeviceApprovalRequired) {
        val context = requireContext()
        // The request code must match the branch in onActivityResult that handles the result.
        startActivityForResult(
            DeviceApprovalActivity.getIntent(context, navEvent.deviceApprovalActivityParams),
            ActivityRequestCode.DEVICE_APPROVAL_ACTIVITY_REQUEST.requestCode
        )
    }

    private fun twoFactorRequired(navEvent: ExistingUserUsernameNavigationEvent.TwoFactorRequired) {
        val context = requireContext()
        // Launched with the TwoFactorAuth use case; the result comes back through
        // onActivityResult.
        startActivityForResult(
            TwoFactorActivityReference.createIntent(
                context,
                TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth,
                navEvent.twoFactorActivityParams
            ),
            ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST.requestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Device approval resumes only on RESULT_OK with a readable result; two-factor only on
        // RESULT_OK with non-null data. Other results for these two codes do nothing, and other
        // codes go to super.
        when (requestCode) {
            ActivityRequestCode.DEVICE_APPROVAL_ACTIVITY_REQUEST.requestCode -> {
                val result = DeviceApprovalActivityResult.fromIntent(data)
                if (resultCode == Activity.RESULT_OK && result != null)
                    viewModel.resumeFromDeviceApproval(result.encryptedLoginToken)
            }
            ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST.requestCode -> {
                if (resultCode == Activity.RESULT_OK && data != null)
                    handleTwoFactorActivityResult(data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleTwoFactorActivityResult(data: Intent) {
        // Returns without telling the ViewModel when no result can be read from the data.
        val result = TwoFactorActivityReference.getTwoFactorActivityResult(data) ?: return
        viewModel.resumeFromTwoFactor(result)
    }

    private fun dontHaveAnAccountClicked() {
        callback.signUpClicked()
    }

    private fun accountSelectorClicked() {
        callback.launchLogin()
    }

    private fun showGovCloudNotice(viewEvent: ExistingUserUsernameViewEvent.ShowGovCloudNotice) {
        // The login token and response travel from the event into govCloudNoticeAcknowledged. Only
        // the Continue button has an action, so Cancel just closes the dialog.
        KeeperDialogFragment.Builder()
            .title(getString(R.string.notice))
            .message(getString(R.string.gov_cloud_notice))
            .positiveButtonText(getString(R.string.Continue))
            .negativeButtonText(getString(R.string.Cancel))
            .noIcon()
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        override fun onPositiveButtonClick() {
                            viewModel.govCloudNoticeAcknowledged(viewEvent.loginToken, viewEvent.loginResponse)
                        }
                    }
                )
            )
            .setThemeId(R.style.Registration_M2_DialogTheme)
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Implemented by the host activity; the fragment calls these methods on navigation events or
     * on clicks that leave this screen.
     */
    interface ExistingUserUsernameListener {
        fun existingUserRegistration(token: LoginToken, encryptedLoginToken: ByteArray)

        fun onSiteSsoLogin(username: String, ssoProviderDescription: SsoProviderDescription)

        fun cloudSsoLogin(username: String, ssoProviderDescription: SsoProviderDescription)

        fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams)

        fun signUpClicked()

        fun findEnterpriseProvider()

        fun launchLogin()
    }

    companion object {
        const val TAG = "ExistingUserUsernameFragment"
        /**
         * The single key under which createArguments stores the params and both onCreate and
         * onCreateView read them.
         */
        private const val USER_PARAMS_KEY = "existing_user_params"

        /**
         * Duration, in milliseconds, of each fade of the enterprise login button.
         */
        private const val ENTERPRISE_LOGIN_ANIMATION_DURATION = 500L

        @JvmStatic
        fun newInstance(
            userParams: ExistingUserUsernameParams
        ): ExistingUserUsernameFragment {
            return ExistingUserUsernameFragment().apply {
                this.arguments = createArguments(userParams)
            }
        }

        /**
         * Public so the arguments Bundle can be built without going through newInstance.
         */
        @JvmStatic
        fun createArguments(
            userParams: ExistingUserUsernameParams
        ): Bundle = Bundle().apply {
            putParcelable(USER_PARAMS_KEY, userParams)
        }
    }

    private val viewEventObserver =
        ViewEventObserver<ExistingUserUsernameViewEvent> {
            // Null events are dropped; each event type maps to one display method.
            val event = it ?: return@ViewEventObserver
            when (event) {
                is ExistingUserUsernameViewEvent.ToastMessage -> displayToast(event)
                is ExistingUserUsernameViewEvent.DialogMessage -> displayDialog(event)
                is ExistingUserUsernameViewEvent.DisplayRegionSelector -> displayRegionSelector(event)
                is ExistingUserUsernameViewEvent.ShowGovCloudNotice -> showGovCloudNotice(event)
                is ExistingUserUsernameViewEvent.InvalidClientVersion ->
                    InvalidClientVersionDialog(requireActivity() as AppCompatActivity).showDialog()
            }
        }

    private val viewStateObserver =
        Observer<ExistingUserUsernameViewState> {
            val state = it ?: return@Observer
            // Shows or hides the shared progress dialog to match each state, using
            // parentFragmentManager.
            if (state.showProgressBar) {
                progressBarDelegate.showProgressBar(parentFragmentManager)
            } else {
                progressBarDelegate.hideProgressBar()
            }
        }

    private val navEventObserver =
        ViewEventObserver<ExistingUserUsernameNavigationEvent> {
            val navEvent = it ?: return@ViewEventObserver
            // Each event type maps to one call. Both SSO events pass the event's
            // sslProviderDescription as ssoProviderDescription, and AccountAlreadyExistsOnDevice
            // goes to launchLogin, just as the account selector icon does.
            when (navEvent) {
                is ExistingUserUsernameNavigationEvent.ExistingUserRegistration -> existingUserRegistration(navEvent)
                is ExistingUserUsernameNavigationEvent.LoginSsoOnSiteUser ->
                    callback.onSiteSsoLogin(
                        username = navEvent.username,
                        ssoProviderDescription = navEvent.sslProviderDescription
                    )
                is ExistingUserUsernameNavigationEvent.LoginCloudSsoUser ->
                    callback.cloudSsoLogin(
                        username = navEvent.username,
                        ssoProviderDescription = navEvent.sslProviderDescription
                    )
                is ExistingUserUsernameNavigationEvent.TwoFactorRequired -> twoFactorRequired(navEvent)
                is ExistingUserUsernameNavigationEvent.DeviceApprovalRequired -> deviceApprovalRequired(navEvent)
                is ExistingUserUsernameNavigationEvent.DuoEnrollmentRequired -> duoSecurityEnrollmentRequired(navEvent)
                ExistingUserUsernameNavigationEvent.AccountAlreadyExistsOnDevice -> callback.launchLogin()
            }
        }
}

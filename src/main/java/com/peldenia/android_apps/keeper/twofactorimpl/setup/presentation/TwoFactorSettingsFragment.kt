/*
 * Runs the two-factor settings screen. It inflates a data-bound layout tied to
 * TwoFactorSettingsViewModel, copies the fragment arguments into that view model, and then renders
 * what the view model emits on three LiveData streams. One-shot view events become toasts,
 * dialogs, bottom sheets, purchase upsells and wearable detection. Navigation events either finish
 * the activity or go to the host activity through TwoFactorSettingsFragmentListener. View state
 * drives the save menu item, the home button and a Compose progress overlay. Choices the user
 * makes in dialogs and sheets go back into view model calls such as primaryMethodSelected,
 * countryCodeSelected and saveClicked.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByTranslationKey
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.wear.async.WearableDetectionTask
import com.peldenia.android_apps.keeper.compose.theme.ContentContainerType
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsLayoutBinding
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorBackupCodesDialogHelper
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesInfo
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel.RemoveTwoFactorWarningType
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.veltalix.proto.Authentication
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt-injected fragment. The host activity must implement TwoFactorSettingsFragmentListener, and
 * the latest view state is cached so the menu and back handling can read it outside the state
 * observer.
 */
@AndroidEntryPoint
class TwoFactorSettingsFragment : Hilt_TwoFactorSettingsFragment() {

    /**
     * Injected payment helper. Only the three expired-subscription upsells use it; the wear upsell
     * gets its own helper from PaymentHelperProvider instead.
     */
    @Inject
    lateinit var paymentHelperInterface: PaymentHelperInterface

    /**
     * The view model is scoped to this fragment through viewModels(), so its state outlives view
     * recreation and configuration changes but not removal of the fragment.
     */
    private val viewModel by viewModels<TwoFactorSettingsViewModel>()

    /**
     * Holds the binding only between onCreateView and onDestroyView. It is cleared in
     * onDestroyView so the fragment does not keep the destroyed view hierarchy alive.
     */
    private var _binding: TwoFactorSettingsLayoutBinding? = null
    /**
     * Assigned in onAttach, which runs before onViewCreated registers the navigation observer, so
     * the navigation handlers can call it directly.
     */
    private lateinit var callback: TwoFactorSettingsFragmentListener
    /**
     * Assigned in onPrepareOptionsMenu. State can arrive before the menu is prepared, which is why
     * the state observer checks isInitialized before touching it.
     */
    private lateinit var saveItem: MenuItem
    /**
     * Null until the first state arrives. onPrepareOptionsMenu reads it to restore the save button
     * when the menu is rebuilt after a state change, and canGoBack reads it to decide whether
     * leaving is allowed.
     */
    private var lastViewState: TwoFactorSettingsViewState? = null

    /**
     * Contract the host activity must implement. onAttach casts the context to it and fails fast
     * if the host does not implement it.
     */
    interface TwoFactorSettingsFragmentListener {
        fun duoEnrollmentRequired(url: String, message: String)
        fun duoPreferenceSelected(twoFactorChannelInfo: Authentication.TwoFactorChannelInfo)
        fun onWearPreferenceSelected()
        fun editSecurityKeysSelected()
    }

    /**
     * Maps each one-shot view event to a UI action. Events that carry data are matched by type
     * with is and passed to the handler; the singleton events below are matched by equality and
     * take no arguments.
     */
    private val viewEventObserver = ViewEventObserver<TwoFactorSettingsViewEvent> { viewEvent ->
        when (viewEvent) {
            is TwoFactorSettingsViewEvent.ToastMessage -> displayToast(viewEvent)
            is TwoFactorSettingsViewEvent.DialogMessage -> displayDialog(viewEvent)
            is TwoFactorSettingsViewEvent.DisplayPrimaryMethodBottomSheet -> showPrimaryMethodBottomSheet(viewEvent)
            is TwoFactorSettingsViewEvent.DisplayRsaNextPromptDialog -> showNextRSAPrompt(viewEvent)
            is TwoFactorSettingsViewEvent.ShowDuoGroupMessage -> showDuoGroupMessage(viewEvent)
            is TwoFactorSettingsViewEvent.ShowRsaUpsell -> showRsaUpsell(viewEvent)
            is TwoFactorSettingsViewEvent.DisplayBackupCodes -> displayBackupCodes(viewEvent)
            is TwoFactorSettingsViewEvent.ShowExpiredUnlimitedUpsell -> showExpiredUnlimitedUpsell()
            is TwoFactorSettingsViewEvent.ShowExpiredFamilyUpsell -> showExpiredFamilyUpsell()
            is TwoFactorSettingsViewEvent.ShowExpiredFreeTrialUpsell -> showExpiredFreeTrialUpsell()
            // Singleton events from here on trigger work that needs no payload, such as starting
            // wearable detection or showing a fixed dialog.
            TwoFactorSettingsViewEvent.DetectWearableDevice -> detectWearableDevice()
            TwoFactorSettingsViewEvent.PromptForTwoFactorTokenExpiration -> promptForTwoFactorTokenExpiration()
            TwoFactorSettingsViewEvent.DisplaySmsRegionBottomSheet -> showCountryCodeBottomSheet()
            TwoFactorSettingsViewEvent.ShowInvalidPhoneNumber -> showInvalidPhoneNumber()
            TwoFactorSettingsViewEvent.ShowWearUpsell -> showWearUpsell()
        }
    }

    /**
     * Navigation events: finishing and launching the OTP intent are handled in this fragment, and
     * every other event is forwarded to the host activity's listener.
     */
    private val navEventObserver = ViewEventObserver<TwoFactorSettingsNavigationEvent> { navigationEvent ->
        when (navigationEvent) {
            is TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk -> finishWithResultOk()
            is TwoFactorSettingsNavigationEvent.DuoPreferenceSelected -> duoPreferenceSelected(navigationEvent)
            is TwoFactorSettingsNavigationEvent.DuoEnrollmentRequired -> handleDuoEnrollment(navigationEvent)
            is TwoFactorSettingsNavigationEvent.LaunchOtpAuthIntent -> launchOtpAuthIntent(navigationEvent)
            TwoFactorSettingsNavigationEvent.WearPreferenceSelected -> wearPreferenceSelected()
            TwoFactorSettingsNavigationEvent.EditSecurityKeysNavigationEvent -> editSecurityKeysSelected()
        }
    }

    /**
     * Applies each new state. Null states are ignored, so lastViewState keeps the previous value.
     */
    private val viewStateObserver = Observer<TwoFactorSettingsViewState> { viewState ->
        viewState ?: return@Observer

        // Cached before the menu is updated so that a later onPrepareOptionsMenu or canGoBack call
        // sees this same state.
        lastViewState = viewState

        (activity as AppCompatActivity?)?.supportActionBar?.setHomeButtonEnabled(viewState.userMayLeaveScreen)

        // The menu may not be prepared yet. In that case onPrepareOptionsMenu applies
        // lastViewState when it runs.
        if (::saveItem.isInitialized) {
            saveItem.apply {
                // Enabled and visible both follow saveButtonEnabled, so the save action is hidden
                // rather than greyed out while saving is not allowed.
                isEnabled = viewState.saveButtonEnabled
                isVisible = viewState.saveButtonEnabled
                // Re-tints the icon after its state changes so it keeps the tint applied by
                // ResourceUtils.
                tintSaveItem()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOptionsMenu(R.menu.two_factor_settings_menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        val binding = TwoFactorSettingsLayoutBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Setting the view lifecycle owner lets LiveData bound in the layout update only while
        // this view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        _binding = binding
        // Runs on every view creation, before onViewCreated registers the observers, so the view
        // model has its arguments before it starts emitting.
        updateViewModelArgs()
        setTitle(getString(R.string.two_factor_verification))
        // Formats the SMS phone number as the user types it, using the formatting rules of the
        // default locale.
        binding.twoFactorCurrentSmsRow.twoFactorSettingsSmsPhoneNumberValue.addTextChangedListener(
            PhoneNumberFormattingTextWatcher()
        )

        // The Compose overlay observes the same viewState LiveData as the layout, so the spinner
        // appears and disappears with showProgressBar.
        binding.composeView.setContent {
            TwoFactorSettingsCircularProgress(viewModel.viewState.observeAsState())
        }

        return binding.root
    }

    @Composable
    private fun TwoFactorSettingsCircularProgress(state: State<TwoFactorSettingsViewState?>) {
        // Draws nothing while no state has arrived or showProgressBar is false. Only an explicit
        // true shows the modal spinner.
        if (state.value?.showProgressBar == true) {
            KeeperTheme(
                isTablet = getBaseFragmentActivity().isTablet(),
                contentContainerType = ContentContainerType.None,
                content = { KeeperModalCircularProgress() }
            )
        }
    }

    private fun updateViewModelArgs() {
        // With no arguments bundle the view model's args are left untouched. A missing channel
        // name yields null, and a missing setup flag defaults to false.
        arguments?.let { arguments ->
            val preSelectedChannelName = arguments.getString(PRE_SELECTED_CHANNEL)
            val twoFactorSetupComplete = arguments.getBoolean(TWO_FACTOR_SETUP_COMPLETE, false)
            viewModel.twoFactorSettingsViewModelArgs =
                TwoFactorSettingsViewModel.TwoFactorSettingsViewModelArgs(preSelectedChannelName, twoFactorSetupComplete)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are removed in onDestroyView and
        // registered again for each new view without duplicates piling up.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
    }

    override fun onResume() {
        super.onResume()
        // The view model is notified on every resume, including returns from activities this
        // screen launched, such as the OTP intent, email chooser or payment flow.
        viewModel.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference after the view is destroyed, which keeps the contract
        // described on the _binding field.
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener makes the cast throw. It is rethrown with a
        // message naming the required interface.
        try {
            callback = context as TwoFactorSettingsFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must be an instance of TwoFactorSettingsFragmentListener")
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Looks the item up again on each prepare because the menu can be rebuilt. Cached state is
        // applied here when the observer could not reach the item earlier.
        saveItem = menu.findItem(R.id.two_factor_settings_save)
        lastViewState?.let { viewState ->
            saveItem.isEnabled = viewState.saveButtonEnabled
            saveItem.isVisible = viewState.saveButtonEnabled
        }
        tintSaveItem()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save first asks the view model whether a confirmation is needed. For
        // RemoveTwoFactorMethod or TurnOffTwoFactor the matching alert is shown, and saveClicked
        // runs only from its positive button; for None saving starts at once. The tap is consumed
        // in every case.
        return if (item.itemId == R.id.two_factor_settings_save) {
            when (viewModel.getRemoveTwoFactorWarningType()) {
                RemoveTwoFactorWarningType.RemoveTwoFactorMethod -> displayRemoveTwoFactorMethodWarning()
                RemoveTwoFactorWarningType.TurnOffTwoFactor -> displayTurningOff2faWarning()
                RemoveTwoFactorWarningType.None -> viewModel.saveClicked()
            }

            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun editSecurityKeysSelected() {
        callback.editSecurityKeysSelected()
    }

    private fun wearPreferenceSelected() {
        callback.onWearPreferenceSelected()
    }

    /**
     * Starts the intent exactly as the navigation event built it.
     */
    private fun launchOtpAuthIntent(navigationEvent: TwoFactorSettingsNavigationEvent.LaunchOtpAuthIntent) {
        startActivity(navigationEvent.otpAuthIntent)
    }

    private fun handleDuoEnrollment(navigationEvent: TwoFactorSettingsNavigationEvent.DuoEnrollmentRequired) {
        callback.duoEnrollmentRequired(navigationEvent.enrollUrl, navigationEvent.message)
    }

    private fun duoPreferenceSelected(event: TwoFactorSettingsNavigationEvent.DuoPreferenceSelected) {
        callback.duoPreferenceSelected(event.twoFactorChannelInfo)
    }

    private fun finishWithResultOk() {
        // Does nothing when the fragment is detached. Otherwise it reports RESULT_OK to the caller
        // and closes the activity.
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun displayToast(viewEvent: TwoFactorSettingsViewEvent.ToastMessage) {
        DisplayUtils.makeSecureToast(activity, viewEvent.message, Toast.LENGTH_LONG).show()
    }

    private fun displayDialog(viewEvent: TwoFactorSettingsViewEvent.DialogMessage) {
        // Built without an event receiver, so pressing its single button runs no code in this
        // fragment.
        KeeperDialogFragment.Builder()
            .title(viewEvent.title)
            .message(viewEvent.message)
            .noIcon()
            .positiveButtonText(viewEvent.positiveButton)
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Called from outside the fragment to allow or block back navigation. It blocks and shows a
     * short toast only when the last state sets userMayLeaveScreen to false; before any state
     * arrives lastViewState is null, and leaving is allowed.
     */
    fun canGoBack(): Boolean {
        if (lastViewState?.userMayLeaveScreen == false) {
            DisplayUtils.makeSecureToast(activity, R.string.two_factor_required, Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    private fun showPrimaryMethodBottomSheet(
        viewEvent: TwoFactorSettingsViewEvent.DisplayPrimaryMethodBottomSheet
    ) {
        // Rows are added in a fixed order: SMS, authenticator apps, Duo, RSA, smartwatch, then
        // Off, which is added unconditionally. For example, channels {SMS, TOTP} produce three
        // rows: text message, authenticator apps and off.
        val twoFactorChannels = viewEvent.twoFactorChannels

        // If the fragment is already shown, return.
        if (parentFragmentManager.findFragmentByTag(SimpleBottomSheetDialogFragment.TAG) != null) {
            return
        }

        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .apply {
                if (twoFactorChannels.contains(Authentication.TwoFactorChannelType.TWO_FA_CT_SMS)) {
                    addItem(
                        item = SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                            titleRes = R.string.text_message,
                            drawableRes = R.drawable.ic_outline_sms_black_24dp
                        ) {
                            primaryMethodSelected(TwoFactorAuthenticationType.SMS)
                        }
                    )
                }

                if (twoFactorChannels.contains(Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP)) {
                    addItem(
                        item = SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                            titleRes = R.string.authenticator_apps,
                            drawableRes = R.drawable.ic_ico_twofactor
                        ) {
                            // The TOTP channel maps to the Google authentication type.
                            primaryMethodSelected(TwoFactorAuthenticationType.Google)
                        }
                    )
                }

                if (twoFactorChannels.contains(Authentication.TwoFactorChannelType.TWO_FA_CT_DUO)) {
                    addItem(
                        item = SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                            titleRes = R.string.duo_security,
                            drawableRes = R.drawable.ic_spinner_duo,
                            false
                        ) {
                            primaryMethodSelected(TwoFactorAuthenticationType.Duo)
                        }
                    )
                }

                if (twoFactorChannels.contains(Authentication.TwoFactorChannelType.TWO_FA_CT_RSA)) {
                    addItem(
                        item = SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                            titleRes = R.string.two_fact_rsa_rsa_securid,
                            drawableRes = R.drawable.ic_spinner_rsa,
                            false
                        ) {
                            primaryMethodSelected(TwoFactorAuthenticationType.RSA)
                        }
                    )
                }

                if (twoFactorChannels.contains(Authentication.TwoFactorChannelType.TWO_FA_CT_DNA)) {
                    addItem(
                        item = SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                            titleRes = R.string.smartwatch_keeperdna,
                            drawableRes = R.drawable.ic_watch_black_24dp
                        ) {
                            // The DNA channel maps to the Push authentication type.
                            primaryMethodSelected(TwoFactorAuthenticationType.Push)
                        }
                    )
                }

                addItem (
                    item = SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                        titleRes = R.string.dna_method_off,
                        drawableRes = R.drawable.ic_spinner_2fa_off_24dp,
                    ) {
                        primaryMethodSelected(TwoFactorAuthenticationType.Disabled)
                    }
                )

                // Dismissing the sheet selects nothing, so the view model gets no
                // primaryMethodSelected call.
                onCancel { }

                show(this@TwoFactorSettingsFragment.parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
            }
    }

    private fun showCountryCodeBottomSheet() {
        // If the fragment is already shown, return.
        if (parentFragmentManager.findFragmentByTag(SimpleBottomSheetDialogFragment.TAG) != null) {
            return
        }

        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .apply {
                // Adds one row per entry, in the map's iteration order. The translation key serves
                // as the row title resource and is also the value passed to countryCodeSelected.
                dialCodeMapByTranslationKey.forEach { dialCodeMapEntry ->
                    addItem(
                        item = SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                            titleRes = dialCodeMapEntry.value.translationKey,
                            drawableRes = dialCodeMapEntry.value.iconResId,
                            false
                        ) {
                            viewModel.countryCodeSelected(dialCodeMapEntry.value.translationKey)
                        }
                    )
                }

                show(this@TwoFactorSettingsFragment.parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
            }
    }

    private fun primaryMethodSelected(twoFactorAuthenticationType: TwoFactorAuthenticationType) {
        viewModel.primaryMethodSelected(twoFactorAuthenticationType)
    }

    private fun showDuoGroupMessage(viewEvent: TwoFactorSettingsViewEvent.ShowDuoGroupMessage) {
        // The Duo group message reuses the RSA upsell strings for its contact and close buttons.
        // Only the body text differs from showRsaUpsell.
        val duoGroupDialogMessage = getString(R.string.duo_upsell_popup_message)
        val contactKeeperSales = getString(R.string.rsa_upsell_popup_contact)
        val cancelUpsell = getString(R.string.rsa_upsell_popup_close)

        displayBasicDialog(
            title = "",
            message = duoGroupDialogMessage,
            positiveButtonText = contactKeeperSales,
            negativeButtonText = cancelUpsell,
            positiveButtonAction = { contactSalesIntent(viewEvent.contactSalesInfo) },
            negativeButtonAction = { /* No action needed on cancel */ },
            tag = KeeperDialogFragment.TAG
        )
    }

    private fun showRsaUpsell(viewEvent: TwoFactorSettingsViewEvent.ShowRsaUpsell) {
        val rsaDialogMessage = getString(R.string.rsa_upsell_popup_message)
        val contactKeeperSales = getString(R.string.rsa_upsell_popup_contact)
        val cancelUpsell = getString(R.string.rsa_upsell_popup_close)

        displayBasicDialog(
            title = "",
            message = rsaDialogMessage,
            positiveButtonText = contactKeeperSales,
            negativeButtonText = cancelUpsell,
            positiveButtonAction = { contactSalesIntent(viewEvent.contactSalesInfo) },
            negativeButtonAction = { /* No action needed on cancel */ },
            tag = KeeperDialogFragment.TAG
        )
    }

    private fun showInvalidPhoneNumber() {
        // Uses its own tag rather than KeeperDialogFragment.TAG, so the shared-tag dialogs are
        // registered under a different tag from this one.
        val dialogMessage = getString(R.string.PhoneNumber_invalidError)
        val errorTitle = getString(R.string.Error)
        val okText = getString(R.string.OK)

        displayBasicDialog(
            title = errorTitle,
            message = dialogMessage,
            positiveButtonText = okText,
            negativeButtonText = "",
            positiveButtonAction = { /* No action needed on OK */ },
            negativeButtonAction = { /* No action needed on cancel */ },
            tag = "phonenumber_invalid"
        )
    }

    private fun showNextRSAPrompt(viewEvent: TwoFactorSettingsViewEvent.DisplayRsaNextPromptDialog) {
        val message = viewEvent.message
        val okText = getString(R.string.OK)

        displayBasicDialog(
            title = "",
            message = message,
            positiveButtonText = okText,
            negativeButtonText = "",
            positiveButtonAction = { /* No action needed on OK */ },
            negativeButtonAction = { /* No action needed on cancel */ },
            tag = KeeperDialogFragment.TAG
        )
    }

    /**
     * Shared builder for the simple dialogs. Dialogs are non-cancelable unless the caller passes
     * true, and button taps reach the supplied lambdas through a SimpleDialogEventReceiver wrapped
     * in a KeeperDialogEventReceiver built with a main-looper Handler. Callers pass empty lambdas
     * for buttons that need no action.
     */
    private fun displayBasicDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        positiveButtonAction: () -> Unit,
        negativeButtonAction: () -> Unit,
        tag: String,
        cancelable: Boolean = false
    ) {
        KeeperDialogFragment.Builder()
            .title(title)
            .message(message)
            .positiveButtonText(positiveButtonText)
            .negativeButtonText(negativeButtonText)
            .cancelable(cancelable)
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        override fun onPositiveButtonClick() {
                            positiveButtonAction()
                        }

                        override fun onNegativeButtonClick() {
                            negativeButtonAction()
                        }
                    }
                )
            )
            .noIcon()
            .build()
            .show(parentFragmentManager, tag)
    }

    private fun contactSalesIntent(contactSalesInfo: ContactSalesInfo) {
        // Returns silently when the fragment is detached, so a tap after detachment does nothing.
        val context = activity ?: return
        if (CoreUtils.canIntentBeHandled(context, contactSalesInfo.emailIntent)) {
            // putExtra changes the intent object held by contactSalesInfo. The subject is set on
            // that same instance before it is wrapped in the chooser.
            contactSalesInfo.emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                contactSalesInfo.subject
            )
            context.startActivity(
                Intent.createChooser(contactSalesInfo.emailIntent, getString(R.string.email))
            )
        } else {
            // Shown when no installed app can handle the email intent.
            DisplayUtils.makeSecureToast(context, getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show()
        }
    }

    private fun promptForTwoFactorTokenExpiration() {
        // Only a selection reaches the view model, as the chosen number of days. Cancelling makes
        // no view model call.
        TwoFactorExpirationDialog().apply {
            setListener(object : TwoFactorExpirationDialog.TwoFactorExpirationDialogListener {
                override fun onSelectTwoFactorExpiration(deviceTokenExpireDays: Int) {
                    viewModel.twoFactorExpirationSelected(deviceTokenExpireDays)
                }

                override fun onCancel() { /* No action needed on cancel */ }
            })
        }.show(parentFragmentManager, TwoFactorExpirationDialog.TAG)
    }

    private fun displayBackupCodes(viewEvent: TwoFactorSettingsViewEvent.DisplayBackupCodes) {
        // All three buttons call backupCodesViewed, so however the user closes the dialog, the
        // codes are reported as viewed.
        val listener = object : TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener {
            override fun onPositiveButtonClick() {
                viewModel.backupCodesViewed()
            }

            override fun onNegativeButtonClick() {
                viewModel.backupCodesViewed()
            }

            override fun onNeutralButtonClick() {
                viewModel.backupCodesViewed()
            }
        }

        // Copying to the clipboard is allowed for backup codes shown from this screen.
        TwoFactorBackupCodesDialogHelper(
            resourceProvider = AndroidResourceProvider(requireContext()),
            fragmentActivity = requireActivity(),
            backupCodeClickListener = listener
        ).displayBackupCodes(
            backupCodes = viewEvent.backupCodes,
            copyToClipboard = TwoFactorBackupCodesDialogHelper.CopyToClipboard.AllowCopy
        )
    }

    private fun showWearUpsell() {
        val purchaseType = AppInitiatedPurchase.Id.watch_2fa
        // The analytics session is created and initialised when the dialog is shown. It is
        // advanced with next() only when the user accepts.
        val event = AnalyticsEventSession(context, Analytics.AnalyticsEventType.app_initiated_purchase, purchaseType.value)
            .apply { init() }

        val purchaseEvent = object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() {
                // The STARTED check keeps requireContext and requireActivity from running while
                // the fragment is below STARTED. A late tap then does nothing.
                if (isLifecycleAtLeastStarted) {
                    event.next()
                    val paymentHelper = PaymentHelperProvider(requireContext()).getPaymentHelper()
                    // The payment helper here comes from PaymentHelperProvider for this context,
                    // not from the injected paymentHelperInterface.
                    paymentHelper.launchPayment(requireActivity(), 1, purchaseType)
                }
            }
        }

        KeeperDialogFragment.Builder()
            .title("")
            .message(getString(R.string.dna_payment_popup_android))
            .positiveButtonText(getString(R.string.OK))
            .cancelable(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    purchaseEvent,
                )
            )
            .noIcon()
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }


    private fun detectWearableDevice() {
        // The task gets the application context rather than the activity. Its callback passes the
        // detected devices to the view model.
        WearableDetectionTask(requireContext().applicationContext).apply {
            setCallback { wearableDevices ->
                viewModel.wearableDeviceDetected(wearableDevices)
            }
            execute()
        }
    }

    /**
     * Reads the fragment's own lifecycle, not the view lifecycle used by the observers.
     */
    private val isLifecycleAtLeastStarted: Boolean
        get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun displayRemoveTwoFactorMethodWarning() {
        // Only the positive button has a handler, so Cancel closes the alert without saving.
        KeeperDialogFragment.Builder(DialogTypes.Alert, requireContext())
            .title(getString(R.string.remove_method))
            .message(getString(R.string.remove_two_factor_body))
            .positiveButtonText(getString(R.string.remove_method))
            .negativeButtonText(getString(R.string.Cancel))
            .cancelable(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        override fun onPositiveButtonClick() {
                            viewModel.saveClicked()
                        }
                    }
                )
            ).build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun displayTurningOff2faWarning() {
        // As with the remove-method alert, only confirming calls saveClicked; Cancel leaves the
        // settings unsaved.
        KeeperDialogFragment.Builder(DialogTypes.Alert, requireContext())
            .title(getString(R.string.turn_off_two_factor))
            .message(getString(R.string.two_factor_will_no_longer_be_required))
            .positiveButtonText(getString(R.string.turn_off))
            .negativeButtonText(getString(R.string.Cancel))
            .cancelable(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        override fun onPositiveButtonClick() {
                            viewModel.saveClicked()
                        }
                    }
                )
            ).build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Needs an attached context and an initialized saveItem. onPrepareOptionsMenu calls it after
     * assigning the item, and the state observer calls it only inside its isInitialized check.
     */
    private fun tintSaveItem() {
        val context = requireContext()
        ResourceUtils.tintDrawable(context, saveItem.icon)
    }

    private fun showExpiredUnlimitedUpsell() {
        activity?.let {
            // Does nothing when detached. The three expired upsells differ only in the paymentMode
            // and plgDialogType values they pass; the analytics id is NONE in each.
            paymentHelperInterface.launchPaymentWithPlgDialog(
                activity = it,
                paymentMode = 4,
                analyticsId = AppInitiatedPurchase.Id.NONE,
                plgDialogType = PlgDialogType.TURN_ON_KEEPER_UNLIMITED_USE_ALL_TWO_FACTOR_METHODS,
            )
        }
    }

    private fun showExpiredFamilyUpsell() {
        activity?.let {
            paymentHelperInterface.launchPaymentWithPlgDialog(
                activity = it,
                paymentMode = 6,
                analyticsId = AppInitiatedPurchase.Id.NONE,
                plgDialogType = PlgDialogType.TURN_ON_KEEPER_FAMILY_USE_ALL_TWO_FACTOR_METHODS,
            )
        }
    }

    private fun showExpiredFreeTrialUpsell() {
        activity?.let {
            // The free-trial upsell shows the same PLG dialog type as the unlimited upsell but
            // passes a different paymentMode.
            paymentHelperInterface.launchPaymentWithPlgDialog(
                activity = it,
                paymentMode = 1,
                analyticsId = AppInitiatedPurchase.Id.NONE,
                plgDialogType = PlgDialogType.TURN_ON_KEEPER_UNLIMITED_USE_ALL_TWO_FACTOR_METHODS,
            )
        }
    }

    companion object {
        /**
         * Argument keys read by updateViewModelArgs.
         */
        const val PRE_SELECTED_CHANNEL = "pre_selected_channel"
        const val TWO_FACTOR_SETUP_COMPLETE = "two_factor_setup_complete"
        const val TAG = "TwoFactorSettingsFragment"

        @JvmStatic
        fun newInstance(): TwoFactorSettingsFragment {
            return TwoFactorSettingsFragment()
        }
    }
}

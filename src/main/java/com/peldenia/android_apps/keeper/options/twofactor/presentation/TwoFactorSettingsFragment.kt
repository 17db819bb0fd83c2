/*
 * Runs the two-factor settings screen as a thin view over TwoFactorSettingsViewModel: the fragment
 * draws what the view model emits and sends every user choice back to it. onCreateView binds the
 * layout, hands the fragment arguments to the view model and sets up the progress dialog.
 * onActivityCreated then observes three LiveData streams. View state drives the save button, the
 * back and drawer lock and the progress dialog. One-shot view events open toasts, dialogs, bottom
 * sheets and wearable detection. Navigation events are mostly handed to the host activity. The
 * host must implement TwoFactorSettingsFragmentListener, which onAttach checks before any observer
 * can call it.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogOnClickListenerReceiver
import com.peldenia.android_apps.keeper.common.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.common.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByTranslationKey
import com.peldenia.android_apps.keeper.common.util.ResourceUtils
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.CircularProgressDialog
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.common.wear.async.WearableDetectionAsyncTask
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice
import com.peldenia.android_apps.keeper.databinding.TwoFactorSettingsLayoutBinding
import com.peldenia.android_apps.keeper.options.twofactor.domain.ContactSalesInfo
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsNavigationEvent.*
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewEvent.*
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorBackupCodesDialogHelper
import com.peldenia.android_apps.keeper.twoFactor.TwoFactorExpirationDialog
import com.veltalix.proto.Authentication

class TwoFactorSettingsFragment : BaseFragment() {

    /**
     * Callbacks the hosting activity must provide: Duo enrollment, Duo and wear selection come
     * from navigation events, and setNavDrawerEnabled is driven by every view state so the drawer
     * follows userMayLeaveScreen.
     */
    interface TwoFactorSettingsFragmentListener {
        fun duoEnrollmentRequired(url: String, message: String)
        fun duoPreferenceSelected(twoFactorChannelInfo: Authentication.TwoFactorChannelInfo)
        fun onWearPreferenceSelected()
        fun setNavDrawerEnabled(enabled: Boolean)
    }

    /**
     * Assigned in onAttach, which runs before onCreateView and before any observer is registered,
     * so the observers can use it without an initialization check.
     */
    private lateinit var callback: TwoFactorSettingsFragmentListener

    private lateinit var binding: TwoFactorSettingsLayoutBinding
    /**
     * Assigned only in onPrepareOptionsMenu; viewStateObserver checks isInitialized because a
     * state can arrive before the menu has been prepared.
     */
    internal lateinit var saveItem: MenuItem
    /**
     * Created anew for each view in onCreateView, registered on the view lifecycle there and
     * removed again in onDestroyView.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    /**
     * Most recent non-null state. onPrepareOptionsMenu reapplies its save flag to a freshly
     * prepared menu, and canGoBack reads it; while it is still null, canGoBack lets the user
     * leave.
     */
    private var lastViewState: TwoFactorSettingsViewState? = null

    /**
     * Scoped to this fragment through viewModels, so it survives view recreation; the factory is
     * given the activity, so it can only be created once the fragment is attached.
     */
    internal val viewModel: TwoFactorSettingsViewModel by viewModels { TwoFactorSettingsViewModelFactory(requireActivity()) }

    companion object {
        /**
         * Argument keys read by updateViewModelArgs; a caller sets them in the fragment's
         * arguments before it is shown.
         */
        const val PRE_SELECTED_CHANNEL = "pre_selected_channel"
        const val TWO_FACTOR_SETUP_COMPLETE = "two_factor_setup_complete"
        @JvmField
        val TAG: String = TwoFactorSettingsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = TwoFactorSettingsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOptionsMenu(R.menu.two_factor_settings_menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = TwoFactorSettingsLayoutBinding.bind(
            inflater.inflate(
                R.layout.two_factor_settings_layout,
                container,
                false
            )
        )
        // The layout binds straight to the view model, and setting the view lifecycle owner lets
        // its LiveData bindings update and stop along with this view.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // Runs on every view creation, so the view model gets the arguments again after the view
        // is recreated. With no arguments nothing is sent; a missing channel arrives as null and a
        // missing completion flag as false.
        updateViewModelArgs()

        setTitle(getString(R.string.two_factor_verification))

        // The dialog is only toggled from viewStateObserver according to showProgressBar.
        progressBarDelegate =
            ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)

        // Reformats the phone number as it is typed, using the device's locale rules.
        binding.twoFactorCurrentSmsRow.twoFactorSettingsSmsPhoneNumberValue.addTextChangedListener(
            PhoneNumberFormattingTextWatcher()
        )

        return binding.root
    }

    private fun updateViewModelArgs() {
        arguments?.let {
            val preSelectedChannel = it.getString(PRE_SELECTED_CHANNEL)
            val twoFactorSetupComplete = it.getBoolean(TWO_FACTOR_SETUP_COMPLETE, false)

            val viewModelArgs = TwoFactorSettingsViewModel.TwoFactorSettingsViewModelArgs(
                preSelectedChannel,
                twoFactorSetupComplete
            )

            viewModel.updateTwoFactorSettingsViewModelArgs(viewModelArgs)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // All three streams are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed; they rely on binding and progressBarDelegate, which onCreateView has already
        // set.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every return to the foreground, including coming back from activities this
        // screen starts, such as the OTP intent, the email chooser or a payment.
        viewModel.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            callback = context as TwoFactorSettingsFragmentListener
        } catch (e: ClassCastException) {
            // Rethrown with a message naming the context, so a host that lacks the listener fails
            // at attach time instead of at the first callback.
            throw ClassCastException("$context must be an instance of TwoFactorSettingsFragmentListener")
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Menus may be prepared again at any time, so the item is looked up each time and given
        // the last known enabled state.
        saveItem = menu.findItem(R.id.two_factor_settings_save)
        lastViewState?.let {
            saveItem.isEnabled = it.saveButtonEnabled
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the save item is consumed here; every other item, the home button among them, goes
        // to the base implementation.
        if (item.itemId == R.id.two_factor_settings_save) {
            viewModel.saveClicked()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun wearPreferenceSelected() {
        callback.onWearPreferenceSelected()
    }

    private fun launchOtpAuthIntent(navEvent: TwoFactorSettingsNavigationEvent.LaunchOtpAuthIntent) {
        startActivity(navEvent.otpAuthIntent)
    }

    private fun handleDuoEnrollment(navEvent: TwoFactorSettingsNavigationEvent.DuoEnrollmentRequired) {
        callback.duoEnrollmentRequired(navEvent.enrollUrl, navEvent.message)
    }

    private fun duoPreferenceSelected(twoFactorSettingsNavigationEvent: TwoFactorSettingsNavigationEvent.DuoPreferenceSelected) {
        callback.duoPreferenceSelected(twoFactorSettingsNavigationEvent.twoFactorChannelInfo)
    }

    /**
     * Both calls go through activity?, so nothing happens if the fragment has already been
     * detached.
     */
    private fun finishWithResultOk() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Objects without data are matched by equality and data-carrying events with is; each branch
     * only opens UI or starts work, and any result comes back through a view model method.
     */
    private val viewEventObserver = ViewEventObserver<TwoFactorSettingsViewEvent> { viewEvent ->
        when (viewEvent) {
            is ToastMessage -> displayToast(viewEvent)
            is DialogMessage -> displayDialog(viewEvent)
            is ShowDuoGroupMessage -> showDuoGroupMessage(viewEvent)
            is ShowRsaUpsell -> showRsaUpsell(viewEvent)
            PromptForTwoFactorTokenExpiration -> promptForTwoFactorTokenExpiration()
            ShowInvalidPhoneNumber -> showInvalidPhoneNumber()
            is DisplayBackupCodes -> displayBackupCodes(viewEvent)
            ShowWearUpsell -> showWearUpsell()
            DetectWearableDevice -> detectWearableDevice()
            is DisplayPrimaryMethodBottomSheet -> showPrimaryMethodBottomSheet(viewEvent)
            DisplaySmsRegionBottomSheet -> showCountryCodeBottomSheet()
            is DisplayRsaNextPromptDialog -> showNextRSAPrompt(viewEvent)
        }
    }

    /**
     * Four of the five events go out through callback or finish the activity; LaunchOtpAuthIntent
     * is the one the fragment starts itself with the intent the view model built.
     */
    private val navEventObserver =
        ViewEventObserver<TwoFactorSettingsNavigationEvent> { navEvent ->
            when (navEvent) {
                is FinishActivityWithResultOk -> finishWithResultOk()
                is DuoPreferenceSelected -> duoPreferenceSelected(navEvent)
                is DuoEnrollmentRequired -> handleDuoEnrollment(navEvent)
                is LaunchOtpAuthIntent -> launchOtpAuthIntent(navEvent)
                WearPreferenceSelected -> wearPreferenceSelected()
            }
        }

    private val viewStateObserver = Observer<TwoFactorSettingsViewState> { viewState ->
        viewState ?: return@Observer
        this.lastViewState = viewState

        (activity as AppCompatActivity?)?.supportActionBar?.let {
            // The home button here, the drawer at the end of this observer and canGoBack all read
            // userMayLeaveScreen, so the screen locks every way out together while two-factor is
            // required.
            it.setHomeButtonEnabled(viewState.userMayLeaveScreen)
        }

        if (::saveItem.isInitialized) {
            saveItem.isEnabled = viewState.saveButtonEnabled
            // The icon tint follows the enabled flag just set: saveButtonEnabled true gives white
            // and false gives dark gray.
            val saveItemTint = if (saveItem.isEnabled) Color.WHITE else Color.DKGRAY
            ResourceUtils.tintDrawable(saveItem.icon, saveItemTint)
        }

        if (viewState.showProgressBar) {
            // The dialog is shown through the parent fragment manager; showProgressBar false hides
            // it again.
            progressBarDelegate.showProgressBar(parentFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }

        callback.setNavDrawerEnabled(viewState.userMayLeaveScreen)
    }

    /**
     * Public query for the host. A null state counts as leaving allowed; when leaving is blocked
     * it shows a short two_factor_required toast and returns false.
     */
    fun canGoBack(): Boolean {
        val userMayLeaveScreen = lastViewState?.userMayLeaveScreen ?: true
        if (!userMayLeaveScreen) {
            Utils.makeSecureToast(activity, R.string.two_factor_required, Toast.LENGTH_SHORT).show()
        }
        return userMayLeaveScreen
    }

    private fun displayToast(viewEvent: ToastMessage) {
        Utils.makeSecureToast(activity, viewEvent.message, Toast.LENGTH_LONG).show()
    }

    private fun displayDialog(viewEvent: DialogMessage) {
        KeeperDialogFragment.Builder()
            .title(viewEvent.title)
            .message(viewEvent.message)
            .positiveButtonText(viewEvent.positiveButton)
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun showPrimaryMethodBottomSheet(viewEvent: DisplayPrimaryMethodBottomSheet) {
        val twoFactorChannels = viewEvent.twoFactorChannels
        // The primary-method sheet and the country sheet share this tag, so while either is open a
        // repeated event is dropped instead of stacking a second sheet.
        if (parentFragmentManager.findFragmentByTag(SimpleBottomSheetDialogFragment.TAG) != null) {
            return
        }
        // Rows are added in a fixed order (Off, SMS, Google, Duo, RSA, Push) and only for types
        // whose channel key is in the map; a map holding just the SMS and Google channels gives
        // those two rows. A tap passes the type to viewModel.primaryMethodSelected.
        val twoFactorBottomSheet = SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .setIconTint(Color.TRANSPARENT)

        // Add off icon for disabled
        if (twoFactorChannels.containsKey(TwoFactorAuthenticationType.Disabled.channel)) {
            twoFactorBottomSheet.addItem(
                SimpleBottomSheetItem(
                    R.string.dna_method_off, R.drawable.ic_spinner_2fa_off_24dp
                ) { primaryMethodSelected(TwoFactorAuthenticationType.Disabled) }
            )
        }

        // Add phone icon for sms
        if (twoFactorChannels.containsKey(TwoFactorAuthenticationType.SMS.channel)) {
            twoFactorBottomSheet.addItem(
                SimpleBottomSheetItem(
                    R.string.text_message,
                    R.drawable.ic_phone_android_black_24dp
                ) { primaryMethodSelected(TwoFactorAuthenticationType.SMS) }
            )
        }

        // Add google icon for google
        if (twoFactorChannels.containsKey(TwoFactorAuthenticationType.Google.channel)) {
            twoFactorBottomSheet.addItem(
                SimpleBottomSheetItem(
                    R.string.google_authenticator,
                    R.drawable.ic_spinner_google_authenticator
                ) { primaryMethodSelected(TwoFactorAuthenticationType.Google) }
            )
        }

        // Add duo icon for duo
        if (twoFactorChannels.containsKey(TwoFactorAuthenticationType.Duo.channel)) {
            twoFactorBottomSheet.addItem(
                SimpleBottomSheetItem(
                    R.string.duo_security,
                    R.drawable.ic_spinner_duo
                ) { primaryMethodSelected(TwoFactorAuthenticationType.Duo) }
            )
        }

        // Add rsa icon for rsa
        if (twoFactorChannels.containsKey(TwoFactorAuthenticationType.RSA.channel)) {
            twoFactorBottomSheet.addItem(
                SimpleBottomSheetItem(
                    R.string.two_fact_rsa_rsa_securid,
                    R.drawable.ic_spinner_rsa
                ) { primaryMethodSelected(TwoFactorAuthenticationType.RSA) }
            )
        }

        // Add wear icon for wear
        if (twoFactorChannels.containsKey(TwoFactorAuthenticationType.Push.channel)) {
            twoFactorBottomSheet.addItem(
                SimpleBottomSheetItem(
                    R.string.smartwatch_keeperdna,
                    R.drawable.ic_watch_black_24dp
                ) { primaryMethodSelected(TwoFactorAuthenticationType.Push) }
            )
        }

        twoFactorBottomSheet.onCancel {  }

        twoFactorBottomSheet.show(parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun showCountryCodeBottomSheet() {
        if (parentFragmentManager.findFragmentByTag(SimpleBottomSheetDialogFragment.TAG) != null) {
            return
        }

        val countryCodeBottomSheet = SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .setIconTint(Color.TRANSPARENT)

        // One row is added per map entry, in the map's iteration order; a tap sends the entry's
        // translationKey, not a dial code, to viewModel.countryCodeSelected.
        dialCodeMapByTranslationKey.entries.forEach { entry ->
            countryCodeBottomSheet.addItem(
                SimpleBottomSheetItem(entry.value.translationKey, entry.value.iconResId) {
                    viewModel.countryCodeSelected(entry.value.translationKey)
                }
            )
        }

        countryCodeBottomSheet.show(parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun primaryMethodSelected(twoFactorAuthenticationType: TwoFactorAuthenticationType) {
        viewModel.primaryMethodSelected(twoFactorAuthenticationType)
    }

    /**
     * Uses the same contact and close labels as the RSA upsell; contact opens the sales email for
     * the event's ContactSalesInfo and close does nothing.
     */
    private fun showDuoGroupMessage(duoGroupMessage: ShowDuoGroupMessage) {
        val bodyMessage = getString(R.string.duo_upsell_popup_message)
        val buttonOneText = getString(R.string.rsa_upsell_popup_contact)
        val buttonTwoText = getString(R.string.rsa_upsell_popup_close)

        displayBasicDialog(
            "",
            bodyMessage,
            buttonOneText,
            buttonTwoText,
            { contactSalesIntent(duoGroupMessage.contactSalesInfo) },
            {},
            KeeperDialogFragment.TAG
        )
    }

    private fun showRsaUpsell(showRsaUpsell: ShowRsaUpsell) {
        val bodyMessage = getString(R.string.rsa_upsell_popup_message)
        val buttonOneText = getString(R.string.rsa_upsell_popup_contact)
        val buttonTwoText = getString(R.string.rsa_upsell_popup_close)

        displayBasicDialog(
            "",
            bodyMessage,
            buttonOneText,
            buttonTwoText,
            { contactSalesIntent(showRsaUpsell.contactSalesInfo) },
            {},
            KeeperDialogFragment.TAG
        )
    }

    private fun showInvalidPhoneNumber() {
        val title = getString(R.string.Error)
        val bodyMessage = getString(R.string.PhoneNumber_invalidError)
        val buttonOneText = getString(R.string.OK)

        // A single acknowledgement dialog with an empty negative label, no-op actions and its own
        // tag, separate from KeeperDialogFragment.TAG.
        displayBasicDialog(
            title,
            bodyMessage,
            buttonOneText,
            "",
            {},
            {},
            "phonenumber_invalid"
        )
    }

    private fun showNextRSAPrompt(displayRsaNextPromptDialog: DisplayRsaNextPromptDialog) {
        val bodyMessage = displayRsaNextPromptDialog.message
        val buttonOneText = getString(R.string.OK)

        // The event's resultCode is used as the fragment tag, so prompts with different result
        // codes are added under different tags.
        displayBasicDialog(
            "",
            bodyMessage,
            buttonOneText,
            "",
            {},
            {},
            displayRsaNextPromptDialog.resultCode
        )
    }

    private fun displayBasicDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit,
        tag: String,
        cancelable: Boolean = false
    ) {
        // Clicks arrive through a receiver bound to a main-looper Handler, so the passed lambdas
        // run on the main thread; neutral clicks are ignored. cancelable defaults to false, so
        // these dialogs cannot be dismissed by tapping outside them.
        val onDialogClickListener = KeeperDialogOnClickListenerReceiver(
            Handler(Looper.getMainLooper()),
            object : KeeperDialogOnClickListenerReceiver.DialogReceiverOnClickListener {
                override fun onPositiveButtonClick() {
                    positiveAction()
                }

                override fun onNeutralButtonClick() {}

                override fun onNegativeButtonClick() {
                    negativeAction()
                }
            }
        )

        KeeperDialogFragment.Builder()
            .title(title)
            .message(message)
            .positiveButtonText(positiveButtonText)
            .negativeButtonText(negativeButtonText)
            .cancelable(cancelable)
            .setOnClickListenerReceiver(onDialogClickListener)
            .build()
            .show(parentFragmentManager, tag)
    }

    private fun contactSalesIntent(contactSalesInfo: ContactSalesInfo) {
        activity?.let {
            // Checks that some app can take the email intent before showing a chooser; otherwise a
            // long FeatureNotSupported toast appears. The subject extra is written into the intent
            // held by contactSalesInfo each time.
            if (Utils.canIntentBeHandled(it, contactSalesInfo.emailIntent)) {
                contactSalesInfo.emailIntent.putExtra(Intent.EXTRA_SUBJECT, contactSalesInfo.subject)
                it.startActivity(Intent.createChooser(contactSalesInfo.emailIntent, getString(R.string.email)))
            } else {
                Utils.makeSecureToast(it, getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun promptForTwoFactorTokenExpiration() {
        val dialog = TwoFactorExpirationDialog()
        dialog.setListener(object : TwoFactorExpirationDialog.TwoFactorExpirationDialogListener {
            // The selected number of days goes straight to the view model; cancelling sends
            // nothing.
            override fun onSelectTwoFactorExpiration(deviceTokenExpireDays: Int) {
                viewModel.twoFactorExpirationSelected(deviceTokenExpireDays)
            }

            override fun onCancel() {
            }
        })

        dialog.show(parentFragmentManager, TwoFactorExpirationDialog.TAG)
    }

    private fun displayBackupCodes(viewEvent: DisplayBackupCodes) {
        // A new helper is built for each event with the activity and the shared click listener;
        // AllowCopy is passed so the shown codes may be copied to the clipboard.
        val twoFactorBackupCodesDialogHelper =
            TwoFactorBackupCodesDialogHelper(
                AndroidResourceProvider(requireContext()),
                requireActivity(),
                backupCodeClickListenerReceiver
            )
        twoFactorBackupCodesDialogHelper.displayBackupCodes(
            viewEvent.backupCodes,
            TwoFactorBackupCodesDialogHelper.CopyToClipboard.AllowCopy
        )
    }

    /**
     * Positive, negative and neutral all report backupCodesViewed, so the view model moves on
     * however the backup code dialog is closed.
     */
    private val backupCodeClickListenerReceiver =
        object : TwoFactorBackupCodesDialogHelper.TwoFactorBackupCodeClickListener {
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

    private fun showWearUpsell() {
        val purchaseId = AppInitiatedPurchase.Id.watch_2fa

        // The analytics session starts when the upsell is shown and advances with next() only when
        // OK is pressed while the fragment is at least STARTED, just before the payment is
        // launched.
        val analyticsEventSession =
            AnalyticsEventSession(context, Analytics.AnalyticsEventType.app_initiated_purchase, purchaseId.name)
        analyticsEventSession.init()

        val keeperDialogReceiverOnClickListener =
            KeeperDialogOnClickListenerReceiver(
                Handler(Looper.getMainLooper()),
                object : KeeperDialogOnClickListenerReceiver.DialogReceiverOnClickListener {
                    override fun onPositiveButtonClick() {
                        // The click comes through a Handler and may land after the fragment has
                        // stopped; the check keeps requireActivity from being called then and
                        // skips the purchase.
                        if (isLifecycleAtLeastStarted()) {
                            analyticsEventSession.next()
                            val paymentHelper = PaymentHelper(requireActivity(), 1, purchaseId)
                            paymentHelper.launchPayment()
                        }
                    }

                    override fun onNegativeButtonClick() {}

                    override fun onNeutralButtonClick() {}
                }
            )

        KeeperDialogFragment.Builder()
            .title("")
            .message(getString(R.string.dna_payment_popup_android))
            .positiveButtonText(getString(R.string.OK))
            .cancelable(false)
            .setOnClickListenerReceiver(keeperDialogReceiverOnClickListener)
            .build().show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun detectWearableDevice() {
        // The task gets the application context at construction and the current activity as its
        // execute argument, and runs on the thread pool; detected devices go to
        // viewModel.wearableDeviceDetected through the callback.
        val task = WearableDetectionAsyncTask(requireContext().applicationContext)
        task.setCallback(object : WearableDetectionAsyncTask.WearableDetectionCallback {
            override fun onResult(connectedDevices: List<KeeperWearableDevice>) {
                viewModel.wearableDeviceDetected(connectedDevices)
            }
        })
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity)
    }

    /**
     * Read by the wear upsell's positive click before it records analytics and starts a purchase.
     */
    private fun isLifecycleAtLeastStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
}

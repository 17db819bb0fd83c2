/*
 * Lists the security keys registered for two-factor login, registers new keys through a
 * FIDO2/WebAuthn flow, and deletes keys chosen in a contextual action mode. Data comes from the
 * ViewModel in two ways: LiveData observers for the key list, one-shot view events and
 * registration requests, and two flow collectors for the expiration prompt and navigation, all
 * wired in onViewCreated. Registering a key runs in this order: gate checks on the add button, a
 * name dialog, viewModel.registerSecurityKey, registration params sent back from the ViewModel,
 * WebauthnHelper building an intent sender, and fido2Launcher returning the result to the
 * ViewModel. The adapter holds the selection and reports counts to actionModeListener, and ending
 * the action mode clears that selection. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys

import com.peldenia.android_apps.keeper.common.popBackStack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.compose.theme.ContentContainerType
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.InputDialogFragment
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.layout.toolbar.ActionModeManager
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSecurityKeysBinding
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnHelper
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnSecurityKeyRegistrationRequestParams
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationDialog
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TwoFactorSetupSecurityKeyFragment : Hilt_TwoFactorSetupSecurityKeyFragment() {
    /**
     * Set to null in onDestroyView so the view hierarchy is not held after the view is destroyed.
     * The binding getter throws if it is used outside that window.
     */
    private var _binding: TwoFactorSecurityKeysBinding? = null
    private val binding: TwoFactorSecurityKeysBinding
        get() = _binding!!
    /**
     * Created in onCreateView. The observers, action mode callbacks and dialog receivers all read
     * it, so they must not run before the view has been created.
     */
    private lateinit var securityKeysAdapter: SecurityKeysAdapter

    @Inject
    lateinit var paymentHelperInterface: PaymentHelperInterface

    private val viewModel: TwoFactorSetupSecurityKeyViewModel by viewModels()

    private val actionModeManager = ActionModeManager()
    private val actionModeCallback = ActionModeCallback()

    /**
     * The adapter calls this with the current selection count. For example, selecting the first
     * key moves the count from 0 to 1, which starts the action mode and sets the title to "1".
     * Deselecting the last key reports 0 and finishes the mode, and onDestroyActionMode then
     * clears the selection.
     */
    private val actionModeListener = object : SecurityKeysAdapter.ActionModeListener {
        override fun updateContextMode(selectedItems: Int, totalItems: Int) {
            if (selectedItems == 0) {
                actionModeManager.finishActionMode()
            } else {
                if (!actionModeManager.inActionMode()) {
                    toolbarHelper.startActionMode(actionModeManager, R.menu.security_keys_action_mode_menu, actionModeCallback)
                    // Every row is rebound when the mode starts so each one can redraw for the new
                    // mode, which the adapter reads through inActionMode below.
                    securityKeysAdapter.notifyDataSetChanged()
                }

                // The title uses the size of the adapter's own selection set, not the
                // selectedItems argument.
                actionModeManager.setTitle(securityKeysAdapter.selectedSecurityKeys.size.toString())
            }
        }

        override fun inActionMode() = actionModeManager.inActionMode()
    }

    /**
     * A null list is ignored. Any new list first ends the action mode, because the old selection
     * may point to keys that are gone, for example after a delete. The empty-state text is visible
     * only when the list has zero items.
     */
    private val existingSecurityKeyObserver = object : Observer<List<SecurityKeyUiItem>?> {
        override fun onChanged(securityKeys: List<SecurityKeyUiItem>?) {
            securityKeys ?: return
            actionModeManager.finishActionMode()
            securityKeysAdapter.setSecurityKeyList(securityKeys)
            binding.noKeysRegisteredText.visibility = if (securityKeys.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Handles one-shot messages from the ViewModel and skips null events. Each branch shows either
     * a secure long toast or a dialog. A KeysSuccessfullyDeleted event only shows its message as a
     * toast.
     */
    private val viewEventObserver = ViewEventObserver<SecurityKeysViewEvent> { viewEvent ->
        viewEvent ?: return@ViewEventObserver
        when (viewEvent) {
            is SecurityKeysViewEvent.ToastMessage -> DisplayUtils.makeSecureToast(requireContext(), getString(viewEvent.resId), Toast.LENGTH_LONG).show()
            is SecurityKeysViewEvent.ToastStringMessage -> DisplayUtils.makeSecureToast(requireContext(), viewEvent.message, Toast.LENGTH_LONG).show()
            is SecurityKeysViewEvent.DialogMessage -> displayDialog(viewEvent.message, viewEvent.titleResId, viewEvent.positiveButtonId)
            is SecurityKeysViewEvent.KeysSuccessfullyDeleted -> keysSuccessfullyDeleted(viewEvent)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. Every result is passed unchanged to the ViewModel.
     */
    internal val fido2Launcher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result -> viewModel.onFido2DeviceRegistrationResult(result) }

    /**
     * Fires when the ViewModel publishes registration params, which happens after the user submits
     * a key name in the register dialog.
     */
    private val fido2RegisterDeviceEventObserver =
        ViewEventObserver<WebauthnSecurityKeyRegistrationRequestParams> { webauthnRegistrationRequestParams ->
            webauthnRegistrationRequestParams ?: return@ViewEventObserver

            // The helper is handed the registration params from the ViewModel and calls back with
            // what fido2Launcher needs to start the platform registration flow. The outcome
            // returns through fido2Launcher's result callback, or as a null result when the
            // helper could not create the request.
            WebauthnHelper().launchWebauthnRegistrationRequest(
                    requireContext(),
                    webauthnRegistrationRequestParams,
                ) {
                    // On failure, null is sent to the same ViewModel entry point that
                    // fido2Launcher uses, so success and failure are both handled in one place.
                    if (it != null) fido2Launcher.launch(it) else viewModel.onFido2DeviceRegistrationResult(null)
                }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TwoFactorSecurityKeysBinding.inflate(inflater, container, false)

        setTitle(getString(R.string.security_keys))

        // The adapter receives actionModeListener so that selection changes start and stop the
        // action mode.
        securityKeysAdapter = SecurityKeysAdapter(actionModeListener)
        binding.securityKeyRecyclerView.adapter = securityKeysAdapter
        binding.addSecurityKeyButton.setOnClickListener {
            addSecurityKeyButtonClicked()
        }

        // The Compose overlay reads viewModel.showProgress and draws the spinner only while it is
        // true.
        binding.composeView.setContent {
            TwoFactorSettingsCircularProgress(progress = viewModel.showProgress)
        }

        return binding.root
    }

    @Composable
    private fun TwoFactorSettingsCircularProgress(progress: Boolean) {
        if (progress) {
            // The theme is chosen by whether the host activity is a tablet, with no content
            // container around the indicator.
            KeeperTheme(baseFragmentActivity.isTablet, contentContainerType = ContentContainerType.None) {
                CircularProgressIndicator()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both collectors run only while the view is at least STARTED. They are cancelled when the
        // view stops and start again on the next start, so no dialog is shown while the fragment
        // is in the background.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.promptForTwoFactorExpiration.collect {
                    // The value is compared with true, so both null and false do nothing.
                    if (it == true) {
                        promptForTwoFactorTokenExpiration()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navEvent.collect {
                    // Null navigation events are skipped. The only case handled is the restriction
                    // event.
                    when (it ?: return@collect) {
                        TwoFactorSetupSecurityKeyNavigationEvent.SecurityKeysRestricted -> securityKeysRestricted()
                    }
                }
            }
        }
        // These observers are tied to the view lifecycle, so they detach at onDestroyView before
        // the binding they use is cleared.
        viewModel.existingSecurityKeys().observe(viewLifecycleOwner, existingSecurityKeyObserver)
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        viewModel.registerDeviceWithFido2().observe(viewLifecycleOwner, fido2RegisterDeviceEventObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the FIDO2 flow or a payment screen.
        viewModel.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun keysSuccessfullyDeleted(viewEvent: SecurityKeysViewEvent.KeysSuccessfullyDeleted) {
        DisplayUtils.makeSecureToast(requireContext(), viewEvent.message, Toast.LENGTH_LONG).show()
    }

    /**
     * The checks run in order: offline first, then the unlimited, family and free-trial upsells,
     * then the admin restriction. The first check that applies shows its message and returns, so
     * at most one is shown, and the name dialog opens only when every check passes.
     */
    private fun addSecurityKeyButtonClicked() {
        if (!viewModel.isDeviceOnline) {
            DisplayUtils.makeSecureToast(requireContext(), R.string.Wi_FiOrDCRequired, Toast.LENGTH_SHORT).show()
            return
        }

        if (viewModel.shouldShowExpiredUnlimitedUpsell()) {
            showExpiredUnlimitedUpsell()
            return
        }

        if (viewModel.shouldShowExpiredFamilyUpsell()) {
            showExpiredFamilyUpsell()
            return
        }

        if (viewModel.shouldShowExpiredFreeTrialUpsell()) {
            showExpiredFreeTrialUpsell()
            return
        }

        if (viewModel.securityKeysRestricted()) {
            KeeperDialogFragment.Builder(DialogTypes.Alert, requireContext())
                .title(getString(R.string.featureRestricted))
                .message(getString(R.string.restrictedByAdmin))
                .positiveButtonText(getString(R.string.OK))
                .cancelable(false)
                .show(parentFragmentManager)
            return
        }

        showRegisterSecurityKeyDialog()
    }

    private fun confirmDeleteSecurityKeysDialog() {
        // Returns without showing anything if the fragment is no longer attached to an activity.
        val activity = this.activity ?: return

        KeeperDialogFragment.Builder(DialogTypes.Alert, requireContext())
            .title(getString(R.string.delete_security_key))
            .message(getString(R.string.security_keys_delete_confirm))
            .positiveButtonText(getString(R.string.delete_key))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(confirmDeleteSecurityKeysClickReceiver)
            .setThemeId(R.style.ThemeOverlay_Keeper_M3_MaterialAlertDialog_Error)
            .build()
            .show(activity.supportFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Clicks are delivered through a main-looper Handler. The positive button deletes whatever the
     * adapter has selected at the moment of the click, not at the moment the dialog opened.
     */
    private val confirmDeleteSecurityKeysClickReceiver = KeeperDialogEventReceiver(
        Handler(Looper.getMainLooper()),
        object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() {
                viewModel.deleteSecurityKeys(securityKeysAdapter.selectedSecurityKeys)
            }
        },
    )

    private fun showRegisterSecurityKeyDialog() {
        val activity = this.activity ?: return

        // Nothing is shown below STARTED, so the dialog transaction is not committed after state
        // may have been saved.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        // SECURITY_KEY_NAME_MAX_LEN caps the name field at 32 characters.
        val dialog = InputDialogFragment.newInstance(
            getString(R.string.register_security_key),
            getString(R.string.security_key_name),
            getString(R.string.Register),
            getString(R.string.Cancel),
            SECURITY_KEY_NAME_MAX_LEN,
        )
        // The entered name goes to viewModel.registerSecurityKey. The ViewModel's reply then
        // arrives at fido2RegisterDeviceEventObserver.
        dialog.listener = (object : InputDialogFragment.Listener {
            override fun onInputCompleted(input: String) {
                viewModel.registerSecurityKey(input)
            }
        })

        dialog.show(activity.supportFragmentManager, InputDialogFragment.TAG)
    }

    /**
     * Drives the contextual toolbar that opens while keys are selected. The delete item is the
     * only menu action handled.
     */
    private inner class ActionModeCallback : ActionModeManager.Callback {
        override fun onCreateActionMode(menu: Menu): Boolean {
            return true
        }

        override fun onActionItemClicked(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_delete_security_key -> {
                    // The selected count lets the ViewModel decide whether this delete would
                    // remove the last two-factor method. When it returns true, the stronger
                    // turn-off warning appears instead of the plain confirm dialog. Both dialogs
                    // delete the same selection on their positive button.
                    val numSecurityKeysToBeDeleted = securityKeysAdapter.selectedSecurityKeys.size
                    val displayWarningBeforeDeletingLast2faMethod =
                        viewModel.displayWarningBeforeDeletingLast2faMethod(numSecurityKeysToBeDeleted)
                    if (displayWarningBeforeDeletingLast2faMethod) {
                        displayTurningOff2faWarning()
                    } else {
                        confirmDeleteSecurityKeysDialog()
                    }
                }
            }
            // Returns true for any item, whether or not it matched the delete action.
            return true
        }

        /**
         * However the mode ends (a refreshed list, a back press or deselecting the last key), the
         * selection is cleared and every row is redrawn.
         */
        override fun onDestroyActionMode() {
            securityKeysAdapter.clearSelectedSecurityKeys()
            securityKeysAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the dialog requested by a DialogMessage event. It has no event receiver, so its button
     * only dismisses it.
     */
    private fun displayDialog(message: String, titleResId: Int, positiveButtonId: Int) {
        KeeperDialogFragment.Builder()
            .message(message)
            .title(getString(titleResId))
            .positiveButtonText(getString(positiveButtonId))
            .noIcon()
            .build()
            .show(parentFragmentManager.beginTransaction(), KeeperDialogFragment.TAG)
    }

    /**
     * Cannot be cancelled, so the user must choose between turning off and Cancel. Choosing turn
     * off deletes the current selection exactly as the normal confirm dialog does.
     */
    private fun displayTurningOff2faWarning() {
        KeeperDialogFragment.Builder(DialogTypes.Alert, requireContext())
            .title(getString(R.string.turn_off_two_factor))
            .message(getString(R.string.two_factor_will_no_longer_be_required))
            .positiveButtonText(getString(R.string.turn_off))
            .negativeButtonText(getString(R.string.Cancel))
            .setThemeId(R.style.ThemeOverlay_Keeper_M3_MaterialAlertDialog_Error)
            .cancelable(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        override fun onPositiveButtonClick() {
                            viewModel.deleteSecurityKeys(securityKeysAdapter.selectedSecurityKeys)
                        }
                    },
                ),
            )
            .show(parentFragmentManager)
    }

    /**
     * The prompt is acknowledged to the ViewModel as soon as show is called, not when the user
     * picks a value. Cancelling the dialog does nothing.
     */
    internal fun promptForTwoFactorTokenExpiration() {
        val dialog = TwoFactorExpirationDialog.newInstance()
        dialog.setListener(object : TwoFactorExpirationDialog.TwoFactorExpirationDialogListener {
            override fun onSelectTwoFactorExpiration(deviceTokenExpireDays: Int) {
                viewModel.twoFactorExpirationSelected(deviceTokenExpireDays)
            }

            override fun onCancel() {}
        })
        dialog.show(parentFragmentManager, TwoFactorExpirationDialog.TAG)
        viewModel.acknowledgePromptForTwoFactorExpiration()
    }

    /**
     * The dialog cannot be cancelled. Its OK button pops the host activity's back stack and leaves
     * this screen. The restriction is acknowledged to the ViewModel right after show is called.
     */
    internal fun securityKeysRestricted() {
        KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext())
            .title("")
            .message(getString(R.string.restrictedByAdmin))
            .positiveButtonText(getString(R.string.OK))
            .noIcon()
            .cancelable(false)
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        override fun onPositiveButtonClick() {
                            (baseFragmentActivity as FragmentActivity).popBackStack()
                        }
                    },
                ),
            )
            .show(parentFragmentManager)
        viewModel.securityKeysRestrictedAcknowledged()
    }

    /**
     * Called before back navigation. It shows a toast when the ViewModel does not allow leaving,
     * then returns the ViewModel's answer unchanged.
     */
    fun canGoBack(): Boolean {
        val canGoBack = viewModel.mayUserLeaveScreen()
        if (!canGoBack) {
            DisplayUtils.makeSecureToast(activity, R.string.two_factor_required, Toast.LENGTH_SHORT).show()
        }
        return canGoBack
    }

    /**
     * Each upsell helper returns silently when no activity is attached. Its numeric second
     * argument is passed through as it is.
     */
    private fun showExpiredUnlimitedUpsell() {
        val activity = this.activity ?: return

        paymentHelperInterface.launchPaymentWithPlgDialog(
            activity,
            4,
            AppInitiatedPurchase.Id.NONE,
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_USE_ALL_TWO_FACTOR_METHODS,
        )
    }

    private fun showExpiredFamilyUpsell() {
        val activity = this.activity ?: return

        paymentHelperInterface.launchPaymentWithPlgDialog(
            activity,
            6,
            AppInitiatedPurchase.Id.NONE,
            PlgDialogType.TURN_ON_KEEPER_FAMILY_USE_ALL_TWO_FACTOR_METHODS,
        )
    }

    private fun showExpiredFreeTrialUpsell() {
        val activity = this.activity ?: return

        // Uses the same dialog type as the unlimited upsell but a different numeric argument.
        paymentHelperInterface.launchPaymentWithPlgDialog(
            activity,
            1,
            AppInitiatedPurchase.Id.NONE,
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_USE_ALL_TWO_FACTOR_METHODS,
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() = TwoFactorSetupSecurityKeyFragment()

        /**
         * The maximum number of characters allowed in the key-name input dialog.
         */
        private const val SECURITY_KEY_NAME_MAX_LEN = 32

        /**
         * The tag is taken from the class's simple name.
         */
        @JvmField
        val TAG: String = TwoFactorSetupSecurityKeyFragment::class.java.simpleName
    }
}

/*
 * Shows the account screen as a Compose view inside a fragment and turns its callbacks into
 * navigation, account switching, sync and purchase prompts. The view model supplies account data,
 * is refreshed on every resume, and emits view events that observeViewEvents maps to dialogs or
 * payment flows. The free-trial upgrade dialog is tracked by currentDialogType, which is saved
 * with the instance state, restored in onViewCreated and shown again in onStart, while the live
 * dialog instance is dismissed in onPause. Paid actions go through displayPlgDialog, which hands a
 * payment mode number, an analytics id and a dialog type to the payment helper.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.common.showFragment
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.account.devicemanagement.ui.DeviceManagementFragment
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.HelpActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.InternetSyncActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.util.DialogFactoryType
import com.peldenia.android_apps.keeper.common.util.KeeperDialogFactory
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import org.json.JSONObject

class AccountFragment : BaseFragment() {

    /**
     * Scoped to this fragment and built by a factory that receives the application, so it is first
     * touched only after the fragment is attached, when requireActivity can succeed.
     */
    private val viewModel by viewModels<AccountFragmentViewModel> {
        AccountFragmentViewModelFactory(requireActivity().application)
    }
    /**
     * The dialog instance now on screen, kept only so onPause can dismiss it; it is not saved.
     */
    private var currentDialog: DialogFragment? = null
    /**
     * Which dialog is pending. Unlike currentDialog it survives pause and recreation, and it
     * decides whether onStart shows the dialog again.
     */
    private var currentDialogType: DialogFactoryType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Title and options menu are set before any view exists; the menu's logout item is handled
        // in onOptionsItemSelected.
        setTitle(getString(R.string.Account))
        setupOptionsMenu(R.menu.account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Read once per view creation, with a flag telling the view model whether contacts access
        // is granted; a permission change while the view is alive is not picked up until the view
        // is built again.
        val accountName = viewModel.getUserAccountName(getContactsPermission() == PackageManager.PERMISSION_GRANTED)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so content is released when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val isTablet = baseFragmentActivity.isTablet()
                KeeperTheme(isTablet) {
                    // Each user action in the Compose tree calls back into this fragment, which
                    // owns navigation and dialogs; the view model only provides state.
                    AccountView(
                        username = accountName,
                        viewModel = viewModel,
                        accountContainerClick = { accountsList ->
                            accountContainerClick(accountsList)
                        },

                        manageUsersClick = { maxNumberOfUsers ->
                            goToManageUsers(maxNumberOfUsers)
                        },
                        recentActivity = {
                            baseFragmentActivity.showFragment(
                                RecentActivityFragment(),
                                RecentActivityFragment.TAG
                            )
                        },
                        manageSessions = {
                            baseFragmentActivity.showFragment(
                                DeviceManagementFragment.newInstance(),
                                DeviceManagementFragment.TAG
                            )
                        },
                        sync = {
                            this@AccountFragment.onSyncClicked()
                        },
                        help = {
                            HelpActivityReference.launch(requireContext())
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are observed with viewLifecycleOwner, so observation stops when the view is
        // destroyed and starts again with a new view.
        observeViewEvents()
        // Restoring only sets the type; the dialog itself is shown later in onStart through
        // showExistingDialog.
        restoreCurrentDialog(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When no dialog is pending this stores null, which restoreCurrentDialog treats the same
        // as a missing key.
        outState.putParcelable("current_dialog_type", currentDialogType)
    }

    private fun restoreCurrentDialog(savedInstanceState: Bundle?) {
        // Each early return leaves currentDialogType as it was.
        savedInstanceState ?: return
        if (!savedInstanceState.containsKey("current_dialog_type")) return

        val restoredDialogType =
            savedInstanceState.getParcelable<DialogFactoryType>("current_dialog_type") ?: return
        currentDialogType = restoredDialogType
    }

    /**
     * Show an active dialog again. Happens if the dialog was shown when app went into the background.
     */
    private fun showExistingDialog() {
        // Only the free-trial error is shown again; null or any other type does nothing.
        when (currentDialogType) {
            DialogFactoryType.AddAccountFreeTrialError -> showUpgradeDialog()
            else -> { /* intentionally blank */ } // no-op
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.logout) {
            showLogoutDialog()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // onPause dismisses the dialog but keeps currentDialogType, so after each return to the
        // foreground the upgrade dialog is shown again until its positive button clears the type.
        showExistingDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so account data is reloaded whenever the screen comes back into
        // view, including after returning from other activities.
        viewModel.refreshData()
    }

    override fun onPause() {
        super.onPause()
        // dismiss existing dialog
        currentDialog?.dismiss()
        // Dropping the reference keeps a dismissed dialog from being dismissed again on the next
        // pause.
        currentDialog = null
    }

    internal fun accountContainerClick(accounts: List<String>) {
        val accountsHeader = resources.getString(R.string.Account)
        val addAccountText = resources.getString(R.string.Add_Account)

        // Builds a list-style bottom sheet with one row per account followed by an add-account
        // row.
        val accountsPicker = SimpleBottomSheetDialogFragment()
        accountsPicker.setTitle(accountsHeader)
        accountsPicker.setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)

        // The signed-in account is listed too. Choosing it does nothing in switchAccount, but a
        // long press still offers removal.
        for (eachAccount in accounts) {
            // Per the comment above, the first callback handles a long press (remove) and the
            // second a tap (switch).
            accountsPicker.addItem(
                SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    eachAccount,
                    R.drawable.ic_account_circle_black_24dp,
                    true,
                    false,
                    { showRemoveAccountDialog(eachAccount) },
                    { switchAccount(eachAccount) }
                )
            )
        }
        accountsPicker.addItem(
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                addAccountText,
                R.drawable.ic_add_circle_black_24dp,
                {
                    // In a free trial the view model emits ShowTrialSwitchAccountError, which
                    // observeViewEvents turns into showUpgradeDialog, instead of going to
                    // registration.
                    if (viewModel.isFreeTrial) {
                        viewModel.showTrialSwitchAccountError()
                    } else {
                        addAccount()
                    }
                })
        )
        accountsPicker.show(parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    internal fun onSyncClicked() {
        // The expired trial-or-unlimited check comes first, so its prompt wins if both checks
        // hold; only when neither holds does the sync activity open.
        if (viewModel.isExpiredTrialOrUnlimited()) {
            displayPlgDialog(
                1,
                AppInitiatedPurchase.Id.sync,
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_SYNC
            )
            return
        }
        if (viewModel.isExpiredFamily()) {
            displayPlgDialog(
                1,
                AppInitiatedPurchase.Id.sync,
                PlgDialogType.TURN_ON_KEEPER_FAMILY_SYNC
            )
            return
        }

        val activity = requireActivity()
        activity.startActivity(Intent(activity, InternetSyncActivityReference.ACTIVITY_CLASS))
    }

    private fun observeViewEvents() {
        // Maps each view-model event to the fragment method that shows its dialog or purchase
        // flow.
        viewModel.viewEvents.observe(viewLifecycleOwner, ViewEventObserver { event ->
            when (event) {
                is AccountViewEvent.ShowNetworkError -> showErrorDialog(event.json)
                is AccountViewEvent.RenewAccount -> renewAccount()
                is AccountViewEvent.UpgradeAccount -> upgradeAccount()
                is AccountViewEvent.UpgradeFilePlan -> upgradeFilePlan()
                is AccountViewEvent.RenewFilePlan -> renewFilePlan()
                is AccountViewEvent.ShowTrialSwitchAccountError -> showUpgradeDialog()
            }
        })
    }

    /**
     * If neither expired check holds, this does nothing.
     */
    private fun renewAccount() {
        if (viewModel.isExpiredTrialOrUnlimited()) {
            displayPlgDialog(
                1,
                AppInitiatedPurchase.Id.account_renew,
                PlgDialogType.GET_BACKED_UP
            )
            return
        }
        if (viewModel.isExpiredFamily()) {
            displayPlgDialog(
                1,
                AppInitiatedPurchase.Id.account_renew,
                PlgDialogType.PROTECT_YOUR_FAMILY
            )
            return
        }
    }

    private fun upgradeAccount() {
        // Unlike renewal, the upgrade prompt is shown with no condition, using payment mode 1.
        displayPlgDialog(
            1,
            AppInitiatedPurchase.Id.account_unlimited,
            PlgDialogType.GET_BACKED_UP
        )
    }

    private fun upgradeFilePlan() {
        // An account with no file plan gets the turn-on prompt, one with planType 2 gets the
        // upgrade prompt, and any other plan type gets nothing.
        if (viewModel.fileStorageSectionData.isFilePlanTypeNone) {
            displayPlgDialog(
                3,
                AppInitiatedPurchase.Id.account_storage,
                PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB
            )
            return
        }
        if (viewModel.fileStorageSectionData.planType == 2) {
            displayPlgDialog(
                3,
                AppInitiatedPurchase.Id.account_storage,
                PlgDialogType.UPGRADE_FILE_STORAGE_FIFTY_GB
            )
            return
        }
    }

    private fun renewFilePlan() {
        // planType 2 and 3 each map to their own expired-storage prompt with payment mode 5; other
        // plan types do nothing.
        if (viewModel.fileStorageSectionData.planType == 2) {
            displayPlgDialog(
                5,
                AppInitiatedPurchase.Id.account_renew,
                PlgDialogType.FILE_STORAGE_EXPIRED_TEN_GB
            )
            return
        }
        if (viewModel.fileStorageSectionData.planType == 3) {
            displayPlgDialog(
                5,
                AppInitiatedPurchase.Id.account_renew,
                PlgDialogType.FILE_STORAGE_EXPIRED_FIFTY_GB
            )
            return
        }
    }

    private fun switchAccount(eachAccount: String) {
        val currentUserName = viewModel.currentUserEmail
        if (eachAccount == currentUserName) {
            // user clicked on the current account in the list, do nothing
            return
        }

        val applicationContext = requireActivity().applicationContext
        // The chosen account name is stored before logout, and the login screen is launched
        // afterwards.
        LoginStatus.INSTANCE.setAccountName(applicationContext, eachAccount)
        LoginStatus.INSTANCE.logout(applicationContext)

        LoginActivityReference.launch(activity)
    }

    private fun displayPlgDialog(paymentMode: Int, analyticsId: AppInitiatedPurchase.Id, plgDialogType: PlgDialogType) {
        val activity = requireActivity()
        // A new provider is created on each call, and the helper is given the activity to show its
        // dialog over.
        val paymentHelper = PaymentHelperProvider(activity).getPaymentHelper()
        paymentHelper.launchPaymentWithPlgDialog(
            requireActivity(),
            paymentMode,
            analyticsId,
            plgDialogType
        )
    }

    private fun showUpgradeDialog() {
        // The type is set before the dialog is built, so state saved while it is visible brings it
        // back after recreation.
        currentDialogType = DialogFactoryType.AddAccountFreeTrialError

        val dialog = KeeperDialogFactory().generateDialog(
            currentDialogType!!,
            object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    // Cleared first so onStart does not show the dialog again once the purchase
                    // flow has begun; this path uses payment mode 2.
                    currentDialogType = null

                    val activity = requireActivity()
                    val paymentHelper = PaymentHelperProvider(activity).getPaymentHelper()
                    paymentHelper.launchPaymentWithPlgDialog(
                        requireActivity(),
                        2,
                        AppInitiatedPurchase.Id.switch_account,
                        PlgDialogType.GET_BACKED_UP
                    )
                }
            },
            requireContext()
        )
        // If the factory returns null nothing is shown and currentDialog stays null, but
        // currentDialogType remains set, so onStart tries again.
        dialog?.show(parentFragmentManager, TAG)
        currentDialog = dialog
    }

    private fun addAccount() {
        // The session is cleared before registration starts, and the host activity is finished, so
        // going back does not return to this screen.
        viewModel.clearCurrentSession(requireActivity())

        val intent = RegistrationActivityReference.Companion.IntentBuilder(requireContext()).build()
        val activity = requireActivity()
        activity.startActivity(intent)
        activity.finish()
    }

    internal fun goToManageUsers(maxUsersCount: Int) {
        val intent = Intent(activity, ManageUsersActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The receiving activity reads the user limit from this extra.
            putExtra("fp_user_count", maxUsersCount)
        }
        this@AccountFragment.startActivity(intent)
        // Custom slide animations replace the default transition, which the no-animation flag
        // turns off.
        requireActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top)
    }

    /**
     * The receiver captures the account being removed and passes both it and the signed-in email
     * to the view model, which can then tell whether the active account is the one being removed.
     */
    private fun createRemoveAccountClickReceiver(username: String): KeeperDialogEventReceiver.DialogEventReceiver {
        return object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() {
                viewModel.cleanupUserData(
                    requireActivity(),
                    username,
                    viewModel.currentUserEmail
                )
            }
        }
    }

    private fun showRemoveAccountDialog(username: String) {
        KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext())
            .title(getString(R.string.remove_user))
            .message(getString(R.string.would_you_like_to_remove_user))
            .positiveButtonText(getString(R.string.Remove))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(createRemoveAccountClickReceiver(username))
            .show(parentFragmentManager, "remove_account")
    }

    /**
     * One receiver instance is reused for every logout confirmation.
     */
    private val logoutConfirmationClickReceiver = object : SimpleDialogEventReceiver() {
        override fun onPositiveButtonClick() {
            viewModel.logout(requireContext())
        }
    }

    private fun showLogoutDialog() {
        KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext())
            .title(getString(R.string.Logout))
            .positiveButtonText(getString(R.string.Logout))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(logoutConfirmationClickReceiver)
            .show(parentFragmentManager, "logout")
    }

    /**
     * The dialog cannot be cancelled by the user. On OK, a failed session or an expired keep-alive
     * logs the user out and closes all screens; any other error closes the dialog and finishes
     * only the host activity.
     */
    fun showErrorDialog(response: JSONObject) {
        DismissOnPauseAlertDialogBuilder(activity)
            .setCancelable(false)
            .setMessage(ApiResponseMessageUtils.resultMessage(requireActivity(), response))
            .setPositiveButton(
                requireActivity().getString(R.string.OK)
            ) { dialog, _ ->
                if (ApiExts.sessionAuthFailed(response) || ApiExts.keepAliveExpired(response)) {
                    LoginStatus.INSTANCE.logout(requireContext())
                    Utils.finishAllWithoutExiting(requireContext())
                } else {
                    dialog.cancel()
                    requireActivity().finish()
                }
            }
            .show()
    }

    /**
     * Returns the platform's granted or denied constant; onCreateView compares it with
     * PERMISSION_GRANTED.
     */
    private fun getContactsPermission(): Int =
        ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS)

    companion object {

        // Takes no arguments; the fragment reads everything it needs from its view model.
        @JvmStatic
        fun newInstance(): AccountFragment = AccountFragment()

        // Used as the fragment tag by callers and as the tag of the upgrade dialog.
        const val TAG = "AccountFragment"
    }
}

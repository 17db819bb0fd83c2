package com.peldenia.android_apps.keeper

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivityContract
import com.peldenia.android_apps.keeper.businessintelligenceapi.PurchaseSyncProvider
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.PendingShareListener
import com.peldenia.android_apps.keeper.common.PendingSharesDialog
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckUI
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType
import com.peldenia.android_apps.keeper.common.ShowFragmentParams
import com.peldenia.android_apps.keeper.common.SyncActivityController
import com.peldenia.android_apps.keeper.common.di.autofill.ChromeThirdPartyAutofillSupportProvider
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillPromptActivity
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ShouldPromptToEnableChromeResult
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityInterface
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.util.ActivityUtil as RecordDetail
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.toolbar.SearchBarHelper
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions
import com.peldenia.android_apps.keeper.compose.getMainNavBarItems
import com.peldenia.android_apps.keeper.compose.setNavBarInJava
import com.peldenia.android_apps.keeper.databinding.MenuItemPendingSharesBinding
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalActivity
import com.peldenia.android_apps.keeper.dialogs.GlobalDialogListener
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment.SimpleBottomSheetItem
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityParams
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityResult
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityResultContract
import com.peldenia.android_apps.keeper.foldercreateapi.FolderCreationType
import com.peldenia.android_apps.keeper.importerapi.PasswordImportApi
import com.peldenia.android_apps.keeper.importerapi.PotentialPasswordImportData
import com.peldenia.android_apps.keeper.importerapi.di.PasswordImportResultHandlerProvider
import com.peldenia.android_apps.keeper.layout.SearchBar
import com.peldenia.android_apps.keeper.util.ActivityUtil
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams.NewRecordParams
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams as ApiDetailLogicParams
import com.peldenia.android_apps.keeper.shortcut.CheckShortcutActionsFacade
import com.peldenia.android_apps.keeper.vault.VaultActivityViewEvent
import com.peldenia.android_apps.keeper.vault.VaultActivityViewModel
import com.peldenia.android_apps.keeper.vault.VaultSharedActivityViewEvent
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory
import com.peldenia.android_apps.keeper.vault.presentation.VaultActivityBindingHelper
import com.peldenia.android_apps.keeper.vaultapi.FolderParams as ApiFolderParams
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewFragment
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.VersionHistoryRecordListsFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The launcher: the vault screen. Shortcuts, notifications and deep links start it, with the folder
 * to open in [com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams]. It
 * shows [VaultFragment] in the drawer layout; a new user is sent to registration first, and a
 * logged-out user to login by the base activity's onResume.
 */
@AndroidEntryPoint
@Suppress("DEPRECATION")
class VaultActivity : Hilt_VaultActivity(), VaultActivityInterface, SyncActivityController, GlobalDialogListener,
    VersionHistoryRecordListsFragment.RecordVersionListener {

    @Inject
    lateinit var xmlDrawer: KeeperXmlDrawer

    private lateinit var viewModel: VaultActivityViewModel
    private lateinit var bindingHelper: VaultActivityBindingHelper
    private lateinit var searchBarHelper: SearchBarHelper
    private var emergencyCheckCompleted = false
    private var chromeAutofillPromptChecked = false

    /** The create-folder screen; the list on top opens the folder it made once the reload holds it. */
    private val createFolderLauncher = registerForActivityResult(CreateFolderActivityResultContract(this)) { result ->
        if (result is CreateFolderActivityResult.CreatedFolder) {
            vaultFragment()?.setOpeningNodeUid(result.folderParams.uid)
            VaultSharedViewModelFactory.getVaultSharedViewModel(this).reloadVault()
        }
    }

    /** BreachWatch from the bottom bar: the item picked in its own bar comes back and is selected here. */
    private val breachWatchLauncher = registerForActivityResult(BreachWatchActivityContract()) { selectNavBarItem(it) }

    /** The approval screen for another device's login; once it closes, the next queued popup may show. */
    private val deviceApprovalLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.clearPopupShowing() }

    /** The password importer, for a CSV file opened with the app; its result goes to the app's import result handler. */
    private val passwordImportApi = PasswordImportApi(this) {
        PasswordImportResultHandlerProvider(this).getResultHandler().handleResult(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, VaultViewModelFactory(this))[VaultActivityViewModel::class.java]
        viewModel.setActivityParams(intent)

        bindingHelper = VaultActivityBindingHelper(viewModel.getBindingLayout(isTablet), layoutInflater)
        setContentView(bindingHelper.getRootView())
        xmlDrawer.init(bindingHelper.getNavDrawer())
        bindingHelper.getFab().setOnClickListener { showCreateNewObjectBottomSheet() }
        setupBottomNav()
        setupSearch()
        // The vault list asks its host to open what was tapped: a folder in a new list, a record
        // in its detail screen.
        VaultSharedViewModelFactory.getVaultSharedViewModel(this).liveActivityViewEvents.observe(this,
            ViewEventObserver { event ->
                if (event is VaultSharedActivityViewEvent.OpenVaultNode) openVaultNode(event.node)
            })
        // The queued popups (plan, trial and expiry notices among them) show one at a time.
        viewModel.isPopupShowing.observe(this) { if (it == false) viewModel.showPopup() }
        // A share invite pushed while logged out is offered once logged in (checkPendingShares).
        viewModel.viewEvent().observe(this, ViewEventObserver { event ->
            if (event is VaultActivityViewEvent.ShowPendingSharesDialog) PendingSharesDialog.show(this)
        })

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(ShowFragmentParams(VaultFragment.newInstance(viewModel.createBaseVaultFragmentParams()), VaultFragment.TAG))
            openIntentRecord(intent)
        }
    }

    override fun tag(): String = TAG

    /** The bottom bar (My vault, Favorites, two-factor codes, BreachWatch), as BreachWatch's screen shows it. */
    private fun setupBottomNav() {
        val bottomNav = bindingHelper.getBottomNav()
        bottomNav.visibility = View.VISIBLE
        setNavBarInJava(bottomNav, isTablet, viewModel.breachWatchDot, getMainNavBarItems(viewModel.isBreachWatchAllowed()),
            VaultSharedViewModelFactory.getVaultSharedViewModel(this).selectedNavBarItem) { selectNavBarItem(it.options) }
    }

    /** My vault lifts the list's filter, Favorites and the codes filter it (the list moves the bar), BreachWatch opens its screen. */
    private fun selectNavBarItem(item: NavigationBarOptions) {
        val sharedViewModel = VaultSharedViewModelFactory.getVaultSharedViewModel(this)
        when (item) {
            NavigationBarOptions.MY_VAULT -> {
                sharedViewModel.selectedNavBarItem.value = item
                if (sharedViewModel.filter.first != null) sharedViewModel.clearFilter()
            }
            NavigationBarOptions.FAVORITE -> sharedViewModel.handleViewOptionSelected(ViewOption.Filter.FAVORITE)
            NavigationBarOptions.TWO_FACTOR_CODE -> sharedViewModel.handleViewOptionSelected(ViewOption.Filter.TWO_FACTOR_CODE)
            NavigationBarOptions.BREACHWATCH -> breachWatchLauncher.launch(sharedViewModel.selectedNavBarItem.value)
        }
    }

    /** The search bar filters the vault list, as BreachWatch's search bar does its lists. */
    private fun setupSearch() {
        searchBarHelper = SearchBarHelper(bindingHelper.getSearchBar(), bindingHelper.getAppBarLayout())
        searchBarHelper.setupSearchBar(null, object : SearchBar.Listener {
            override fun onSearchChanged(search: String) {
                VaultSharedViewModelFactory.getVaultSharedViewModel(this@VaultActivity).setSearch(search)
            }
        })
    }

    /**
     * The launcher's shortcuts (ShortcutSetup) start the vault with their actions: favorites and search are applied
     * here, a new record and files or photos open the new-record screen (once logged in; the action waits till then).
     */
    private fun checkShortcutActions() {
        val actions = CheckShortcutActionsFacade(this).checkShortcutActions()
        if (CheckShortcutActionsFacade.Action.FilterFavorites in actions) selectNavBarItem(NavigationBarOptions.FAVORITE)
        if (CheckShortcutActionsFacade.Action.OpenSearchOnStartup in actions) {
            bindingHelper.getSearchBar().searchField.requestFocus()
            searchBarHelper.showKeyboard()
        }
    }

    /**
     * A purchase link (ParseDeepLinkActivity) runs the emergency check, then opens the purchase screen; the listener
     * then drops the link from the intent.
     */
    private fun checkPurchaseLink() {
        if (intent.hasExtra(VaultActivityReference.LAUNCH_PAYMENT) && LoginStatus.INSTANCE.isLoggedIn() && NetworkStatus(this).isOnline()) {
            EmergencyCheckTask(this, true, LaunchPaymentListener(this, intent)).execute()
        }
    }

    /** Once the logged-in vault starts: the prompt to let this app fill in Chrome, when Chrome's setting leaves it out. */
    private fun checkChromeAutofillPrompt() {
        if (chromeAutofillPromptChecked) return
        chromeAutofillPromptChecked = true
        val chromeSupport = ChromeThirdPartyAutofillSupportProvider(this).getChromeThirdPartyAutofillSupport()
        val result = chromeSupport.shouldPromptToEnableChromeOnStart()
        if (result is ShouldPromptToEnableChromeResult.ShouldPrompt) {
            chromeSupport.getChromeSettingsIntent(result.chromeVersion)?.let {
                startActivity(ChromeThirdPartyAutofillPromptActivity.createIntent(this, it, result.chromeVersion))
            }
        }
    }

    /**
     * A CSV file opened with the app (a file manager's VIEW intent, kept through the login) goes to the password
     * importer once the vault is logged in; its data is then cleared, so a later resume does not import it again.
     */
    private fun checkImportIntent() {
        if (!passwordImportApi.isImportIntent(intent)) return
        passwordImportApi.launchImport(PotentialPasswordImportData(intent.data!!, intent.type!!))
        passwordImportApi.clearData(intent)
    }

    /**
     * The login's account summary: another device whose login waits for this account's approval is offered among the
     * queued popups (after the emergency check), as the approval push offers it; the server login then counts as done.
     */
    private fun checkDeviceApprovalRequests() {
        val accountSummary = PopupProcessor.instance.accountSummaryElements
        if (accountSummary == null || !ApiResponseMessageUtils.hasElements(accountSummary)) return
        if (viewModel.hasPendingApprovalRequests(accountSummary)) {
            PopupProcessor.instance.add(PopupType.DEVICE_APPROVAL) {
                deviceApprovalLauncher.launch(Intent(this, IncomingDeviceApprovalActivity::class.java))
            }
        }
        PopupProcessor.instance.completeServerLogin()
    }

    /**
     * A share invite pushed while logged out (show_pending_share_dialog) is offered once logged in. The push left its
     * sync for now (sync_down_on_resume): that sync brings the invite, and the offer follows it.
     */
    private fun checkPendingShares() {
        if (!Database.getBooleanSetting("sync_down_on_resume", false)) {
            viewModel.checkToShowPendingSharesDialog()
        } else startInternetSyncTask(object : InternetSyncTask.InternetSyncListener {
            override fun onInternetSyncComplete(success: Boolean) = viewModel.checkToShowPendingSharesDialog()
            override fun onInternetSyncCancelled() {}
            override fun onInternetSyncMessage(message: String?) {}
        })
    }

    private fun openVaultNode(node: VaultNode) {
        if (node.isRecordNode) {
            ActivityUtil.launchRecordDetail(this, DetailLogicParams.ViewRecordParams(node.uid), true)
        } else {
            viewModel.createVaultFragmentParams(node)?.let {
                showFragment(ShowFragmentParams(VaultFragment.newInstance(it), VaultFragment.TAG))
            }
        }
    }

    /**
     * On a tablet the detail screen's intent (a link's or a notification's load screen, a file's download or upload,
     * the keyboard's fill) starts the vault with the record's params under the detail screen's key: it opens in the pane.
     */
    private fun openIntentRecord(intent: Intent) {
        when (val params = intent.extras?.get(DetailActivityReference.EXTRA_PARAMS)) {
            is DetailLogicParams -> ActivityUtil.launchRecordDetail(this, params, true)
            is ApiDetailLogicParams -> RecordDetail.openRecordDetailWithFlag(this, params, true)
        }
    }

    private fun vaultFragment() = supportFragmentManager.findFragmentByTag(VaultFragment.TAG) as? VaultFragment

    /** The add button's choices, made in the folder that the list on top shows (the root at the start). */
    private fun showCreateNewObjectBottomSheet() {
        val folderParams = vaultFragment()?.folderParams ?: FolderParams.RootFolderParams
        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .addItem(SimpleBottomSheetItem(R.string.record_header, R.drawable.ic_description_black_24dp) {
                // The record feature's new-record screen (type choice, then the editor), saving to this folder.
                RecordDetail.openRecordDetailWithFlag(this, NewRecordParams(saveToFolder = folderParams.toApiFolderParams()), true)
            })
            .addItem(SimpleBottomSheetItem(R.string.Folder, R.drawable.ic_create_new_folder_black_24dp) {
                // This vault lists no Keeper Drive folders, so it offers the legacy kinds, as a create-folder
                // request for nodes without drive folders does.
                createFolderLauncher.launch(CreateFolderActivityParams(folderParams.toApiFolderParams(),
                    setOf(FolderCreationType.LegacyUserFolder, FolderCreationType.LegacySharedFolder)))
            })
            .show(supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun FolderParams.toApiFolderParams(): ApiFolderParams = when (this) {
        FolderParams.RootFolderParams -> ApiFolderParams.RootFolderParams
        is FolderParams.UserFolderParams -> ApiFolderParams.UserFolderParams(uid)
        is FolderParams.SharedFolderParams -> ApiFolderParams.SharedFolderParams(uid)
        is FolderParams.SharedFolderFolderParams -> ApiFolderParams.SharedFolderFolderParams(uid, sharedFolderUid)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.setActivityParams(intent)
        openIntentRecord(intent)
    }

    override fun onStart() {
        super.onStart()
        // New users are sent to registration first. The flag stops the comeback notification while
        // they are away.
        if (LoginStatus.INSTANCE.isNewUser) {
            RegistrationActivityReference.skipComebackNotification = true
            val registration = Intent(this, RegistrationActivityReference.ACTIVITY_CLASS)
            registration.action = intent.action
            startActivityForResult(registration, REQUEST_CODE_REGISTRATION)
        }
    }

    override fun onResume() {
        super.onResume()
        // The device's push token goes to the server (or is renewed), as the older vault screen asked on each resume.
        MessagingFactory.registerForMessaging(application)
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            xmlDrawer.reload(true)
            viewModel.updateBreachWatchDot()
            checkChromeAutofillPrompt()
            checkDeviceApprovalRequests()
            checkPendingShares()
            checkImportIntent()
            invalidateOptionsMenu()
        }
        checkShortcutActions()
        checkPurchaseLink()
        // After a login, registration starts the vault with one of these; a repeated resume does not act again.
        when (intent.action) {
            VaultActivityReference.UPDATE_EMERGENCY_CHECK_UI -> { intent.action = ""; EmergencyCheckUI.update(this, Global.emergencyCheck) }
            VaultActivityReference.START_EMERGENCY_CHECK -> { intent.action = ""; syncPurchases() }
        }
    }

    /**
     * The toolbar's count of share invites waiting (the sync's pending_shares_from), shown while there is one; its tap
     * offers each invite, as the older vault's bar did. The menu is made again on resume and after a sync.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val count = viewModel.getPendingSharesCount()
        val pendingShares = MenuItemPendingSharesBinding.inflate(layoutInflater)
        pendingShares.pendingSharesCount.text = count.toString()
        pendingShares.root.setOnClickListener(PendingShareListener(this))
        menu.add(R.string.confirm_share).apply {
            actionView = pendingShares.root
            isVisible = count > 0
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /** Back from the login screen (its result to the base activity): the purchase sync and emergency check run. */
    override fun finishedLogin() {
        super.finishedLogin()
        syncPurchases()
    }

    /** The app store's purchases are synced, then the emergency check (plan, trial, expiry) runs. */
    private fun syncPurchases() {
        val purchaseSync = PurchaseSyncProvider(this).getPurchaseSync()
        if (KeyManager.getInstance().isOfflineMode || !LoginStatus.INSTANCE.isLoggedIn()
            || !purchaseSync.allowedSessionTokenTypes.contains(AppAuthenticationParams.INSTANCE.sessionTokenType)) return
        if (purchaseSync.purchaseSync(this, lifecycle, MainActivityEmergencyCheckListener(this))) return
        // Without a store the check runs by itself; offline it counts as completed.
        if (NetworkStatus(this).isOnline()) {
            EmergencyCheckTask(this, MainActivityEmergencyCheckListener(this)).executeOnExecutor(android.os.AsyncTask.SERIAL_EXECUTOR)
        } else {
            emergencyCheckCompleted()
        }
    }

    /**
     * The vault lists what the activity's sync brought (after a move or a delete), as the other vault hosts do; the
     * toolbar counts the invites still waiting.
     */
    override fun onInternetSyncComplete(syncSuccess: Boolean) {
        super.onInternetSyncComplete(syncSuccess)
        VaultSharedViewModelFactory.getVaultSharedViewModel(this).reloadVault()
        invalidateOptionsMenu()
    }

    override fun onInternetSyncCancelled() {
        super.onInternetSyncCancelled()
        VaultSharedViewModelFactory.getVaultSharedViewModel(this).reloadVault()
    }

    /**
     * A tablet's detail pane shows the record screens here: their syncs (after a save, a favorite, a color, a move or
     * a delete) run as this activity's internet sync task, as on the phone's detail screen.
     */
    override fun startInternetSyncTask(requestFullSync: Boolean, runSetReusedPasswords: Boolean, reSyncDown: Boolean) {
        SyncHandler.sIsFullSync = requestFullSync
        InternetSyncTask(this, null, reSyncDown).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    /** A version tapped in the history that a tablet's detail pane shows opens in its preview there (the host is its listener). */
    override fun displayRecordVersion(
        previousRecordVersion: VersionHistoryRecord, currentRecord: Record, parentUid: String?, parentType: FolderType?
    ) {
        val version = previousRecordVersion.historyVersion!!
        val activity = previousRecordVersion.activity!!
        showFragment(if (currentRecord.isTyped) {
            ShowFragmentParams(TypedRecordPreviewFragment.newInstanceForVersionHistory(
                previousRecordVersion, currentRecord, version, activity, parentUid, parentType), TypedRecordPreviewFragment.TAG)
        } else {
            ShowFragmentParams(RecordPreviewFragment.newInstanceForVersionHistory(
                previousRecordVersion, currentRecord, version, activity, parentUid, parentType), RecordPreviewFragment.TAG)
        })
    }

    override fun onInternetSyncStarted(isFullSync: Boolean) {}

    override fun onInternetSyncComplete(isFullSync: Boolean, success: Boolean, message: String?) = onInternetSyncComplete(success)

    override fun hasWindowFocusIfActivity(): Boolean = hasWindowFocus()

    override fun onBackPressed() {
        if (xmlDrawer.isOpen()) {
            xmlDrawer.close()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called once the emergency check has finished or was cancelled; the queued popups may then be
     * shown.
     */
    fun emergencyCheckCompleted() {
        emergencyCheckCompleted = true
        if (!isFinishing && LoginStatus.INSTANCE.isLoggedIn()) {
            viewModel.startShowingPopups()
        }
    }

    /** A dismissed dialog lets the next queued popup show, unless a purchase is under way. */
    override fun onDialogDismissed() {
        if (!PopupProcessor.instance.purchaseInProgress) viewModel.clearPopupShowing()
    }

    override fun onECUpdateUIStarted() {
        invalidateOptionsMenu()
    }

    override fun onECUpdateUIFinished() {
        emergencyCheckCompleted()
    }

    override fun onECPayNowDialogState() {
        setIntent(Intent(this, javaClass))
    }

    override fun onPayNowDialogNegativeButtonPressed() {
        setIntent(Intent(this, javaClass))
    }

    companion object {
        private const val TAG = "VaultActivity"
        private const val REQUEST_CODE_REGISTRATION = 1
    }
}

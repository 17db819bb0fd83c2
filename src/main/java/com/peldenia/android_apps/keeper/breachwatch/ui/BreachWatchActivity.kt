/*
 * Runs the breach-watch screen: it builds the layout, hooks up the drawer, bottom bar and search,
 * and drives three view models plus a shared one. Lifecycle calls, broadcasts and search text lead
 * to loads in the view models. LiveData and Compose state observers then respond by showing or
 * hiding the scanning dialog, opening or closing selection mode, reloading, or finishing.
 * Selections live in scanResultsViewModel and are paired with actionModeManager, so clearing
 * selections goes with finishing the action mode. Receivers registered in onResume are removed in
 * onPause, and the caller gets the chosen navigation item back through setResult.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchViewModel
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchViewModelFactory
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.ResolvedHistoryViewModel
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.ResolvedHistoryViewModelFactory
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.ScanResultsViewModel
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.ScanResultsViewModelFactory
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.EmptyFragment
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordTypeBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.toolbar.SearchBarHelper
import com.peldenia.android_apps.keeper.compose.BreachWatchDot
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.layout.SearchBar
import com.peldenia.android_apps.keeper.layout.toolbar.ActionModeManager
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperXmlDrawer
import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.ViewHeightObserver
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class BreachWatchActivity : Hilt_BreachWatchActivity() {

    @Inject
    lateinit var recordLaunchDependencyInterface: RecordLaunchDependencyInterface
    /**
     * Assigned in setupView, so any use before that call in onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bindingHelper: BreachWatchActivityBindingHelper

    internal val scanResultsViewModel: ScanResultsViewModel by viewModels() {
        ScanResultsViewModelFactory(this)
    }
    internal val resolvedHistoryViewModel: ResolvedHistoryViewModel by viewModels() {
        ResolvedHistoryViewModelFactory(this)
    }
    internal val viewModel: BreachWatchViewModel by viewModels { BreachWatchViewModelFactory(this) }
    private val sharedBWViewModel: RecordTypeBreachWatchSharedViewModel by viewModels()
    private val actionModeManager = ActionModeManager()
    private var searchBarHelper: SearchBarHelper? = null
    /**
     * Returned to the caller as the result when back is pressed; replaced in onCreate from the
     * launching intent.
     */
    private var resultKey = NavigationBarOptions.MY_VAULT

    @Inject
    lateinit var xmlDrawer: KeeperXmlDrawer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives null, and the elvis operator then falls back to MY_VAULT.
        resultKey = intent.getSerializableExtra("breachwatch_navbar_input") as NavigationBarOptions? ?: NavigationBarOptions.MY_VAULT

        // Order matters: setupView sets bindingHelper and the content view before setupViewModel.
        // setupViewModel can start action mode on the toolbar, and showInitialFragment adds a
        // fragment to that content.
        setupView()
        setupViewModel(savedInstanceState)
        showInitialFragment()
        viewModel.setOpenedBreachWatch()
    }

    private fun setupView() {
        // The view model picks the layout from isTablet, and the binding helper exposes that
        // layout's views.
        val layout = viewModel.getBindingLayout(isTablet)
        bindingHelper = BreachWatchActivityBindingHelper(layout, layoutInflater)
        setContentView(bindingHelper.rootView)
        setupComposeView()
        setupNavDrawer()
        setupBottomNav()
        setupSearch()
        ThemeUtil.setNavigationBarColorToUserTheme(this)
        // Shown here, hidden when action mode is created, and shown again when it is destroyed.
        toolbarHelper.getEncryptionOn().visibility = View.VISIBLE
    }

    private fun setupComposeView() {
        // Added as a lifecycle observer so it follows the activity lifecycle; the same instance is
        // handed to the Compose content.
        val scrollObserver = ViewHeightObserver(toolbarHelper.requireToolbarHideOnScrollLayout())
        lifecycle.addObserver(scrollObserver)
        bindingHelper.composeView.setContent {
            KeeperTheme(isTablet) {
                ComposeViewContent(activity = this, toolbarCollapsibleViewHeightObserver = scrollObserver)
            }
        }
    }

    private fun setupNavDrawer() {
        xmlDrawer.init(bindingHelper.navDrawer)
    }

    private fun setupBottomNav() {
        bindingHelper.bottomNav.visibility = View.VISIBLE
        // Starts as HideDot; this method keeps no other reference, so only BottomNavContent can
        // change it.
        val breachWatchDot = mutableStateOf<BreachWatchDot>(BreachWatchDot.HideDot)
        bindingHelper.bottomNav.setContent {
            BottomNavContent(breachWatchDot, this)
        }
    }

    private fun setupSearch() {
        val searchBar = bindingHelper.searchBar
        val appBarLayout = bindingHelper.appBarLayout
        searchBarHelper = SearchBarHelper(searchBar = searchBar, collapsibleAppBarLayout = appBarLayout)
        // Each text change goes to viewModel.setSearch, and the liveSearch observer in
        // setupViewModel then calls filter.
        searchBarHelper?.setupSearchBar(null, object : SearchBar.Listener {
            override fun onSearchChanged(search: String) {
                viewModel.setSearch(search)
            }
        })
    }

    /**
     * Runs on every resume, so data is reloaded each time the screen returns to the foreground,
     * and both receivers are registered again after onPause removed them.
     */
    override fun onResume() {
        super.onResume()
        toolbarHelper.setTitleImage(R.drawable.breachwatch_logo_with_text)
        registerForNewAccountSummaryBroadcast()
        registerForSyncBroadcast()
        viewModel.loadScanReport(loadScanResultsAfter = true)
        resolvedHistoryViewModel.loadScanResults()
        xmlDrawer.reload(reloadHeader = true)

        // The unseen intro takes priority: it is launched for a result, and the PLG dialog is
        // considered only once the intro has been seen.
        if (!viewModel.introShown()) {
            showIntro()
        } else {
            viewModel.shouldShowPlgDialogUponArrival()?.let { plgDialogType ->
                PaymentHelperProvider(this)
                    .getPaymentHelper().launchPaymentWithPlgDialog(
                        this,
                        7,
                        AppInitiatedPurchase.Id.breach_watch,
                        plgDialogType
                    )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterForNewAccountSummaryBroadcast()
        unregisterForSyncBroadcast()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null search is stored as an empty string; setupViewModel restores it when the activity
        // is recreated.
        outState.putString(SAVED_SEARCH, viewModel.liveSearch.value.orEmpty())
    }

    /**
     * The intro branch does not call super. RESULT_OK marks the intro seen; any other result
     * closes the screen. A successful payment reloads the breach-watch account from the server.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE_INTRO_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                viewModel.setIntroShown()
            } else {
                finish()
            }
        } else if (requestCode == ActivityRequestCode.PAYMENT_ACTIVITY_REQUEST.requestCode) {
            super.onActivityResult(requestCode, resultCode, intent)
            if (resultCode == RESULT_OK) {
                viewModel.loadBreachWatchAccountFromServer()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    private fun setupViewModel(savedInstanceState: Bundle?) {
        // A null value is ignored; true closes the activity.
        viewModel.isBreachWatchDisabled().observe(this, Observer {
            it?.let { isKilled ->
                if (isKilled) {
                    finish()
                }
            }
        })

        // Only on recreation; a fresh launch keeps the view model's current search.
        if (savedInstanceState != null) {
            viewModel.setSearch(savedInstanceState.getString(SAVED_SEARCH))
        }

        // The view models outlive recreation, so restored selections reopen action mode with their
        // count as the title.
        if (scanResultsViewModel.selectedResultsCount > 0) {
            startActionMode()
            updateActionModeTitle()
        }

        // snapshotFlow emits when the Compose state value changes. Any non-zero value drops
        // selections and ends action mode, and collection stops with lifecycleScope.
        snapshotFlow { viewModel.pageChanged.value }
            .onEach { changed ->
                if (changed != 0) {
                    scanResultsViewModel.clearSelections()
                    actionModeManager.finishActionMode()
                }
            }
            .launchIn(lifecycleScope)

        // Each check against the fragment manager stops a second dialog from stacking, or a
        // dismiss when none is shown; null is ignored.
        viewModel.isScanning.observe(this) { isScanning ->
            isScanning?.let {
                if (isScanning && !isScanningDialogShowing()) {
                    showScanningDialog()
                } else if (!isScanning && isScanningDialogShowing()) {
                    dismissScanningDialog()
                }
            }
        }

        // Only a Success response starts an internet sync, whose completion broadcast reloads data
        // through syncBroadcastReceiver.
        viewModel.scanResponse.observe(
            this,
            ViewEventObserver {
                if (it is BreachWatchProcessor.ScanResponse.Success) {
                    startInternetSyncTask()
                }
            }
        )

        // Runs after markAsIgnored. It ends selection mode, shows the snackbar only when the value
        // is true, reloads the results, and starts a sync.
        scanResultsViewModel.markedAsIgnored.observe(this) {
            scanResultsViewModel.clearSelections()
            actionModeManager.finishActionMode()
            if (it) showMarkedAsResolvedSnackbar()
            viewModel.loadScanResults()
            startInternetSyncTask()
        }

        viewModel.liveSearch.observe(this) { search ->
            filter(search)
        }

        // The flag is reset to false after reloading so the same change is not handled twice.
        sharedBWViewModel.recordChanged.observe(this) { recordChanged ->
            if (recordChanged) {
                viewModel.loadScanResults()
                sharedBWViewModel.setRecordChanged(false)
            }
        }
    }

    private fun showInitialFragment() {
        // The tag check keeps a fragment already restored by the fragment manager from being added
        // twice in dual-pane mode.
        if (isDualPane && supportFragmentManager.findFragmentByTag(EmptyFragment.TAG) == null) {
            showFragment(
                EmptyFragment.newInstance(),
                EmptyFragment.TAG
            )
        }
    }

    /**
     * The result is handled in onActivityResult under REQUEST_CODE_INTRO_ACTIVITY.
     */
    private fun showIntro() {
        startActivityForResult(BreachWatchIntroActivity.getIntent(this), REQUEST_CODE_INTRO_ACTIVITY)
    }

    private fun registerForNewAccountSummaryBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            accountSummaryBroadcastReceiver,
            IntentFilter("new_account_summary")
        )
    }

    /**
     * Each "new_account_summary" broadcast rechecks the disabled flag, and the
     * isBreachWatchDisabled observer may then finish the activity.
     */
    private val accountSummaryBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.checkForBreachWatchDisabled()
        }
    }

    private fun unregisterForNewAccountSummaryBroadcast() {
        // Any RuntimeException from unregistering is swallowed, so onPause continues.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(accountSummaryBroadcastReceiver)
        } catch (e: RuntimeException) {
            // Fail quietly.
        }
    }

    /**
     * Shared by every startActionMode call; it hides the encryption indicator while selecting and
     * clears the selections when the mode ends.
     */
    private val actionModeCallback = object : ActionModeManager.Callback {
        override fun onCreateActionMode(menu: Menu): Boolean {
            toolbarHelper.getEncryptionOn().visibility = View.GONE
            tintMenuItems(menu)
            return true
        }

        private fun tintMenuItems(menu: Menu) {
            for (i in 0 until menu.size()) {
                // Each menu icon is tinted in turn, from index 0 to size - 1.
                ResourceUtils.tintDrawable(this@BreachWatchActivity, menu.getItem(i).icon)
            }
        }

        // Only the ignore item acts; it sends the keys whose selection flag is true. Every item,
        // handled or not, is reported as consumed.
        override fun onActionItemClicked(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.ignore) {
                val selectedResults = scanResultsViewModel.selectedResults.filter { it.value }.keys
                scanResultsViewModel.markAsIgnored(selectedResults)
                return true
            }
            return true
        }

        override fun onDestroyActionMode() {
            toolbarHelper.getEncryptionOn().visibility = View.VISIBLE
            scanResultsViewModel.clearSelections()
        }
    }

    /**
     * Three cases. A plain click outside selection mode opens the record. A long click outside
     * selection mode starts the mode and selects that row. Any click during selection toggles the
     * row.
     */
    internal fun onRowClick(scanResult: ScanResult, longClick: Boolean, position: Int) {
        if (!longClick && !actionModeManager.inActionMode()) {
            // Regular click - navigate to record
            openRecord(scanResult.record.uid!!)
        } else if (longClick && !actionModeManager.inActionMode()) {
            // Long click - start selection
            startActionMode()
            toggleSelection(position)
        } else {
            // In selection mode - toggle normally
            toggleSelection(position)
        }
    }

    /**
     * Resolved-history rows never enter selection mode; both click kinds open the record.
     */
    internal fun onResolvedHistoryRowClicked(scanResult: ScanResult, longClick: Boolean, position: Int) {
        openRecord(scanResult.record.uid!!)
    }

    private fun openRecord(uid: String) {
        val params = DetailLogicParams.ViewRecordParams(uid)
        recordLaunchDependencyInterface.openRecord(this, params, true)
    }

    private fun startActionMode() {
        toolbarHelper.startActionMode(
            actionModeManager,
            R.menu.fragment_scan_results_action_menu,
            actionModeCallback
        )
    }

    /**
     * The position indexes viewModel.scanResults; an out-of-range position toggles nothing but
     * still runs the check below. Example: with one row selected, toggling it leaves none, so
     * selection mode closes.
     */
    private fun toggleSelection(position: Int) {
        viewModel.scanResults.value.getOrNull(position)?.let { item ->
            scanResultsViewModel.toggleSelection(item)
        }

        if (scanResultsViewModel.hasNoSelections()) {
            scanResultsViewModel.clearSelections()
            actionModeManager.finishActionMode()
        } else {
            updateActionModeTitle()
        }
    }

    private fun updateActionModeTitle() {
        // The title is only the count, for example "3" for three selected rows.
        actionModeManager.setTitle(scanResultsViewModel.selectedResultsCount.toString())
    }

    internal fun showHighRiskInfoDialog() {
        KeeperDialogFragment.Builder(DialogTypes.Error, this)
            .title(getString(R.string.high_risk_password))
            .message(getString(R.string.high_risk_message))
            .show(supportFragmentManager)
    }

    internal fun onRecordsAtRiskInfoIconClicked() {
        KeeperDialogFragment.Builder(DialogTypes.Error, this)
            .title(getString(R.string.records_at_risk))
            .message(getString(R.string.records_at_risk_message))
            .show(supportFragmentManager)
    }

    /**
     * Without an active plan the PLG dialog replaces the scan.
     */
    internal fun runScan() {
        if (!viewModel.isBreachWatchPlanActive()) {
            showPlgDialog()
            return
        }
        viewModel.scan()
    }

    private fun registerForSyncBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            syncBroadcastReceiver,
            IntentFilter("internet_sync_complete")
        )
    }

    /**
     * Each "internet_sync_complete" broadcast reloads the report, the results and the resolved
     * history.
     */
    private val syncBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadScanReport()
            viewModel.loadScanResults()
            resolvedHistoryViewModel.loadScanResults()
        }
    }

    private fun unregisterForSyncBroadcast() {
        try {
            // Any RuntimeException from unregistering is swallowed, as with the other receiver.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(syncBroadcastReceiver)
        } catch (e: RuntimeException) {
            // Fail quietly.
        }
    }

    private fun showScanningDialog() {
        ScanningDialogFragment.newInstance().apply {
            // The user cannot cancel it; only the isScanning observer dismisses it.
            isCancelable = false
            show(supportFragmentManager, ScanningDialogFragment.TAG)
        }
    }

    private fun dismissScanningDialog() {
        (supportFragmentManager.findFragmentByTag(ScanningDialogFragment.TAG) as? ScanningDialogFragment)?.dismiss()
    }

    private fun isScanningDialogShowing(): Boolean {
        // Presence under the tag counts as showing, whether or not the dialog is visible yet.
        return supportFragmentManager.findFragmentByTag(ScanningDialogFragment.TAG) != null
    }

    private fun showMarkedAsResolvedSnackbar() {
        Snackbar.make(
            bindingHelper.rootView,
            getString(R.string.ignored),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * The same text filters both the scan results and the resolved history.
     */
    fun filter(filterText: String) {
        resolvedHistoryViewModel.filter(filterText)
        viewModel.filter(filterText)
    }

    /**
     * An open drawer takes back first. Otherwise the result is set even when back only ends
     * selection mode, and the screen stays open in that case.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (xmlDrawer.isOpen()) {
            xmlDrawer.close()
            return
        }

        viewModel.selectedNavBarItem.value = resultKey
        setResult(RESULT_OK, BreachWatchActivityContract.createResultIntent(resultKey))

        if (actionModeManager.inActionMode()) {
            scanResultsViewModel.clearSelections()
            actionModeManager.finishActionMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the transition on every finish path, including the
        // intro, disabled and navigation exits.
        overridePendingTransition(0, 0)
    }

    /**
     * Choosing BREACHWATCH only updates the selection; any other item is returned as the result
     * and closes the screen.
     */
    internal fun navBarItemSelected(item: NavigationBarOptions) {
        viewModel.selectedNavBarItem.value = item
        if(item != NavigationBarOptions.BREACHWATCH) {
            val intent = BreachWatchActivityContract.createResultIntent(item)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    internal fun turnOnNow() {
        showPlgDialog()
    }

    private fun showPlgDialog() {
        PaymentHelperProvider(this)
            .getPaymentHelper().launchPaymentWithPlgDialog(
                this,
                7,
                AppInitiatedPurchase.Id.breach_watch,
                viewModel.determinePlgDialogType()
            )
    }

    companion object {
        private const val TAG = "BreachWatchActivity"
        /**
         * Compared in onActivityResult to recognize the intro activity's result.
         */
        private const val REQUEST_CODE_INTRO_ACTIVITY = 101
        private const val SAVED_SEARCH = "saved_search"
    }

    override fun tag(): String = TAG
}

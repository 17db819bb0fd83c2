/*
 * Shows a password-breach scan report as a header (arc image, at-risk count, last scan date) over
 * a list of scan results, and lets the user select results and mark them ignored. onCreate builds
 * the list adapter and restores any saved selection. onActivityCreated obtains the view models and
 * subscribes to their LiveData: reports drive the header and an alert cover that can replace the
 * list, results feed the adapter, and loading flags drive one progress bar. Selecting rows enters
 * action mode; its ignore action goes to the fragment's view model, whose markedAsIgnored result
 * ends the mode and reloads. While resumed, an "internet_sync_complete" local broadcast reloads
 * both the report and the results.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel.ScanReport
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel.ScanReport.Bad
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel.ScanReport.ExpiredSubscription
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel.ScanReport.Good
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel.ScanReport.Hidden
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel.ScanReport.NA
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel.ScanReport.NoRecords
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModel.ScanReport.Offline
import com.peldenia.android_apps.keeper.breachwatch.BreachWatchSharedViewModelFactory
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.ScanResultsViewModelFactory
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.databinding.FragmentScanResultsBinding
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordTypeBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.view.ProgressBarHelper
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.layout.toolbar.ActionModeManager
import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import javax.inject.Inject

/**
 * The adapter holds the row selection, and the action mode, save/restore and title code all read
 * it from there rather than from a field of this class.
 */
@AndroidEntryPoint
class ScanResultsFragment : Hilt_ScanResultsFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every observer uses
     * viewLifecycleOwner, so binding is not touched by them outside that window.
     */
    private var _binding: FragmentScanResultsBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onActivityCreated; onResume and syncBroadcastReceiver both depend on that having
     * run first.
     */
    private lateinit var sharedViewModel: BreachWatchSharedViewModel
    /**
     * Assigned in onCreate only when lifecycleActivity is non-null; otherwise the access in
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var scanResultsAdapter: ScanResultsRecyclerAdapter
    /**
     * Nulled in onDestroyView, and the ?. calls in the loading observers skip it when it is null.
     */
    private var progressBarHelper: ProgressBarHelper? = null
    private lateinit var viewModel: ScanResultsViewModel
    /**
     * Activity-scoped, so a record edit made elsewhere in the same activity can set recordChanged
     * and this list reloads.
     */
    private val sharedBWViewModel: RecordTypeBreachWatchSharedViewModel by activityViewModels()
    /**
     * Whether action mode is active decides what a row click does and whether back is consumed.
     */
    private val actionModeManager = ActionModeManager()
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var recordLaunchDependencyInterface: RecordLaunchDependencyInterface

    /**
     * Scoped to this fragment, so it survives configuration changes but is cleared when the
     * fragment is removed.
     */
    private fun getViewModel(activity: FragmentActivity): ScanResultsViewModel {
        return ViewModelProvider(this, ScanResultsViewModelFactory(activity))
            .get(ScanResultsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads what onSaveInstanceState stored under the same key; a fresh start yields an empty
        // list.
        val selectedResults = savedInstanceState?.getStringArrayList(SAVED_SELECTED_RESULTS) ?: arrayListOf<String>()
        lifecycleActivity?.let {
            // Selection is applied before the list is attached, so restored rows appear selected
            // immediately.
            scanResultsAdapter = createScanResultsRecyclerAdapter(it).apply {
                setSelectedResults(selectedResults.toHashSet())
            }
        }
        // Re-enters action mode after recreation, e.g. with 3 restored selections the title reads
        // "3".
        if (selectedResults.isNotEmpty()) {
            startActionMode()
            updateActionModeTitle()
        }
        setListDividerAttr(R.attr.listDividerFullSolid)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentScanResultsBinding.inflate(inflater, container, false)
        val progressBar = binding.progressBar
        progressBarHelper = ProgressBarHelper(progressBar)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressBarHelper = null
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models are fetched here because they need the activity; they must exist before
        // any observer below fires.
        viewModel = getViewModel(requireActivity())
        sharedViewModel = BreachWatchSharedViewModelFactory.getBreachWatchSharedViewModel(requireActivity())

        // Any page index other than 0 ends action mode, which through onDestroyActionMode also
        // empties the adapter selection.
        sharedViewModel.pageChanged.observe(viewLifecycleOwner) { newPage ->
            newPage?.run {
                if (newPage != 0) {
                    actionModeManager.finishActionMode()
                }
            }
        }

        // The dialog is looked up by tag, so a repeated true does not stack a second dialog and
        // false only dismisses one that exists.
        sharedViewModel.isScanning().observe(viewLifecycleOwner) { isScanning ->
            isScanning?.run {
                if (isScanning && !isScanningDialogShowing()) {
                    showScanningDialog()
                } else if (!isScanning && isScanningDialogShowing()) {
                    dismissScanningDialog()
                }
            }
        }

        // Button and explanation always toggle together.
        sharedViewModel.isManualScanEnabled().observe(viewLifecycleOwner) { isManualScansEnabled ->
            isManualScansEnabled?.run {
                if (isManualScansEnabled) {
                    binding.scan.visibility = View.VISIBLE
                    binding.scanExplanation.visibility = View.VISIBLE
                } else {
                    binding.scan.visibility = View.GONE
                    binding.scanExplanation.visibility = View.GONE
                }
            }
        }

        // The drawer is reloaded only when the host is a BreachWatchActivity; other hosts just get
        // the header update.
        sharedViewModel.scanReport.observe(viewLifecycleOwner) { report ->
            report?.run {
                showScanReport(report)
                (activity as? BreachWatchActivity)?.xmlDrawer?.reload(reloadHeader = false)
            }
        }

        // This and the results-loading observer share one progress bar, so the last emission wins:
        // report loading false after results loading true hides the bar while results still load.
        sharedViewModel.isLoadingScanReport().observe(viewLifecycleOwner) { isLoading ->
            isLoading?.run {
                progressBarHelper?.showProgressBar(isLoading)
            }
        }

        // Only a successful scan starts a sync; every other response is ignored here.
        sharedViewModel.scanResponse.observe(viewLifecycleOwner) { scanResponse ->
            scanResponse?.run {
                when (scanResponse) {
                    is BreachWatchProcessor.ScanResponse.Success -> baseFragmentActivity?.startInternetSyncTask()
                    else -> Unit
                }
            }
        }

        // Each emission replaces the adapter's result set.
        sharedViewModel.scanResults.observe(viewLifecycleOwner) { scanResults ->
            scanResults?.run {
                scanResultsAdapter.setScanResults(scanResults)
            }
        }

        // Runs after markAsIgnored: action mode always ends, the snackbar appears only on true,
        // and results reload and a sync starts in both cases.
        viewModel.markedAsIgnored.observe(viewLifecycleOwner) {
            actionModeManager.finishActionMode()
            if (it) showMarkedAsResolvedSnackbar()
            sharedViewModel.loadScanResults()
            baseFragmentActivity.startInternetSyncTask()
        }

        sharedViewModel.isLoadingScanResults().observe(viewLifecycleOwner) { isLoading ->
            isLoading?.run {
                progressBarHelper?.showProgressBar(isLoading)
            }
        }

        // Search text goes through filter, which does nothing until the adapter is attached.
        sharedViewModel.liveSearch.observe(viewLifecycleOwner) { filterToken ->
            filter(filterToken)
        }

        // The flag is reset after reloading so the replayed value for a new observer does not
        // trigger a second reload.
        sharedBWViewModel.recordChanged.observe(viewLifecycleOwner) { isChanged ->
            if (isChanged) {
                sharedViewModel.loadScanResults()
                sharedBWViewModel.setRecordChanged(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the adapter built in onCreate; setAdapter is inherited from the base class.
        setAdapter(scanResultsAdapter)
        // The list does not take part in nested scrolling itself.
        binding.scanResults.list.isNestedScrollingEnabled = false
        binding.recordsAtRiskInfoIcon.setOnClickListener { onRecordsAtRiskInfoIconClicked() }
        binding.scan.setOnClickListener { runScan() }
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause, so sync broadcasts are handled only while resumed.
        registerForSyncBroadcast()
        // The report reloads on every resume; the broadcast receiver calls the same method without
        // the argument.
        sharedViewModel.loadScanReport(true)
    }

    override fun onPause() {
        super.onPause()
        unregisterForSyncBroadcast()
    }

    override fun onStop() {
        super.onStop()
        // Subscriptions held here are disposed on stop; clear keeps the container usable
        // afterwards.
        compositeDisposable.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The set is copied into an ArrayList so onCreate can read it back with
        // getStringArrayList.
        val selectedResults = scanResultsAdapter.getSelectedResults()
        outState.putSerializable(SAVED_SELECTED_RESULTS, ArrayList(selectedResults))
        super.onSaveInstanceState(outState)
    }

    /**
     * On a sync broadcast both the header report and the list are reloaded.
     */
    private val syncBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            sharedViewModel.loadScanReport()
            sharedViewModel.loadScanResults()
        }
    }

    private fun registerForSyncBroadcast() {
        baseFragmentActivity?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(syncBroadcastReceiver, IntentFilter("internet_sync_complete"))
        }
    }

    private fun unregisterForSyncBroadcast() {
        baseFragmentActivity?.let {
            // Any RuntimeException from unregistering is swallowed, so onPause cannot fail here.
            try {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(syncBroadcastReceiver)
            } catch (ignored: RuntimeException) {
            }
        }
    }

    private fun onRecordsAtRiskInfoIconClicked() {
        KeeperDialogFragment.Builder()
            .iconId(R.drawable.ic_warning_red_24dp)
            .title(getString(R.string.records_at_risk))
            .message(getString(R.string.records_at_risk_message))
            .positiveButtonText(getString(R.string.OK))
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Chooses the header and cover layout by report subtype; any other subtype leaves the current
     * UI unchanged.
     */
    private fun showScanReport(scanReport: ScanReport) {
        when (scanReport) {
            is Bad -> showBadReport(scanReport)
            is Good -> showGoodReport(scanReport)
            is NA -> showNAReport()
            is NoRecords -> showNoRecordsReport()
            is Hidden -> showHiddenReport(scanReport)
            is Offline -> showOfflineReport(scanReport)
            is ExpiredSubscription -> showExpiredSubscriptionReport(scanReport)
            else -> Unit
        }
    }

    /**
     * An imageCoverResId of 0 means no cover image, so the image view is hidden; the title call
     * also decides the info icon.
     */
    private fun setReportUI(arcResId: Int, imageCoverResId: Int, riskTitleResId: Int) {
        setArc(arcResId)
        if (imageCoverResId != 0) {
            context?.let {
                setRecordsAtRiskImageCover(ContextCompat.getDrawable(context!!, imageCoverResId))
            }
        } else {
            binding.recordsAtRiskImageCover.visibility = View.GONE
        }
        setRecordsAtRiskTitle(getString(riskTitleResId))
    }

    /**
     * A null or blank buttonText hides the button, though the listener is still set. The cover and
     * the list are shown mutually exclusively.
     */
    private fun showAlertCover(title: String, message: String, buttonText: String? = null, buttonClickCallback: () -> Unit = {}) {
        binding.alertCoverTitle.text = title
        binding.alertCoverMessage.text = message
        binding.alertCoverButton.text = buttonText
        binding.alertCoverButton.setOnClickListener { buttonClickCallback() }
        binding.alertCoverButton.visibility = if (buttonText.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.alertCover.visibility = View.VISIBLE
        binding.scanResults.root.visibility = View.GONE
    }

    private fun showListOptions() {
        binding.alertCover.visibility = View.GONE
        binding.scanResults.root.visibility = View.VISIBLE
    }

    /**
     * Passing null and 0L shows the unset-number text and "N/A" as the scan date, with the list
     * still visible.
     */
    private fun showNAReport() {
        setReportUI(R.drawable.arc_default_235x125dp, 0, R.string.records_at_risk)
        setRecordsAtRisk(null)
        setLastScanDate(0L)
        showListOptions()
    }

    /**
     * Same empty header as NA, but the cover replaces the list; its button is hidden because the
     * text is null.
     */
    private fun showNoRecordsReport() {
        setReportUI(R.drawable.arc_default_235x125dp, 0, R.string.records_at_risk)
        setRecordsAtRisk(null)
        setLastScanDate(0L)
        showAlertCover(
            getString(R.string.unable_to_perform_scan),
            getString(R.string.unable_to_perform_scan_message),
            null,
            buttonClickCallback = { lifecycleActivity?.finish() })
    }

    /**
     * Count hidden and the status line shows the expiry date instead of a last scan date; the
     * cover offers the purchase action.
     */
    private fun showExpiredSubscriptionReport(scanReport: ExpiredSubscription) {
        setReportUI(R.drawable.arc_default_235x125dp, R.drawable.ic_warning_red_48dp, R.string.records_at_risk)
        binding.recordsAtRisk.visibility = View.GONE

        setSubscriptionExpiredStatus(scanReport.expiredDate)
        showAlertCover(
            getString(R.string.breachwatch_subscription_expired),
            getString(R.string.breachwatch_subscription_expired_message),
            getString(R.string.emergency_check_turn_on_now),
            buttonClickCallback = { turnOnNow() })
    }

    /**
     * Cover with no button because buttonText defaults to null.
     */
    private fun showOfflineReport(scanReport: Offline) {
        setReportUI(R.drawable.arc_default_235x125dp, R.drawable.ic_warning_red_48dp, R.string.records_at_risk)
        binding.recordsAtRisk.visibility = View.GONE

        setLastScanDate(scanReport.lastScanDate)
        showAlertCover(
            getString(R.string.currently_offline),
            getString(R.string.currently_offline_message),
            buttonClickCallback = {})
    }

    /**
     * Count hidden and the list covered, with the purchase button as the only action.
     */
    private fun showHiddenReport(scanReport: Hidden) {
        setReportUI(R.drawable.arc_default_235x125dp, R.drawable.ic_warning_red_48dp, R.string.records_at_risk)
        binding.recordsAtRisk.visibility = View.GONE

        setLastScanDate(scanReport.lastScanDate)
        showAlertCover(
            getString(R.string.you_may_be_at_risk),
            getString(R.string.looking_good_message),
            getString(R.string.emergency_check_turn_on_now),
            buttonClickCallback = { turnOnNow() })
    }

    /**
     * With coverResults the header shows a green check, a title without the info icon and no
     * count, and the list is covered; otherwise it shows count 0 and the list.
     */
    private fun showGoodReport(scanReport: Good) {
        setArc(R.drawable.arc_green_235x125dp)
        setLastScanDate(scanReport.lastScanDate)

        if (scanReport.coverResults) {
            val img = ResourceUtils.getTintedDrawable(getContext(), R.drawable.ic_check_circle_black_48dp, R.color.keeper_green)
            setRecordsAtRiskImageCover(img)
            setRecordsAtRiskTitle(getString(R.string.no_security_alerts))
            binding.recordsAtRisk.visibility = View.GONE

            showAlertCover(getString(R.string.looking_good),
                getString(R.string.looking_good_message),
                getString(R.string.emergency_check_turn_on_now),
                buttonClickCallback = { turnOnNow() })
        } else {
            setRecordsAtRisk(0)
            binding.recordsAtRiskImageCover.visibility = View.GONE
            setRecordsAtRiskTitle(getString(R.string.records_at_risk))
            showListOptions()
        }
    }

    /**
     * Red arc and count are shown in both branches; coverResults only decides whether the list is
     * replaced by the purchase cover.
     */
    private fun showBadReport(scanReport: Bad) {
        setReportUI(R.drawable.arc_red_235x125dp, 0, R.string.records_at_risk)
        setLastScanDate(scanReport.lastScanDate)
        setRecordsAtRisk(scanReport.recordsAtRisk)

        if (scanReport.coverResults) {
            showAlertCover(getString(R.string.important_alert),
                getString(R.string.important_alert_message),
                getString(R.string.emergency_check_turn_on_now),
                buttonClickCallback = { turnOnNow() })
        } else {
            showListOptions()
        }
    }

    /**
     * The info icon is shown only when the text equals the localized records_at_risk string, so
     * any other title hides it.
     */
    private fun setRecordsAtRiskTitle(text: String) {
        binding.recordsAtRiskTitle.text = text
        binding.recordsAtRiskInfoIcon.visibility =
            if (text == getString(R.string.records_at_risk)) View.VISIBLE else View.GONE
    }

    /**
     * Zero or negative shows "N/A" (e.g. showNAReport passes 0L); positive values format as a long
     * date with short time in the user locale, replacing the "XXX" placeholder.
     */
    private fun setLastScanDate(milliseconds: Long) {
        if (milliseconds <= 0L) {
            binding.scanStatus.text = getString(R.string.last_scan_xxx).replace("XXX", "N/A")
        } else {
            val dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, UserLocale.getLocale())
            binding.scanStatus.text = getString(R.string.last_scan_xxx).replace("XXX", dateFormat.format(Date(milliseconds)))
        }
    }

    /**
     * Used as the callback for the alert-cover purchase buttons.
     */
    private fun turnOnNow() {
        PaymentHelper(requireActivity(), 7, AppInitiatedPurchase.Id.breach_watch).launchPayment()
    }

    /**
     * Date only, with no time part, in the user locale.
     */
    private fun setSubscriptionExpiredStatus(expiredDateMilliseconds: Long) {
        val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, UserLocale.getLocale())
        binding.scanStatus.text = getString(R.string.subscription_expired_xxx).replace("XXX", dateFormat.format(Date(expiredDateMilliseconds)))
    }

    /**
     * null shows the unset_number string. It always makes the count visible, so reports that hide
     * the count set GONE after calling setReportUI and never call this.
     */
    private fun setRecordsAtRisk(numOfRecordsAtRisk: Int?) {
        binding.recordsAtRisk.text = numOfRecordsAtRisk?.toString() ?: getString(R.string.unset_number)
        binding.recordsAtRisk.visibility = View.VISIBLE
    }

    private fun setRecordsAtRiskImageCover(drawable: Drawable?) {
        binding.recordsAtRiskImageCover.setImageDrawable(drawable)
        binding.recordsAtRiskImageCover.visibility = View.VISIBLE
    }

    /**
     * Does nothing while detached from a context.
     */
    private fun setArc(drawable: Int) {
        context?.let {
            binding.arc.setImageDrawable(ContextCompat.getDrawable(context!!, drawable))
        }
    }

    private fun runScan() {
        sharedViewModel.scan()
    }

    /**
     * Not cancelable, so only an isScanning value of false removes it, through
     * dismissScanningDialog.
     */
    private fun showScanningDialog() {
        ScanningDialogFragment.newInstance().run {
            isCancelable = false
            show(parentFragmentManager, ScanningDialogFragment.TAG)
        }
    }

    private fun dismissScanningDialog() {
        (parentFragmentManager.findFragmentByTag(ScanningDialogFragment.TAG) as? ScanningDialogFragment)?.dismiss()
    }

    private fun isScanningDialogShowing(): Boolean = parentFragmentManager.findFragmentByTag(ScanningDialogFragment.TAG) != null

    /**
     * Back first closes action mode and consumes the event; only outside action mode does the base
     * handling run.
     */
    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        return if (actionModeManager.inActionMode()) {
            actionModeManager.finishActionMode()
            true
        } else super.onBackPressed(clearingBackStack)
    }

    /**
     * Menu icons are tinted at creation, and ending the mode for any reason clears the adapter
     * selection.
     */
    private val actionModeCallback: ActionModeManager.Callback = object : ActionModeManager.Callback {
        override fun onCreateActionMode(menu: Menu): Boolean {
            tintMenuItems(menu)
            return true
        }

        // The current selection is sent off; the result comes back through markedAsIgnored. Every
        // item click reports as handled.
        override fun onActionItemClicked(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.ignore) {
                viewModel.markAsIgnored(scanResultsAdapter.getSelectedResults())
            }
            return true
        }

        override fun onDestroyActionMode() {
            scanResultsAdapter.setSelectedResults(HashSet())
        }

        private fun tintMenuItems(menu: Menu) {
            val size = menu.size()
            for (i in 0 until size) {
                ResourceUtils.tintDrawable(lifecycleActivity, menu.getItem(i).icon)
            }
        }
    }

    /**
     * Rows call back into onRowClick through the bound reference.
     */
    private fun createScanResultsRecyclerAdapter(activity: FragmentActivity): ScanResultsRecyclerAdapter {
        val onRowClickHandler = ::onRowClick
        val recordSearchDelegate = RecordSearchDelegate.newInstance(requireContext())
        return ScanResultsRecyclerAdapter(activity, onRowClickHandler, recordSearchDelegate)
    }

    /**
     * A long click outside action mode starts it and selects the row; any click while in action
     * mode toggles that row; a plain click otherwise opens the record, whose uid must be non-null.
     */
    internal fun onRowClick(scanResult: ScanResult, longClick: Boolean, position: Int) {
        if (longClick || actionModeManager.inActionMode()) {
            if (longClick && !actionModeManager.inActionMode()) {
                startActionMode()
                toggleSelection(position)
            } else {
                toggleSelection(position)
            }
        } else {
            openRecord(scanResult.record.uid!!)
        }
    }

    private fun openRecord(uid: String) {
        recordLaunchDependencyInterface.openRecord(baseFragmentActivity, DetailLogicParams.ViewRecordParams(uid), false)
    }

    /**
     * With a detail pane the mode uses the activity's action_mode_toolbar plus the pane's toolbar;
     * otherwise the default action mode is used.
     */
    private fun startActionMode() {
        lifecycleActivity?.run {
            if (isDetailPaneView) {
                actionModeManager.startCustomActionMode(
                        R.menu.fragment_scan_results_action_menu,
                        baseFragmentActivity.findViewById<Toolbar>(R.id.action_mode_toolbar),
                        detailPane.toolbar,
                        actionModeCallback
                )
            } else {
                actionModeManager.startDefaultActionMode(
                        requireActivity(), R.menu.fragment_scan_results_action_menu, actionModeCallback
                )
            }
        }
    }

    /**
     * Deselecting the last row ends action mode; otherwise the title shows the new count.
     */
    private fun toggleSelection(position: Int) {
        scanResultsAdapter.toggleSelection(position)
        if (scanResultsAdapter.getSelectedResults().isEmpty()) {
            actionModeManager.finishActionMode()
        } else {
            updateActionModeTitle()
        }
    }

    private fun updateActionModeTitle() {
        actionModeManager.setTitle(scanResultsAdapter.getSelectedResults().size.toString())
    }

    private fun showMarkedAsResolvedSnackbar() {
        view?.run { Snackbar.make(this, getString(R.string.ignored), Snackbar.LENGTH_SHORT).show() }
    }

    /**
     * Called from the liveSearch observer; returns early until an adapter is attached.
     */
    fun filter(filterText: String) {
        if (!hasAdapter()) {
            return
        }
        scanResultsAdapter.filter.filter(filterText)
    }

    companion object {

        val TAG: String = ScanResultsFragment::class.java.simpleName
        /**
         * Key shared by onSaveInstanceState and onCreate for the selected result ids.
         */
        private const val SAVED_SELECTED_RESULTS = "saved_selected_results"

        fun newInstance(): ScanResultsFragment = ScanResultsFragment()
    }
}

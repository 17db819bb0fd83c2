/*
 * Shows the vault's folders and records in a Compose screen and turns user actions into calls on
 * two view models: one scoped to this fragment and one shared across the activity. The shared
 * model's LiveData streams (search text, vault tree, sort, view, filter and record-type filter)
 * feed the fragment-scoped model's compose filter. The fragment-scoped model emits view events
 * that this class turns into dialogs, snackbars, titles and navigation. Row clicks either open a
 * node or drive a multi-select action mode, whose menu items depend on counts of selected folders
 * and untyped records. Call order matters: onCreate builds both models and seeds the filter before
 * onCreateView attaches observers, and onResume rebuilds everything if the signed-in user has
 * changed.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.popBackStackXTimes
import com.peldenia.android_apps.keeper.common.showFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType
import com.peldenia.android_apps.keeper.common.dialogs.recordtype.RecordTypeChangeFragment
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.row.RowClickListener
import com.peldenia.android_apps.keeper.common.tablet.DualPaneTypeChangedBroadcast
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.ViewOption.SortBy.NAME
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions.FAVORITE
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions.MY_VAULT
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions.TWO_FACTOR_CODE
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.dialogs.InputDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SelectionBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsFragment
import com.peldenia.android_apps.keeper.layout.NavigationSpinnerManager
import com.peldenia.android_apps.keeper.layout.toolbar.ActionModeManager
import com.peldenia.android_apps.keeper.row.CopyTotpListener
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderFragment
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderDialogs
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ViewHeightObserver
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity
import com.peldenia.android_apps.keeper.vault.VaultDialogs
import com.peldenia.android_apps.keeper.vault.VaultSharedViewEvent
import com.peldenia.android_apps.keeper.vault.VaultSharedViewEvent.CopyTotpToClipboard
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModel
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory
import com.peldenia.android_apps.keeper.vault.ViewOptionsDialog
import com.peldenia.android_apps.keeper.vault.ViewOptionsDialog.ViewOptionType
import com.peldenia.android_apps.keeper.vault.presentation.VaultFragmentParams
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ClearSelection
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.Exit
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.LaunchFolderSettings
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.LaunchManageSharedFolder
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.OpenVaultNode
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ReloadVault
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.RunActivityInternetSyncTask
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ShowLeaveSharedFolderConfirmation
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ShowMessageDialog
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ShowPayNowDialog
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ShowPlgDialog
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ShowPreDeleteMessage
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ShowSnackBar
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.ShowToast
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.UpdateDisplayedNode
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent.UpdateTitle
import com.google.android.material.snackbar.Snackbar
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

/**
 * Implements the row click and TOTP copy callbacks itself by forwarding them to the two view
 * models.
 */
class VaultFragment : BaseFragment(), RowClickListener, CopyTotpListener {

    /**
     * Both models are held in nullable fields so they can be dropped and rebuilt for a new user.
     * The non-null getters below use checkNotNull, which throws IllegalStateException if they are
     * read while a field is null.
     */
    private var _viewModel: VaultViewModel? = null
    private var _vaultSharedViewModel: VaultSharedViewModel? = null
    /**
     * Created in onCreate and used on each resume to compare the current user with the one the
     * view model was built for.
     */
    private lateinit var reinitializeViewModelHelper: ReinitializeViewModelHelper
    private var folderSettingsMenuItem: MenuItem? = null
    /**
     * Holds the nav bar collector so that setupViewModels can cancel the old one before it
     * launches a new one.
     */
    private var navBarJob: Job? = null

    @Inject
    lateinit var vaultDialogs: com.peldenia.android_apps.keeper.vaultapi.VaultDialogs

    /**
     * Holds the TOTP subscription made in onCreateView. onDestroyView clears it, and clear, unlike
     * dispose, leaves the container usable for the next view.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Throws if read after clearViewModelsAndStore and before initViewModels has run again.
     */
    internal val viewModel: VaultViewModel
        get() = checkNotNull(_viewModel)

    internal val vaultSharedViewModel: VaultSharedViewModel
        get() = checkNotNull(_vaultSharedViewModel)

    /**
     * Observers are registered at attach time on the fragment lifecycle, so they outlive any
     * single view.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupLifecycleObservers(context)
    }

    private fun setupLifecycleObservers(context: Context) {
        // When the dual-pane layout type changes, the menu is invalidated so that
        // onPrepareOptionsMenu runs again. The filter item's visibility depends on the pane state.
        lifecycle.addObserver(DualPaneTypeChangedBroadcast(context, object : DualPaneTypeChangedBroadcast.Listener {
            override fun onDualPaneTypeChanged() {
                invalidateMenu()
            }
        }))
    }

    /**
     * The helper must exist before any resume, and the models must exist before initAdapter reads
     * them. A folder's title is not set here; it comes later through UpdateTitle events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reinitializeViewModelHelper = ReinitializeViewModelHelper()

        initViewModels()
        initAdapter()
        setupOptionsMenu(R.menu.vault_fragment_menu)
        if (!inFolder()) {
            setTitle(getString(R.string.my_vault))
        }
    }

    /**
     * The fragment model is keyed to this fragment's ViewModelStore, so clearing that store forces
     * a fresh instance on the next get. requireArguments throws for a fragment not made through
     * newInstance. The shared model is obtained from the activity.
     */
    private fun initViewModels() {
        _viewModel = ViewModelProvider(
            this,
            VaultViewModelFactory(context = requireActivity())
        ).get(VaultViewModel::class.java)
        viewModel.setFragmentParams(VaultFragmentParams.requireFromBundle(requireArguments()))
        _vaultSharedViewModel = VaultSharedViewModelFactory.getVaultSharedViewModel(requireActivity())
    }

    /**
     * Every LiveData observer is bound to viewLifecycleOwner, so it is removed when the view is
     * destroyed and added again with the next view. The method runs from onCreateView and again
     * after a user change.
     */
    private fun setupViewModels() {
        vaultSharedViewModel.liveSearch.observe(viewLifecycleOwner, searchObserver)
        vaultSharedViewModel.liveVaultTree.observe(viewLifecycleOwner, vaultTreeObserver)
        vaultSharedViewModel.liveViewEvents.observe(viewLifecycleOwner, sharedViewEventObserver)
        vaultSharedViewModel.liveSortBy.observe(viewLifecycleOwner, sortByObserver)
        vaultSharedViewModel.liveViewBy.observe(viewLifecycleOwner, viewByObserver)
        vaultSharedViewModel.liveFilter.observe(viewLifecycleOwner, filterObserver)
        vaultSharedViewModel.liveRecordTypeFilter.observe(viewLifecycleOwner, recordTypesFilterObserver)

        // snapshotFlow emits the current nav bar item first, then each later change. It runs in
        // the view's lifecycleScope, replacing any earlier one. Favorites and two-factor codes always
        // force name sorting before the view model hears of the change. Any open selection is
        // ended on every switch.
        navBarJob?.cancel()
        navBarJob = snapshotFlow { vaultSharedViewModel.selectedNavBarItem.value }
            .onEach { selectedNavBarItem ->
                if (selectedNavBarItem == FAVORITE || selectedNavBarItem == TWO_FACTOR_CODE) {
                    vaultSharedViewModel.sortBy = NAME
                }
                viewModel.navBarUpdated(selectedNavBarItem)
                clearSelection()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The fragment model's own events are observed last, after the shared streams have been
        // wired.
        viewModel.liveViewEvents.observe(viewLifecycleOwner, viewEventObserver)
    }

    /**
     * Runs from onResume. If the username stored when the model was created no longer matches the
     * current user, both models are discarded and rebuilt, the observers are attached again, and
     * the existing composition is disposed because it was built against the old models.
     */
    private fun reinitializeViewModelIfUserHasChanged() {
        // If no model exists yet, there is nothing to compare against.
        val viewModel = _viewModel ?: return
        if (!reinitializeViewModelHelper.isCurrentUser(viewModel.usernameAtInitialization)) {
            clearViewModelsAndStore()
            val activity = activity ?: return
            initViewModels()
            setupViewModels()
            (view as? ComposeView)?.disposeComposition()
        }
    }

    /**
     * viewModelStore.clear calls onCleared on the stored models. Each model's cleanup is also
     * called before its field is nulled, so the getters throw until initViewModels runs again.
     */
    private fun clearViewModelsAndStore() {
        viewModelStore.clear()
        viewModel.cleanup()
        _viewModel = null
        vaultSharedViewModel.cleanup()
        _vaultSharedViewModel = null
    }

    /**
     * Seeds the compose filter with an empty node list and the current ordering, view, filter and
     * open header sections. The first tree emission is then rendered with these settings. The
     * destructuring takes only the first element of the filter Pair.
     */
    private fun initAdapter() {
        val properties = vaultSharedViewModel.getVaultNodeRecyclerAdapterProperties()
        val (filter) = vaultSharedViewModel.filter
        val initialRecordTypesHeadersOpen = vaultSharedViewModel.initialRecordTypesHeadersOpen

        viewModel.composeFilter.apply {
            originalNodes = emptyList()
            orderBy = properties.orderBy
            // A null view option falls back to FOLDER. The same default is used wherever viewBy is
            // read in this class.
            viewBy = vaultSharedViewModel.viewBy.first ?: ViewOption.ViewBy.FOLDER
            filterBy = filter
            folderDisplay = properties.folderDisplay
            isIgnoreHierarchy = properties.ignoreHierarchy
            filterRecordTypeHeaderSections(initialRecordTypesHeadersOpen.orEmpty())
        }
    }

    /**
     * Observers and adapter properties are set up before the Compose content, so the first
     * composition reads an already configured filter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupViewModels()
        updateAdapterProperties()
        // Each observed TOTP from the shared model is passed to the fragment model. BUFFER keeps
        // every emission rather than dropping any under backpressure.
        compositeDisposable.add(
            vaultSharedViewModel.observeObservedTotp()
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(observedTotpConsumer, errorConsumer)
        )

        // The toolbar height observer is tied to the view lifecycle and passed into the screen
        // alongside the fragment.
        val toolbarView = toolbarHelper.requireToolbarHideOnScrollLayout()
        val toolbarViewHeightObserver = ViewHeightObserver(toolbarView)
        viewLifecycleOwner.lifecycle.addObserver(toolbarViewHeightObserver)

        val composeView = ComposeView(requireContext())
        composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, matching
            // the per-view observers above.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KeeperTheme(isTablet = baseFragmentActivity.isTablet()) {
                    VaultFragmentScreen(this@VaultFragment, toolbarViewHeightObserver)
                }
            }
        }
        return composeView
    }

    /**
     * Null or blank codes are ignored, so nothing reaches the clipboard for a record without a
     * code.
     */
    internal fun copyTotpCode(code: String?) {
        if (code.isNullOrBlank()) return
        ClipboardManager().copyToClipboard(requireActivity(), code, false, true)
    }

    /**
     * Of the shared view events, only CopyTotpToClipboard is handled here; any other shared event
     * is ignored by this fragment.
     */
    private val sharedViewEventObserver = ViewEventObserver { event: VaultSharedViewEvent ->
        if (event is CopyTotpToClipboard) {
            handleCopyTotpToClipboard(event)
        }
    }

    /**
     * Dispatches each event from the fragment model to a UI action. ReloadVault goes through
     * notifyDataSetChanged to the shared model's reload. UpdateDisplayedNode replaces the node
     * shown by the compose filter. Unlisted event types do nothing.
     */
    private val viewEventObserver = ViewEventObserver { event: VaultViewEvent ->
        when (event) {
            is ShowPreDeleteMessage -> handleShowPreDeleteMessageEvent(event)
            is ShowSnackBar -> showBasicSnackBar(event.message)
            is ShowToast -> showCenteredToast(event.message)
            is RunActivityInternetSyncTask -> baseFragmentActivity.startInternetSyncTask(event.syncType)
            is ClearSelection -> clearSelection()
            is ShowMessageDialog -> DialogUtils.displayMessageDialog(
                baseFragmentActivity,
                event.messageProperties
            )
            is ReloadVault -> notifyDataSetChanged()
            is ShowPayNowDialog -> PayNowDialog.show(baseFragmentActivity, event.preferUpsell, event.id.value)
            is ShowPlgDialog -> showPlgDialog(event.id, event.plgDialogType, event.paymentMode)
            is LaunchFolderSettings -> handleLaunchFolderSettingsEvent(event)
            is LaunchManageSharedFolder -> handleLaunchManageSharedFolderEvent(event)
            is ShowLeaveSharedFolderConfirmation -> handleShowLeaveSharedFolderEvent(event)
            is Exit -> baseFragmentActivity.onBackPressed()
            is UpdateTitle -> handleUpdateTitleEvent(event)
            is OpenVaultNode -> openNode(event.node)
            is UpdateDisplayedNode -> viewModel.composeFilter.setNode(event.node)
            else -> {}
        }
    }

    private fun showPlgDialog(
        id: AppInitiatedPurchase.Id,
        plgDialogType: PlgDialogType,
        paymentMode: Int
    ) {
        // Builds a payment helper on each call and launches its PLG dialog with the event's id,
        // type and payment mode.
        PaymentHelperProvider(requireActivity()).getPaymentHelper().launchPaymentWithPlgDialog(
            requireActivity(),
            paymentMode,
            id,
            plgDialogType
        )
    }

    /**
     * The delete runs only from the confirm callback. The message token and the deletion count are
     * passed back to the model unchanged.
     */
    private fun handleShowPreDeleteMessageEvent(event: ShowPreDeleteMessage) {
        VaultDialogs.showPreDeleteDialog(requireActivity(), event.message) {
            viewModel.processConfirmedDelete(event.message.token, event.deletionCount)
        }
    }

    /**
     * Opens folder settings for the folder named in the event, through the activity's fragment
     * navigation.
     */
    private fun handleLaunchFolderSettingsEvent(event: LaunchFolderSettings) {
        baseFragmentActivity.showFragment(
            FolderSettingsFragment.newInstance(event.folderUid, event.folderType),
            FolderSettingsFragment.TAG
        )
    }

    private fun handleLaunchManageSharedFolderEvent(event: LaunchManageSharedFolder) {
        val fragment = ManageSharedFolderFragment.newInstance(event.folderUid)
        baseFragmentActivity.showFragment(
            fragment,
            ManageSharedFolderFragment.TAG
        )
    }

    /**
     * After the user confirms leaving, a back press closes this folder's view.
     */
    private fun handleShowLeaveSharedFolderEvent(event: ShowLeaveSharedFolderConfirmation) {
        SharedFolderDialogs.showLeaveSharedFolderConfirmation(
            event.sharedFolder,
            baseFragmentActivity
        ) { baseFragmentActivity.onBackPressed() }
    }

    /**
     * A Spinner title shows a breadcrumb list. Picking an entry ends any selection and passes the
     * chosen index to popBackStackXTimes. A NavBarItem title is resolved from the shared model's
     * current nav bar item, and an unlisted item leaves the title unchanged.
     */
    private fun handleUpdateTitleEvent(event: UpdateTitle) {
        when (val title = event.title) {
            is Title.Spinner -> setTitleSpinner(
                title.titleList,
                object : NavigationSpinnerManager.Listener {
                    override fun onNavigateUp(index: Int) {
                        clearSelection()
                        requireActivity().popBackStackXTimes(index)
                    }
                }
            )
            is Title.Default -> setTitle(title.title)
            is Title.NavBarItem -> when (vaultSharedViewModel.selectedNavBarItem.value) {
                MY_VAULT -> setTitle(getString(R.string.my_vault))
                FAVORITE -> setTitle(getString(R.string.sidebar_shortcut_favorites))
                TWO_FACTOR_CODE -> setTitle(getString(R.string.two_factor_codes))
                else -> {}
            }
            else -> {}
        }
    }

    /**
     * Copies the event's TOTP text to the clipboard with the same ClipboardManager flags as
     * copyTotpCode.
     */
    private fun handleCopyTotpToClipboard(copyTotpViewEffect: CopyTotpToClipboard) {
        copyToClipboard(copyTotpViewEffect.totp)
    }

    private fun copyToClipboard(content: String) {
        ClipboardManager().copyToClipboard(activity, content, false, true)
    }

    /**
     * Reads the nullable field, so the call does nothing while the shared model is being rebuilt.
     */
    override fun notifyDataSetChanged() {
        _vaultSharedViewModel?.reloadVault()
    }

    val folderParams: FolderParams
        get() = viewModel.getFolderParams()

    fun inFolder(): Boolean = viewModel.inFolder()

    fun inSubfolder(): Boolean = viewModel.inSubfolder()

    /**
     * True only when the displayed list has loaded and has no entries. A null list, not yet
     * loaded, counts as not empty.
     */
    val isEmpty: Boolean
        get() {
            val nodes = viewModel.composeFilter.displayedNodes.value
            return nodes != null && nodes.isEmpty()
        }

    /**
     * Returns true inside a folder. At the top level it returns false only when the activity is
     * dual-pane and not in single-pane mode. For example, dual-pane with isSinglePane false at the
     * root gives false, and any folder gives true.
     */
    internal fun shouldShowEmptyListView(): Boolean {
        val singlePaneView = baseFragmentActivity.isDualPane() && !baseFragmentActivity.getDualPane().isSinglePane

        return inFolder() || !singlePaneView
    }

    /**
     * Null emissions are skipped.
     */
    private val observedTotpConsumer = Consumer<ObservedTotp?> { observedTotp ->
        observedTotp?.let {
            viewModel.addObservedTotp(observedTotp)
        }
    }

    private val errorConsumer = Consumer<Throwable?> { }

    /**
     * The user check runs first, so the vault reload and later reads use the current user's
     * models. The vault reloads on every resume, and the encryption indicator follows the
     * action-mode state.
     */
    override fun onResume() {
        super.onResume()
        reinitializeViewModelIfUserHasChanged()
        vaultSharedViewModel.reloadVault()
        refreshEncryptionOn(actionModeManager.inActionMode())
    }

    /**
     * The folder settings item is kept so that vaultTreeObserver can update its visibility when a
     * new tree arrives. Each lookup is null-safe, so a menu without one of these items is skipped.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        folderSettingsMenuItem = menu.findItem(R.id.folder_settings)
        updateFolderSettingsMenuItemVisibility()

        // Visibility of the manage, delete and leave items is decided by the fragment model. The
        // delete item also takes its title from the model.
        menu.findItem(R.id.manage_shared_folder)?.run {
            isVisible = viewModel.showManageSharedFolderMenuItem()
        }

        menu.findItem(R.id.delete_folder)?.run {
            isVisible = viewModel.inFolder()
            setTitle(viewModel.getDeleteFolderMenuItemTitle())
        }

        menu.findItem(R.id.leave_shared_folder)?.run {
            isVisible = viewModel.showLeaveSharedFolderMenuItem()
        }

        menu.findItem(R.id.filter)?.let { setupFilterMenuItem(it) }
    }

    /**
     * The four folder actions only notify the model, which answers with view events. While action
     * mode is on, the filter item ends the selection instead of opening view options. Handled
     * items return true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.folder_settings -> viewModel.folderSettingsClicked()
            R.id.manage_shared_folder -> viewModel.manageSharedFolderClicked()
            R.id.delete_folder -> viewModel.deleteFolderClicked()
            R.id.leave_shared_folder -> viewModel.leaveSharedFolderClicked()
            R.id.filter -> {
                if (actionModeManager.inActionMode()) {
                    clearSelection()
                } else {
                    showViewOptions()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Hidden when this fragment is the detail pane and the dual pane is visible.
     */
    private fun setupFilterMenuItem(filter: MenuItem) {
        filter.isVisible = !(isDetailPaneView && isDualPaneVisible)
    }

    private fun updateFolderSettingsMenuItemVisibility() {
        folderSettingsMenuItem?.isVisible = viewModel.showFolderSettingsMenuItem()
    }

    /**
     * TOTP emissions stop while the fragment is not visible. The encryption indicator is hidden
     * here and restored by onResume.
     */
    override fun onStop() {
        super.onStop()
        vaultSharedViewModel.stopTotpEmissions()
        toolbarHelper.getEncryptionOn().visibility = GONE
    }

    /**
     * Clears the TOTP subscription with the view; the next onCreateView adds a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    /**
     * Both request codes come from FolderSelectorActivity. Only RESULT_OK with a non-null intent
     * is acted on. Link creates links for the selected uids in the chosen folder, and move passes
     * the result to the model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_LINK_TO ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    linkTo(FolderSelectorActivity.getSelectedFolderResult(data))
                }
            REQUEST_CODE_MOVE_TO ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    viewModel.handleFolderSelectorActivityResult(
                        FolderSelectorActivity.getSelectedFolderResult(data)
                    )
                }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * While items are selected, the first back press only ends the selection and is consumed.
     */
    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        if (actionModeManager.inActionMode()) {
            clearSelection()
            return true
        }
        return super.onBackPressed(clearingBackStack)
    }

    /**
     * The dialog variant follows the active filter: the favorites and two-factor filters get their
     * own variant, and anything else, including no filter, gets VAULT. The current selections are
     * read from the shared model so the dialog opens showing them.
     */
    private fun showViewOptions() {
        val optionType: ViewOptionType = when (vaultSharedViewModel.filter.first) {
            ViewOption.Filter.FAVORITE -> ViewOptionType.FAVORITES
            ViewOption.Filter.TWO_FACTOR_CODE -> ViewOptionType.TWO_FACTOR_CODES
            else -> ViewOptionType.VAULT
        }
        val sortBy = vaultSharedViewModel.sortBy
        val viewBy = vaultSharedViewModel.viewBy.first
        val filter = vaultSharedViewModel.filter.first
        val recordTypeFilter = vaultSharedViewModel.recordTypeFilter.first
        val availableRecordTypes = vaultSharedViewModel.recordTemplates

        val recordTypeEnforcementHelper =
            RecordTypeEnforcementHelper(
                RecordTemplateProcessor(),
                EnforcementHelper.newInstance(requireContext())
            )

        val dialog = ViewOptionsDialog(
            type = optionType,
            sortBySelected = sortBy,
            viewBySelected = viewBy ?: ViewOption.ViewBy.FOLDER,
            filterSelected = filter,
            recordTypeFilterSelected = recordTypeFilter,
            recordTemplates = availableRecordTypes,
            recordTypeEnforcementHelper = recordTypeEnforcementHelper,
            optionClickListener = object : ViewOptionsDialog.OptionClickListener {
                override fun onOptionClicked(option: ViewOption, dialogFragment: SelectionBottomSheetDialogFragment) {
                    handleOptionClick(option, dialogFragment)
                }
            }
        )
        dialog.show(parentFragmentManager)
    }

    /**
     * The dialog closes only when the shared model reports that it handled the option; otherwise
     * it stays open.
     */
    private fun handleOptionClick(option: ViewOption, dialog: SelectionBottomSheetDialogFragment) {
        if (vaultSharedViewModel.handleViewOptionSelected(option)) {
            dialog.dismiss()
        }
    }

    fun setOpeningNodeUid(openingNodeUid: String?) {
        viewModel.openingNodeUid = openingNodeUid
    }

    /**
     * A null or empty list leaves the open header sections unchanged.
     */
    fun setOpeningRecordTypeHeaderNodesUid(openHeaderNodes: List<String>?) {
        if (openHeaderNodes.isNullOrEmpty()) return
        viewModel.openRecordTypeNodes(openHeaderNodes)
    }

    fun filter(filterText: String) {
        viewModel.filter(filterText)
    }

    /**
     * A null search text is skipped; any other value, including an empty string, is passed to
     * filter.
     */
    private val searchObserver = Observer { filterText: String? ->
        if (filterText == null) return@Observer
        filter(filterText)
    }

    /**
     * Handles each new vault tree in priority order. An active filter rebuilds the current node
     * with its filter tree. Otherwise an active record-type filter is reapplied and any open
     * header section is restored. With neither, the model is updated from the vault and
     * record-types trees. Folder settings visibility is then rechecked for the new tree.
     */
    private val vaultTreeObserver = Observer { vaultTree: RootNode? ->
        if (vaultTree == null) return@Observer
        val (filter) = vaultSharedViewModel.filter
        val recordTypeFilter = vaultSharedViewModel.recordTypeFilter
        if (filter != null) {
            updateTree(vaultTree, getFilterTree(filter))
        } else if (recordTypeFilter.first != null) {
            applyRecordTypesFilter(recordTypeFilter)
            // The open section name is stored back in the shared model and applied to the filter
            // before the refresh, so the list redraws with that section open.
            viewModel.getRecordTypeHeaderOpen()?.let { sectionName ->
                vaultSharedViewModel.initialRecordTypesHeadersOpen = sectionName
                viewModel.composeFilter.filterRecordTypeHeaderSections(sectionName)
                viewModel.composeFilter.refresh()
            }
        } else {
            viewModel.updateFromTrees(vaultTree, vaultSharedViewModel.getRecordTypesTree())
            updateAdapterProperties()
        }
        updateFolderSettingsMenuItemVisibility()
    }

    /**
     * Replaces the displayed node from both trees, then reloads adapter properties with a list
     * refresh allowed.
     */
    private fun updateTree(vaultTree: RootNode, secondaryTree: RootNode?) {
        viewModel.updateCurrentNode(
            vaultTree = vaultTree,
            filterTree = secondaryTree
        )
        updateAdapterProperties()
    }

    fun clearRecords() {
        viewModel.clearRecords()
    }

    /**
     * True when the filter ignores folder hierarchy. In that case move and new folder are hidden,
     * delete removes every reference, and opened nodes are not treated as valid parents.
     */
    fun isGlobalRecordView(): Boolean {
        return viewModel.composeFilter.isIgnoreHierarchy
    }

    /**
     * A sort change reruns applyViewBy so the matching tree and filters are reapplied, then
     * reloads the adapter properties.
     */
    private val sortByObserver = Observer { sortBy: ViewOption.SortBy? ->
        if (sortBy == null) return@Observer
        applyViewBy()
        updateAdapterProperties()
    }

    /**
     * The Boolean in each option Pair works as a trigger: this observer and the filter observers
     * return early when it is false.
     */
    private val viewByObserver = Observer { viewBy: Pair<ViewOption.ViewBy?, Boolean> ->
        if (!viewBy.second) return@Observer

        viewModel.composeFilter.viewBy = viewBy.first ?: ViewOption.ViewBy.FOLDER
        applyViewBy()
    }

    /**
     * Picking the favorites or two-factor filter also moves the nav bar selection. That change
     * reaches the snapshotFlow collector in setupViewModels, which forces name sorting and ends
     * the selection.
     */
    private val filterObserver = Observer { filter: Pair<ViewOption.Filter?, Boolean> ->
        if (!filter.second) return@Observer

        applyFilter(filter)
        when (filter.first) {
            ViewOption.Filter.FAVORITE -> vaultSharedViewModel.selectedNavBarItem.value = FAVORITE
            ViewOption.Filter.TWO_FACTOR_CODE -> vaultSharedViewModel.selectedNavBarItem.value = TWO_FACTOR_CODE
            else -> {}
        }
    }

    /**
     * Runs only for flagged record-type filter values, and the change is handled by
     * applyRecordTypesFilter.
     */
    private val recordTypesFilterObserver =
        Observer { recordTypeFilter: Pair<ViewOption.RecordTypeFilter?, Boolean> ->
            if (!recordTypeFilter.second) return@Observer

            applyRecordTypesFilter(recordTypeFilter)
        }

    /**
     * Resets the displayed root to the tree that matches the sort, then reapplies whichever filter
     * is active. fromObserver is false there, so the other filter kind is not cleared. With a
     * record-type filter under a different sort, the vault tree is shown and a null filter with a
     * true flag is written. With no filter at all, the record-type filter is cleared with a false
     * flag and an empty filter is applied.
     */
    fun applyViewBy() {
        val sortBy = vaultSharedViewModel.sortBy
        val (filter) = vaultSharedViewModel.filter

        if (filter != null) {
            if (sortBy == ViewOption.SortBy.RECORD_TYPES) {
                vaultSharedViewModel.getRecordTypesTree()?.let {
                    viewModel.composeFilter.setNode(it as VaultNode, false)
                }
            } else {
                vaultSharedViewModel.getVaultTree()?.let {
                    viewModel.composeFilter.setNode(it as VaultNode, false)
                }
            }

            applyFilter(vaultSharedViewModel.filter, false)
        } else if (vaultSharedViewModel.recordTypeFilter.first != null) {
            if (sortBy == ViewOption.SortBy.RECORD_TYPES) {
                vaultSharedViewModel.getRecordTypesTree()?.let {
                    viewModel.composeFilter.setNode(it as VaultNode, false)
                }

                applyRecordTypesFilter(vaultSharedViewModel.recordTypeFilter, false)
            } else {
                vaultSharedViewModel.getVaultTree()?.let {
                    viewModel.composeFilter.setNode(it as VaultNode, false)
                }

                vaultSharedViewModel.filter = Pair(null, true)
            }
        } else if (vaultSharedViewModel.filter.first == null) {
            vaultSharedViewModel.recordTypeFilter = Pair(null, false)
            applyFilter(Pair(null, false), false)
        } else {
            updateAdapterProperties()
        }
    }

    /**
     * fromObserver true means the user picked this filter. The record-type filter is then cleared
     * silently, because the two kinds are not combined. Adapter properties are reloaded without a
     * list refresh, because the displayed node is replaced right after.
     */
    private fun applyFilter(filter: Pair<ViewOption.Filter?, Boolean>, fromObserver: Boolean = true) {
        val hasRecordTypeFilter = vaultSharedViewModel.recordTypeFilter.first != null

        if (fromObserver && hasRecordTypeFilter) {
            vaultSharedViewModel.recordTypeFilter = Pair(null, false)
        }

        viewModel.composeFilter.filterBy = filter.first

        updateAdapterProperties(false)

        val filterTree = getFilterTree(filter.first)

        viewModel.updateDisplayedNode(filterTree)
    }

    /**
     * Mirrors applyFilter: a user choice clears the regular filter both in the shared model and in
     * the compose filter. Properties are reloaded first, so orderBy reflects the current sort
     * before it is checked below.
     */
    private fun applyRecordTypesFilter(
        recordTypeFilter: Pair<ViewOption.RecordTypeFilter?, Boolean>,
        fromObserver: Boolean = true
    ) {
        val (filter) = vaultSharedViewModel.filter

        if (fromObserver && filter != null) {
            vaultSharedViewModel.filter = Pair(null, false)
            viewModel.composeFilter.filterBy = null
        }

        updateAdapterProperties(false)

        // The record-type filter needs record-type ordering. When a user choice arrives under
        // another ordering, only the sort is switched and the method returns. If liveSortBy
        // reports that change, sortByObserver runs applyViewBy, and with sort set to record types
        // it calls this method again with fromObserver false.
        val ignoreRecordTypeFilter = viewModel.composeFilter.orderBy != OrderBy.RECORD_TYPES
        if (fromObserver && ignoreRecordTypeFilter) {
            vaultSharedViewModel.sortBy = ViewOption.SortBy.RECORD_TYPES
            return
        }

        val recordTypeFilterTreeFor = vaultSharedViewModel.getRecordTypeFilterTreeForFilter(
            requireContext(),
            recordTypeFilter.first
        )

        viewModel.updateDisplayedNode(recordTypeFilterTreeFor, true)
    }

    /**
     * Under record-type ordering the filter is applied to the record-types tree, and under any
     * other ordering to the vault tree. A null filter is passed on as is.
     */
    private fun getFilterTree(filter: ViewOption.Filter?): RootNode? {
        return if (viewModel.composeFilter.orderBy == OrderBy.RECORD_TYPES) {
            vaultSharedViewModel.getRecordTypeFilterTreeForNonRecordTypesFilter(filter)
        } else {
            vaultSharedViewModel.getVaultFilterTreeForFilter(filter)
        }
    }

    /**
     * allowListRefresh is passed to the model. If the model returns true while a folder uid is
     * set, the fragment leaves the folder view.
     */
    private fun updateAdapterProperties(allowListRefresh: Boolean = true) {
        val properties = vaultSharedViewModel.getVaultNodeRecyclerAdapterProperties()
        val initialRecordTypesHeadersOpen = vaultSharedViewModel.initialRecordTypesHeadersOpen
        val viewBy = vaultSharedViewModel.viewBy.first

        if (viewModel.updateAdapterProperties(properties, initialRecordTypesHeadersOpen.orEmpty(), viewBy ?: ViewOption.ViewBy.FOLDER, allowListRefresh) &&
            StringUtil.notBlank(folderParams.uid)
        ) {
            // bail out of folder views
            baseFragmentActivity.onBackPressed()
        }
    }

    /**
     * Outside action mode, a tap opens the node and a long press starts action mode with that node
     * selected. During action mode, every tap or long press toggles selection. Header rows only
     * open or close their record-type section.
     */
    override fun onNodeClick(node: VaultRow, position: Int, isLongClick: Boolean) {
        if (node is VaultRow.NodeRow) {
            if (!isLongClick && !actionModeManager.inActionMode()) {
                openNode(node.vaultNode)
            } else if (isLongClick && !actionModeManager.inActionMode()) {
                createActionMode(node.vaultNode, position)
            } else {
                toggleNodeSelection(node.vaultNode, position)
            }
        } else if (node is VaultRow.HeaderRow) {
            openRecordTypeNode(node.headerNode)
        }
    }

    override fun copyTotpForRecord(recordUid: String) {
        vaultSharedViewModel.copyRecordTotp(recordUid)
    }

    /**
     * Opening is delegated to the shared model with this view's context. In global record view the
     * node is not a valid parent.
     */
    private fun openNode(node: VaultNode) {
        vaultSharedViewModel.notifyActivityOpenVaultNode(
            node = node,
            inFolder = inFolder(),
            isNodeValidParent = !isGlobalRecordView()
        )
    }

    /**
     * The open state is also saved in the shared model; that call is skipped while the model is
     * being rebuilt.
     */
    private fun openRecordTypeNode(node: RecordTypesHeaderNode) {
        viewModel.openRecordTypeNode(node)
        _vaultSharedViewModel?.saveRecordTypesHeaderOpenState(node)
    }

    private fun clearSelection() {
        actionModeManager.finishActionMode()
    }

    /**
     * The encryption indicator is shown only at the vault root while no items are selected.
     */
    private fun refreshEncryptionOn(inActionMode: Boolean) {
        toolbarHelper.getEncryptionOn().setVisibility(if (inFolder() || inActionMode) GONE else VISIBLE)
    }

    private val actionModeManager = ActionModeManager()
    /**
     * On create, move and new folder are hidden in global record view, and change type is hidden
     * while record types are disabled. Selection mode is switched on in the compose filter.
     */
    private val actionCallback: ActionModeManager.Callback = object : ActionModeManager.Callback {
        override fun onCreateActionMode(menu: Menu): Boolean {
            if (isGlobalRecordView()) {
                menu.findItem(R.id.move_to).isVisible = false
                menu.findItem(R.id.new_folder).isVisible = false
            }
            if (!RecordTypeStatus.instance.isRecordTypesEnabled) {
                menu.findItem(R.id.change_type).isVisible = false
            }
            viewModel.composeFilter.inSelectionMode = true
            refreshEncryptionOn(true)
            return true
        }

        override fun onActionItemClicked(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.change_type -> changeRecordType(viewModel.composeFilter.getSelectedVaultNodes())
                R.id.delete -> handleDeleteSelectionClick()
                R.id.link_to -> launchLinkTo()
                R.id.move_to -> launchMoveTo()
                R.id.new_folder -> moveNodesToNewFolder(viewModel.composeFilter.getSelectedVaultNodes())
            }
            return true
        }

        // Both counters are reset to zero, so the next action mode starts with no folders or
        // untyped records counted.
        override fun onDestroyActionMode() {
            viewModel.selectedFoldersCount = 0
            viewModel.selectedNonRecordTypes = 0
            viewModel.composeFilter.inSelectionMode = false
            vaultSharedViewModel.notifyActivityActionModeChanged(false)
            refreshEncryptionOn(false)
        }
    }

    /**
     * Action mode is started before the first toggle, so the title and menu updates in
     * toggleNodeSelection find an existing menu.
     */
    private fun createActionMode(selectingNode: VaultNode, position: Int) {
        toolbarHelper.startActionMode(actionModeManager, R.menu.activity_record_select, actionCallback)
        toggleNodeSelection(selectingNode, position)
        vaultSharedViewModel.notifyActivityActionModeChanged(true)
    }

    /**
     * Toggles by position, then reads the result back by uid. If nothing is left selected, action
     * mode ends and the counters are not adjusted, since onDestroyActionMode resets them. Example:
     * selecting two folders gives selectedFoldersCount 2 and hides link to; deselecting one leaves
     * 1, still hidden; at 0 it shows again.
     */
    private fun toggleNodeSelection(node: VaultNode, position: Int) {
        viewModel.composeFilter.toggleNodeSelection(position)
        val isSelected = viewModel.composeFilter.isNodeSelected(node.uid)

        if (viewModel.composeFilter.hasNoSelections()) {
            clearSelection()
        } else {
            updateActionModeTitle()

            if (node.isFolderNode) {
                viewModel.selectedFoldersCount = viewModel.selectedFoldersCount + (if (isSelected) 1 else -1)
                updateLinkToMenuItem()
            }

            // Any node that is not a typed record counts as untyped, including folders. Change
            // type stays hidden while this count is above zero.
            if (!node.isTypedRecordNode) {
                viewModel.selectedNonRecordTypes = viewModel.selectedNonRecordTypes + (if (!isSelected) -1 else 1)
                updateChangeRecordTypeMenuItem()
            }
        }
    }

    /**
     * The menu is null when no action mode is active; the item is then left alone.
     */
    private fun updateChangeRecordTypeMenuItem() {
        val menu = actionModeManager.menu
        val changeType = menu?.findItem(R.id.change_type)
        if (changeType != null) {
            changeType.isVisible = viewModel.selectedNonRecordTypes <= 0
            actionModeManager.invalidate()
        }
    }

    /**
     * Link to is visible only while no folder is selected; invalidate redraws the action mode
     * menu.
     */
    private fun updateLinkToMenuItem() {
        val menu = actionModeManager.menu
        val linkTo = menu?.findItem(R.id.link_to)
        if (linkTo != null) {
            linkTo.isVisible = viewModel.selectedFoldersCount <= 0
            actionModeManager.invalidate()
        }
    }

    private fun updateActionModeTitle() {
        actionModeManager.setTitle(viewModel.getSelectedNodesCount())
    }

    /**
     * In global record view every reference of the selected uids is deleted. Otherwise the
     * selected nodes are deleted as a set, so duplicate entries collapse.
     */
    private fun handleDeleteSelectionClick() {
        if (isGlobalRecordView()) {
            viewModel.deleteAllReferencesWithinNode(
                viewModel.composeFilter.selectedNodes
            )
        } else {
            viewModel.delete(viewModel.composeFilter.getSelectedVaultNodes().toHashSet())
        }
    }

    /**
     * Move and link open the same selector with the current node and the selected uids; only the
     * request code tells them apart in onActivityResult.
     */
    private fun launchMoveTo() {
        val title = getString(R.string.move)
        startActivityForResult(
            FolderSelectorActivity.getIntent(requireActivity(), title, viewModel.getCurrentNodeUid(), selectedUids),
            REQUEST_CODE_MOVE_TO
        )
    }

    private fun launchLinkTo() {
        val title = getString(R.string.create_shortcut_title)
        startActivityForResult(
            FolderSelectorActivity.getIntent(requireActivity(), title, viewModel.getCurrentNodeUid(), selectedUids),
            REQUEST_CODE_LINK_TO
        )
    }

    private fun linkTo(selectedFolderResult: FolderSelectorActivity.SelectedFolderResult) {
        viewModel.linkRecords(selectedUids, selectedFolderResult.uid, selectedFolderResult.type)
    }

    /**
     * Each read builds a new list from the current selection, so later selection changes do not
     * alter a list already passed on.
     */
    private val selectedUids: ArrayList<String>
        get() = ArrayList(viewModel.composeFilter.selectedNodes)

    /**
     * The listener keeps the node list captured when the menu item was tapped, and the typed
     * folder name goes to the model with it.
     */
    private fun moveNodesToNewFolder(nodes: List<VaultNode>) {
        val title = getString(R.string.move_items_to_new_folder)
        val hint = getString(R.string.folder_field)
        val buttonPositive = getString(R.string.Save)
        val buttonNegative = getString(R.string.Cancel)
        val inputDialogFragment = InputDialogFragment.newInstance(title, hint, buttonPositive, buttonNegative).apply {
            listener = object : InputDialogFragment.Listener {
                override fun onInputCompleted(input: String) {
                    this@VaultFragment.viewModel.moveToNewFolder(nodes, input)
                }
            }
        }
        inputDialogFragment.show(parentFragmentManager, InputDialogFragment.Companion.TAG)
    }

    /**
     * When the free record limit is reached, the upsell is shown instead of the type picker.
     */
    private fun changeRecordType(vaultNodes: List<VaultNode>) {
        val recordEditNotAllowed = viewModel.isFreeRecordLimitReached()
        if (recordEditNotAllowed) {
            showRecordEditUpsell()
        } else {
            showChangeRecordTypeFragment(vaultNodes)
        }
    }

    /**
     * Queued PLG popups are cleared before launching. The dialog type depends on the family flag
     * in Global.emergencyCheck.
     */
    private fun showRecordEditUpsell() {
        PopupProcessor.instance.clearPopupByType(PopupType.PLG)
        PaymentHelperProvider(requireActivity()).getPaymentHelper().launchPaymentWithPlgDialog(
            requireActivity(),
            1,
            AppInitiatedPurchase.Id.edit,
            if (Global.emergencyCheck.isKeeperFamily) PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_RECORDS else PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_RECORDS
        )
    }

    /**
     * The selection ends first. When a new type is chosen, the options menu is set up again and
     * the captured nodes are passed to the model with the new template.
     */
    private fun showChangeRecordTypeFragment(nodes: List<VaultNode>) {
        clearSelection()

        val commonRecordTypeTemplate = getCommonRecordTypeTemplate(nodes)
        baseFragmentActivity.showFragment(
            RecordTypeChangeFragment.newInstance(
                commonRecordTypeTemplate,
                RecordTypeEnforcementHelper(
                    RecordTemplateProcessor(),
                    EnforcementHelper.newInstance(requireContext())
                ),
                recordTypeBuilder
            ).apply {
                setChangeListener(object : RecordTypeChangeFragment.Listener {
                    override fun onChangeRecordType(newTemplate: StandardTemplates, newCustomTemplate: RecordTemplate?) {
                        this@VaultFragment.setupOptionsMenu(R.menu.vault_fragment_menu)
                        this@VaultFragment.viewModel.changeRecordType(nodes, newTemplate, newCustomTemplate)
                    }
                })
            },
            RecordTypeChangeFragment.TAG
        )
    }

    /**
     * Groups the nodes by record type and returns the key only if there is exactly one group.
     * Three nodes all of type A give A; mixed types give null, and so does an empty list, which
     * has no groups.
     */
    private fun getCommonRecordTypeTemplate(nodes: List<VaultNode>): String? {
        val recordsByType = nodes.groupBy { it.getRecordType }
        val currentRecordTypeTemplateForAll = if (recordsByType.size == 1) recordsByType.keys.first() else null
        return currentRecordTypeTemplateForAll
    }

    /**
     * Builds a new builder on each read, so each change-type fragment gets its own.
     */
    private val recordTypeBuilder: RecordTypeBuilder
        get() {
            return RecordTypeBuilder.newInstance(requireContext())
        }

    /**
     * Shown on the activity's snackbar layout for the long duration.
     */
    private fun showBasicSnackBar(message: String) {
        Snackbar.make(baseFragmentActivity.snackBarLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Uses the application context, so the toast does not hold on to the fragment's activity.
     */
    private fun showCenteredToast(message: String) {
        DisplayUtils.makeSecureCenteredToast(
            baseFragmentActivity.applicationContext,
            message,
            Toast.LENGTH_LONG
        ).show()
    }

    companion object {
        const val TAG = "VaultFragment"
        /**
         * The two request codes tell the results of the link and move selectors apart in
         * onActivityResult.
         */
        private const val REQUEST_CODE_LINK_TO = 1111
        private const val REQUEST_CODE_MOVE_TO = 1112

        /**
         * Writes the params into the argument bundle, which initViewModels reads back with
         * requireFromBundle during onCreate.
         */
        @JvmStatic
        fun newInstance(params: VaultFragmentParams): VaultFragment {
            return VaultFragment().apply {
                arguments = Bundle().apply {
                    params.putInBundle(this)
                }
            }
        }
    }
}

/*
 * Loads the vault off the main thread when the view model is created, builds a RootNode tree and
 * its alternate trees, and publishes the tree through LiveData. Filter, record type filter, sort,
 * view-by and search choices are held in LiveData for observers; filter-like values are pairs
 * whose Boolean is false for the constructor value and true once handleViewOptionSelected or a
 * clear method sets them. The tree getters combine the stored alternate trees with
 * ViewOptionMapper, so they give an empty or null root until the first load has emitted. One-shot
 * events go to fragments and the activity wrapped in ViewEvent, and TOTP work is delegated to
 * VaultTwoFactorCodesHelper.
 */
package com.peldenia.android_apps.keeper.vault

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vault.VaultTree
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.view.toolbar.FilterChipHelper
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.vault.data.VaultAlternateTrees
import com.peldenia.android_apps.keeper.vault.data.VaultData
import com.peldenia.android_apps.keeper.vault.domain.VaultAlternateTreesCreator
import com.peldenia.android_apps.keeper.vault.domain.VaultLoader
import com.peldenia.android_apps.keeper.vault.domain.VaultTwoFactorCodesHelper
import com.peldenia.android_apps.keeper.vault.domain.ViewOptionMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor localUser is used only to load record templates; file records read
 * loginStatus.localUser, and the saving methods read LoginStatus.INSTANCE.localUser.
 */
class VaultSharedViewModel(
    val settings: Settings,
    private val localUser: LocalUser?,
    private val localUserProcessor: LocalUserProcessor,
    val vaultLoader: VaultLoader,
    private val vaultAlternateTreesCreator: VaultAlternateTreesCreator,
    private val breachWatchRiskHelper: BreachWatch.RiskHelper,
    private val vaultTwoFactorCodesHelper: VaultTwoFactorCodesHelper,
    private val loginStatus: LoginStatus,
    private val viewOptionMapper: ViewOptionMapper,
    private val initialSortBy: ViewOption.SortBy,
    private val initialViewBy: ViewOption.ViewBy,
    initialRecordTypesHeadersOpen: List<String>?,
    private val recordTemplateProcessor: RecordTemplateProcessor,
    initialFilter: ViewOption.Filter?,
    initialRecordTypeFilter: ViewOption.RecordTypeFilter?,
    private val recordSearchDelegate: RecordSearchDelegate,
    private val fileRecordRepository: FileRecordRepository,
) : ViewModel() {

    /**
     * Starts at MY_VAULT; isMyVaultSelected compares against this value.
     */
    val selectedNavBarItem: MutableState<NavigationBarOptions> = mutableStateOf(NavigationBarOptions.MY_VAULT)

    /**
     * Written with postValue from the background load, so getVaultTree can still return the
     * previous tree until the main thread handles the post.
     */
    private val _vaultTree = MutableLiveData<RootNode>()
    val liveVaultTree: LiveData<RootNode> get() = _vaultTree

    /**
     * Changed only by showProgressIndicator, which delays showing and hides immediately.
     */
    var showProgress = mutableStateOf(false)
        private set

    private var loadVaultDisposable: Disposable? = null

    /**
     * Pending delayed show; kept so a later hide can cancel it before it fires.
     */
    private var showProgressJob: Job? = null

    /**
     * Assigned on the io thread inside loadVault, before the matching tree is posted; null until
     * the first emission, and every tree getter checks for that.
     */
    private var vaultAlternateTrees: VaultAlternateTrees? = null

    private val _viewEvents = MutableLiveData<ViewEvent<VaultSharedViewEvent>>()
    val liveViewEvents: LiveData<ViewEvent<VaultSharedViewEvent>> get() = _viewEvents

    private val _activityViewEvents = MutableLiveData<ViewEvent<VaultSharedActivityViewEvent>>()
    val liveActivityViewEvents: LiveData<ViewEvent<VaultSharedActivityViewEvent>> get() = _activityViewEvents

    private val _filter = MutableLiveData(Pair(initialFilter, false))
    val liveFilter: LiveData<Pair<ViewOption.Filter?, Boolean>> = _filter
    var filter: Pair<ViewOption.Filter?, Boolean>
        get() {
            // The LiveData starts with a Pair, and every writer assigns a non-null Pair, so this
            // read does not hit null.
            return _filter.value!!
        }
        set(value: Pair<ViewOption.Filter?, Boolean>) {
            _filter.value = value
        }
    fun clearFilter() {
        _filter.value = Pair(null, true)
    }

    private val _recordTypeFilter = MutableLiveData(Pair(initialRecordTypeFilter, false))
    val liveRecordTypeFilter: LiveData<Pair<ViewOption.RecordTypeFilter?, Boolean>> = _recordTypeFilter
    var recordTypeFilter: Pair<ViewOption.RecordTypeFilter?, Boolean>
        get() {
            return _recordTypeFilter.value!!
        }
        set(value: Pair<ViewOption.RecordTypeFilter?, Boolean>) {
            _recordTypeFilter.value = value
        }

    fun clearRecordTypeFilter() {
        _recordTypeFilter.value = Pair(null, true)
    }

    private val _initialRecordTypesHeadersOpen = MutableLiveData<List<String>?>(initialRecordTypesHeadersOpen)
    var initialRecordTypesHeadersOpen: List<String>?
        get() {
            // Null is turned into an empty list, so callers never get null despite the nullable
            // type.
            return _initialRecordTypesHeadersOpen.value ?: ArrayList()
        }
        set(value: List<String>?) {
            _initialRecordTypesHeadersOpen.value = value
        }

    private val _recordTemplates = MutableLiveData<List<RecordTemplate>>(emptyList())

    val recordTemplates: List<RecordTemplate>?
        get() {
            // Loads templates on first read, and again on any read while the list is still empty,
            // so an empty database result is queried each time. Assigning value means this getter
            // must be read on the main thread.
            if ((_recordTemplates.value == null || _recordTemplates.value?.isEmpty() == true) && localUser != null) {
                _recordTemplates.value = recordTemplateProcessor.getAllRecordTemplates(localUser.id)
                return _recordTemplates.value
            }
            return _recordTemplates.value
        }

    private val _sortBy = MutableLiveData(initialSortBy)
    val liveSortBy: LiveData<ViewOption.SortBy> = _sortBy
    var sortBy: ViewOption.SortBy
        get() {
            return _sortBy.value ?: initialSortBy
        }
        set(value) {
            // Skips equal values so liveSortBy observers are not notified for a no-op change.
            if (_sortBy.value != value) {
                _sortBy.value = value
            }
        }

    private val _viewBy = MutableLiveData<Pair<ViewOption.ViewBy?, Boolean>>(Pair(initialViewBy, false))

    val liveViewBy: LiveData<Pair<ViewOption.ViewBy?, Boolean>> = _viewBy
    var viewBy: Pair<ViewOption.ViewBy?, Boolean>
        get() {
            // Falls back to the constructor view-by, marked as not user-changed.
            return _viewBy.value ?: Pair(initialViewBy, false)
        }
        set(value) {
            if (_viewBy.value != value) {
                _viewBy.value = value
            }
        }

    /**
     * Has no initial value, so liveSearch holds null until setSearch is first called.
     */
    private val _search = MutableLiveData<String>()
    val liveSearch: LiveData<String> get() = _search
    fun setSearch(search: String?) {
        if (_search.value != search) {
            // A null search is stored as an empty string.
            _search.value = search ?: ""
        }
    }

    /**
     * Declared above init because init runs loadVault, which can reach checkForBadPasskeyField;
     * Kotlin initializes properties and init blocks in declaration order.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, defaultCoroutineContextProvider)

    init {
        // Starts loading at construction; when no user is logged in loadVault returns without
        // doing anything.
        loadVault()
    }

    fun reloadVault() {
        loadVault()
    }

    /**
     * Returns null before the first tree is posted or when no node has this uid.
     */
    fun getNode(uid: String): VaultNode? {
        return getVaultTree()?.findNode(uid)
    }

    /**
     * Shows or hides the progress indicator.
     * Showing only takes effect after 500ms; hiding is immediate
     * and cancels a pending show.
     */
    private fun showProgressIndicator(show: Boolean) {
        // Cancelling first keeps repeated show calls from stacking delayed jobs and lets a hide
        // stop a pending show.
        showProgressJob?.cancel()
        if (show) {
            // if show progress is true so not show progress indicator until 500ms elapsed since this call
            showProgressJob = viewModelScope.launch {
                // Example: a load that finishes after 300ms hides before the delay ends, so the
                // indicator never appears.
                delay(500)
                showProgress.value = true
            }
        } else {
            showProgress.value = false
        }
    }

    private fun loadVault() {
        // Cancels the loader and any previous subscription so an older load cannot overwrite the
        // tree from a newer one.
        disposeLoadVault()

        if (!loginStatus.isLoggedIn()) {
            return
        }

        showProgressIndicator(true)
        val loadVaultDataObservable = vaultLoader.loadVaultDataObservable()
        // subscribeOn moves doOnNext onto an io thread, so every emission rebuilds the tree and
        // alternate trees off the main thread; observeOn runs the callbacks below on the main
        // thread.
        loadVaultDisposable = loadVaultDataObservable
            .doOnNext {vaultData ->
                // check outstanding breach watch risks
                breachWatchRiskHelper.checkOutstandingRisks(vaultData.records)
                // load two factor codes of the records
                vaultTwoFactorCodesHelper.loadRecordTwoFactorCodes(vaultData.records)

                // Starts its own coroutine for the scan, so tree building does not wait for it.
                checkForBadPasskeyField(vaultData.records)
                val rootNode = createVaultTree(vaultData)
                // Alternate trees are derived from the new root before it is posted, so readers
                // get trees that match the latest emission.
                vaultAlternateTrees = vaultAlternateTreesCreator.createAlternateTrees(rootNode)
                _vaultTree.postValue(rootNode)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Runs on the main thread for each emission; the error callback also hides the
                    // indicator, so a failed load does not leave it pending.
                    showProgressIndicator(false)
                },
                {
                    showProgressIndicator(false)
                }
            )
    }

    /**
     * Called on the io thread; file records are fetched synchronously here as part of each build.
     */
    private fun createVaultTree(vaultData: VaultData): RootNode {
        return VaultTree(
            settings,
            recordSearchDelegate,
            vaultData.records,
            vaultData.userFolders,
            vaultData.userFolderRecords,
            vaultData.sharedFolders,
            vaultData.sharedFolderRecords,
            vaultData.sharedFolderFolders,
            vaultData.sharedFolderFolderRecords,
            vaultData.userFolderSharedFolders,
            getAllFileRecords()
        ).build()
    }

    private fun getAllFileRecords(): List<FileRecord> {
        // With no logged-in local user the tree is built without file records.
        loginStatus.localUser?.id?.let {
            return fileRecordRepository.getAllFileRecords(it)
        }
        return emptyList()
    }

    private fun disposeLoadVault() {
        // Called even when no subscription exists, so the loader is always told to stop.
        vaultLoader.cancel()
        if ((loadVaultDisposable?.isDisposed == false)) {
            loadVaultDisposable?.dispose()
        }
    }

    fun getVaultTree(): RootNode? {
        return _vaultTree.value
    }

    fun getRecordTypesTree(): RootNode? {
        return vaultAlternateTrees?.recordTypeTree
    }

    /**
     * A null filter gives null; before the first load a non-null filter gives an empty root.
     */
    fun getVaultFilterTreeForFilter(filter: ViewOption.Filter?): RootNode? {
        if (filter == null) return null
        if (vaultAlternateTrees == null) {
            return RootNode()
        }
        return viewOptionMapper.getFilterTreeForFilter(vaultAlternateTrees!!.filterTrees, filter)
    }

    fun getRecordTypeFilterTreeForNonRecordTypesFilter(filter: ViewOption.Filter?): RootNode? {
        if (vaultAlternateTrees?.recordTypeTree != null) {
            // Mutates the header nodes of the shared record type tree, so this filter stays on
            // them until getRecordTypeFilterTreeForFilter resets it to null.
            vaultAlternateTrees?.recordTypeTree!!.children?.filterIsInstance<RecordTypesHeaderNode>()?.forEach {
                it.filter = filter
            }
        }
        // With no filter the whole record type tree is returned, or an empty root before the first
        // load.
        if (filter == null) {
            return vaultAlternateTrees?.recordTypeTree ?: RootNode()
        }
        if (vaultAlternateTrees == null) {
            return RootNode()
        }
        return viewOptionMapper.getRecordTypeFilterTreeForNonRecordTypesFilter(vaultAlternateTrees!!.recordTypeTree, filter)
    }

    fun getRecordTypeFilterTreeForFilter(context: Context, recordTypeFilter: ViewOption.RecordTypeFilter?): RootNode? {
        if (vaultAlternateTrees?.recordTypeTree != null) {
            vaultAlternateTrees?.recordTypeTree!!.children?.filterIsInstance<RecordTypesHeaderNode>()?.forEach {
                it.filter = null
            }
        }
        // Unlike the other tree getters, this one returns null rather than an empty root before
        // the first load.
        if (vaultAlternateTrees == null) {
            return null
        }
        return viewOptionMapper.getRecordTypeFilterTreeForFilter(context, vaultAlternateTrees!!.recordTypeTree, recordTypeFilter)
    }

    private fun isNavBarFilterOption(viewOption: ViewOption): Boolean {
        // These two filters are chosen from the nav bar, so selecting one again does not clear it.
        return viewOption in arrayOf(ViewOption.Filter.FAVORITE, ViewOption.Filter.TWO_FACTOR_CODE)
    }

    /**
     * Applies the selected view option.
     * Selecting the current filter or record type filter again clears it
     * (nav bar filters excepted). Returns false if the SortBy or ViewBy
     * option is unchanged, otherwise true.
     */
    fun handleViewOptionSelected(viewOption:ViewOption): Boolean {
        if (viewOption is ViewOption.Filter) {
            // Example: with filter A active, selecting A again stores (null, true), while
            // selecting FAVORITE when it is already active keeps (FAVORITE, true).
            _filter.value = if (viewOption == _filter.value?.first && !isNavBarFilterOption(viewOption)) {
                Pair(null, true)
            } else {
                Pair(viewOption, true)
            }
        } else if (viewOption is ViewOption.RecordTypeFilter) {
            // Matches on the template, so a different RecordTypeFilter object for the same
            // template still clears the filter.
            _recordTypeFilter.value = if (viewOption.recordTemplate == _recordTypeFilter.value?.first?.recordTemplate) {
                Pair(null, true)
            } else {
                Pair(viewOption, true)
            }
        } else if (viewOption is ViewOption.SortBy) {
            // Only the SortBy and ViewBy branches can return false; filter selections return true
            // even when the stored value does not change.
            if (viewOption == _sortBy.value) {
                return false
            }
            _sortBy.value = viewOption
        } else if (viewOption is ViewOption.ViewBy) {
            if (viewOption == _viewBy.value?.first) {
                return false
            }
            _viewBy.value = Pair(viewOption, true)
            // Only view-by is saved to user settings; sort-by stays in memory.
            saveDefaultViewBy(viewOption)
        } else {
            throw IllegalArgumentException("Unknown ViewOption - ${viewOption::class}")
        }
        return true
    }

    fun saveRecordTypesHeaderOpenState(headerNode: RecordTypesHeaderNode) {
        // Nothing is saved when no user is logged in.
        val localUser = LoginStatus.INSTANCE.localUser ?: return
        // Adds the record type only if missing and removes it only if present, so the list holds
        // no duplicates; the user is written back in every case.
        if (headerNode.isExpanded &&
            !localUser.userSettings.VAULT_RECORD_TYPE_HEADERS_OPEN.contains(headerNode.recordType)
        ) {
            localUser.userSettings.VAULT_RECORD_TYPE_HEADERS_OPEN += headerNode.recordType
        } else if (!headerNode.isExpanded &&
            localUser.userSettings.VAULT_RECORD_TYPE_HEADERS_OPEN.contains(headerNode.recordType)
        ) {
            localUser.userSettings.VAULT_RECORD_TYPE_HEADERS_OPEN -= headerNode.recordType
        }
        localUserProcessor.updateLocalUser(localUser)
    }

    private fun saveDefaultViewBy(viewBy: ViewOption.ViewBy) {
        val localUser = LoginStatus.INSTANCE.localUser ?: return
        localUser.userSettings.VAULT_DEFAULT_VIEW_BY = viewBy.name
        localUserProcessor.updateLocalUser(localUser)
    }

    /**
     * Only the filter slot of the chip is set; getChipFilterForRecordTypes sets the other slot
     * instead.
     */
    fun getChipFilter(): FilterChipHelper.Filter? {
        val filter = _filter.value?.first ?: return null

        return FilterChipHelper.Filter(
            filter.titleRes,
            null,
            filter.iconRes,
            filter,
            null
        )
    }

    fun getChipFilterForRecordTypes(): FilterChipHelper.Filter? {
        val filter = _recordTypeFilter.value?.first ?: return null

        return FilterChipHelper.Filter(
            filter.recordTemplate.label,
            filter.recordTemplate.customLabel,
            filter.recordTemplate.icon,
            null,
            filter
        )
    }

    fun getVaultNodeRecyclerAdapterProperties(): ViewOptionMapper.VaultNodeRecyclerAdapterProperties {
        // Folder view is used when the view-by value is null.
        return viewOptionMapper.getVaultNodeRecyclerAdapterProperties(sortBy, viewBy.first ?: ViewOption.ViewBy.FOLDER, filter.first)
    }

    fun observeObservedTotp(): Observable<ObservedTotp> {
        return vaultTwoFactorCodesHelper.observeObservedTotp()
    }

    fun stopTotpEmissions() {
        vaultTwoFactorCodesHelper.stopTotpEmissions()
    }

    fun copyRecordTotp(recordUid: String) {
        // Nothing is sent when the helper has no code for this record.
        vaultTwoFactorCodesHelper.getRecordTotp(recordUid)?.let {
            sendViewEvent(VaultSharedViewEvent.CopyTotpToClipboard(it))
        }
    }

    private fun sendViewEvent(viewEvent: VaultSharedViewEvent) {
        // Assigns value, so callers must be on the main thread; the ViewEvent wrapper carries the
        // event to observers.
        _viewEvents.value = ViewEvent(viewEvent)
    }

    fun notifyActivityActionModeChanged(inActionMode: Boolean) {
        sendActivityViewEvent(VaultSharedActivityViewEvent.ActionModeChanged(inActionMode))
    }

    fun notifyActivityOpenVaultNode(node: VaultNode, inFolder: Boolean, isNodeValidParent: Boolean) {
        sendActivityViewEvent(VaultSharedActivityViewEvent.OpenVaultNode(node, inFolder, isNodeValidParent))
    }

    private fun sendActivityViewEvent(viewEvent: VaultSharedActivityViewEvent) {
        _activityViewEvents.value = ViewEvent(viewEvent)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the load subscription and the TOTP helper when the view model is destroyed.
        cleanup()
    }

    /**
     * Public so callers can also release these resources before onCleared.
     */
    fun cleanup() {
        disposeLoadVault()
        vaultTwoFactorCodesHelper.dispose()
    }

    /**
     * Looks for typed records with a passkey field that is not a DataMultiple.
     * If any are found, their revision is decremented and a full sync is requested;
     * otherwise the scan is marked as done.
     */
    private fun checkForBadPasskeyField(records: List<Record>) {
        // The flag is read on the calling thread before the coroutine starts; the scan itself runs
        // in the io context.
        if (!settings.getBoolean("bad_passkey_scanned")) {
            coroutineHelper.launchOnMain {
                coroutineHelper.ioContext {
                    // Keeps typed records with at least one field, standard or custom, whose type
                    // is Passkey but which is not a DataMultiple.
                    val badPasskeyRecords =
                        records
                        .filter { it.isTyped && it.getTypedRecord() != null }
                        .filter {
                            (it.getTypedRecord()!!.fields + it.getTypedRecord()!!.custom).any { field ->
                                field.type == Fields.KnownFields.Passkey.id && field !is DataMultiple
                            }
                        }

                    if (badPasskeyRecords.size > 0) {
                        // The flag is not saved on this path, so every later load scans again
                        // until a scan finds no such records.
                        vaultLoader.decrementRecordRevision(badPasskeyRecords)
                        // Sets a shared static flag on SyncHandler so the next sync is a full one.
                        SyncHandler.sIsFullSync = true
                    } else {
                        settings.save("bad_passkey_scanned", true)
                    }
                }
            }
        }
    }

    fun isMyVaultSelected(): Boolean {
        return (selectedNavBarItem.value == NavigationBarOptions.MY_VAULT)
    }

    companion object {
        private const val TAG = "VaultSharedViewModel"
    }
}

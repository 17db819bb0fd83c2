/*
 * Holds the vault screen state that several views share: the loaded vault tree, its alternate
 * trees, view options, search text, progress and top-status flags, and one-shot events.
 * Construction calls observeVaultChanges, which cancels earlier work, starts the vault load, and
 * watches for one logout event. Each loaded vault feeds the breach-watch and two-factor helpers
 * and the passkey scan, builds the root node and its alternate trees, and publishes the root node
 * through LiveData. The buildFiltered and buildRecordTypeTree methods then derive filtered trees
 * from those alternate trees, so they return empty or null results until a load has finished.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.compose.TopStatusHelper
import com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.network.ConnectivityLiveData
import com.peldenia.android_apps.keeper.common.network.ConnectivityMonitor
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.vault.VaultData
import com.peldenia.android_apps.keeper.common.vault.VaultListOptions
import com.peldenia.android_apps.keeper.common.vault.VaultLoader
import com.peldenia.android_apps.keeper.common.vault.VaultTree
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.coroutineContextProvider
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.extensions.base64ToBytes
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.peldenia.android_apps.keeper.vaultimpl.data.VaultAlternateTrees
import com.peldenia.android_apps.keeper.vaultimpl.domain.VaultAlternateTreesCreator
import com.peldenia.android_apps.keeper.vaultimpl.domain.VaultTwoFactorCodesHelper
import com.peldenia.android_apps.keeper.vaultimpl.domain.ViewOptionMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VaultSharedViewModel(
    private val settings: SettingsInterface,
    private val localUserProcessor: LocalUserProcessor,
    private val vaultLoader: VaultLoader,
    private val vaultAlternateTreesCreator: VaultAlternateTreesCreator,
    private val breachWatchRiskHelper: BreachWatch.RiskHelper,
    private val vaultTwoFactorCodesHelper: VaultTwoFactorCodesHelper,
    private val loginStatus: LoginStatus,
    private val viewOptionMapper: ViewOptionMapper,
    private val initialSortBy: ViewOption.SortBy,
    private val initialViewBy: ViewOption.ViewBy,
    private val recordTemplateProcessor: RecordTemplateProcessor,
    initialFilter: ViewOption.Filter?,
    initialRecordTypeFilter: ViewOption.RecordTypeFilter?,
    private val recordSearchDelegate: RecordSearchDelegate,
    private val fileRecordRepository: FileRecordRepository,
    private val typedRecordRepository: TypedRecordRepository,
    private val recordDaoFacade: RecordDaoFacade,
    private val converterHelper: RoomConverterHelper,
    private val connectivityMonitor: ConnectivityMonitor,
    private val eventBus: Bus,
) : ViewModel() {

    companion object {
        private val TAG = VaultSharedViewModel::class.java.simpleName
    }

    /**
     * Wraps the connectivity monitor so views can observe network availability as a LiveData of
     * Boolean.
     */
    private val connectivityLiveData = ConnectivityLiveData(connectivityMonitor)

    /**
     * Replaced on each vault load; stays null until the first load builds it, and the filter and
     * record-type tree builders fall back to empty or null results while it is null.
     */
    private var alternateTrees: VaultAlternateTrees? = null

    private val toolingUiState = mutableStateOf(VaultToolingUiState())
    /**
     * Starting list options with folder view, no ordering, name sort, empty search tokens and an
     * empty list; views read and replace them through getListOptionsState.
     */
    private var vaultListOptionsState = mutableStateOf(
        VaultListOptions(
            true,
            false,
            null,
            null,
            ViewOption.ViewBy.FOLDER,
            OrderBy.NONE,
            ViewOption.SortBy.NAME,
            TargetSearchTokens(),
            false,
            emptyList(),
        ),
    )
    /**
     * Holds the logout and vault-load subscriptions; releaseResources clears it so each reload
     * starts without the previous subscriptions.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept so a new call to fetchTypedRecordTypes can cancel a fetch that is still running.
     */
    private var fetchJob: Job? = null

    private val navigationBarOptionsState = mutableStateOf(NavigationBarOptions.MY_VAULT)

    private val rootNodeLiveData = MutableLiveData<RootNode>()

    /**
     * Pending delayed job that turns the progress indicator on; cancelled by every call to
     * showProgressIndicator.
     */
    private var progressJob: Job? = null
    private val progressVisibleState: MutableState<Boolean> = mutableStateOf(false)

    private val viewEventsLiveData = MutableLiveData<ViewEvent<VaultSharedViewEvent>>()

    private val activityEventsLiveData = MutableLiveData<ViewEvent<VaultSharedActivityViewEvent>>()

    /**
     * Each filter value is paired with a flag; the constructor's initial filter starts with false,
     * while every change made in this class sets true.
     */
    private val filterLiveData = MutableLiveData<Pair<ViewOption.Filter?, Boolean>>(initialFilter to false)

    private val recordTypeFilterLiveData = MutableLiveData<Pair<ViewOption.RecordTypeFilter?, Boolean>>((initialRecordTypeFilter to false))

    /**
     * Starts empty so getRecordTemplates loads templates from the processor on its first call with
     * a logged-in user.
     */
    private val recordTemplatesLiveData = MutableLiveData<List<*>>(emptyList<Any>())

    private val sortByLiveData = MutableLiveData(initialSortBy)

    private val viewByLiveData = MutableLiveData(initialViewBy to false)

    private val searchQueryLiveData = MutableLiveData<String>()

    private var showNumbersInListViewState = mutableStateOf(false)

    /**
     * These two flags are combined into the top status by updateTopStatus; each setter changes one
     * and rebuilds the status.
     */
    private var hasPendingSync = false
    private var hasWarning = false

    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider())

    /**
     * Starts loading the vault as soon as the view model exists, so observers of the root node get
     * data without any extra call.
     */
    init {
        observeVaultChanges()
    }

    /**
     * Returns an empty list when no user is logged in; otherwise the file records stored for that
     * user's id.
     */
    fun getUserRecords() =
        loginStatus.currentUser().let { user ->
            if (user != null) fileRecordRepository.getFileRecords(user.userId()) else emptyList()
        }

    /**
     * Reads the setting off the main path through withBackground, then writes the result into the
     * shared state the list view observes.
     */
    fun reloadShowNumbers() {
        coroutineHelper.launch {
            val show = coroutineHelper.withBackground {
                settings.getBoolean("show_numbers_in_listview")
            }
            getShowNumbersState().value = show
        }
    }

    /**
     * Cancels any vault load in progress and disposes every tracked subscription, which drops the
     * logout watcher and the vault subscription together.
     */
    private fun releaseResources() {
        vaultLoader.cancel()
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()

        cleanUp()
    }

    /**
     * Rebuilds the top status from both flags and copies it into the tooling state, leaving the
     * other UI fields unchanged.
     */
    private fun updateTopStatus() {
        val topStatus = TopStatusHelper().create(hasPendingSync, hasWarning)
        val oldState = toolingUiState.value
        setUiState(oldState.copy(topStatusState = topStatus))
    }

    fun getNavigationBarOptionsState() = navigationBarOptionsState

    fun getConnectivityLiveData(): LiveData<Boolean> = connectivityLiveData

    fun refreshVault() {
        observeVaultChanges()
    }

    fun setHasPendingSync(hasPendingSync: Boolean) {
        this.hasPendingSync = hasPendingSync
        updateTopStatus()
    }

    fun setHasWarning(hasWarning: Boolean) {
        this.hasWarning = hasWarning
        updateTopStatus()
    }

    /**
     * Every call first cancels a pending show, so a false that arrives within the delay stops the
     * indicator from ever appearing.
     */
    fun showProgressIndicator(show: Boolean) {
        progressJob?.cancel()
        if (show) {
            // The indicator only appears when loading takes longer than the delay
            progressJob = viewModelScope.launch {
                delay(500)
                getProgressState().value = true
            }
            return
        }
        // Hides the indicator at once; the pending job was already cancelled above.
        progressVisibleState.value = false
    }

    fun setDualPane(isDualPane: Boolean) {
        setUiState(getUiState().copy(isDualPane = isDualPane))
    }

    fun setShowDialog(showDialog: Boolean) {
        setUiState(getUiState().copy(detailPaneShowsFilter = showDialog))
    }

    fun setShowViewOptions(show: Boolean) {
        setUiState(getUiState().copy(showViewOptions = show))
    }

    fun setShowMainProgress(show: Boolean) {
        setUiState(getUiState().copy(showTopStatus = show))
    }

    fun isMyVaultSelected() = navigationBarOptionsState.value == NavigationBarOptions.MY_VAULT

    fun getProgressState() = progressVisibleState

    fun getRootNodeLiveData(): LiveData<RootNode> = rootNodeLiveData

    fun getRootNode() = rootNodeLiveData.value

    fun getViewEventsLiveData(): LiveData<ViewEvent<VaultSharedViewEvent>> = viewEventsLiveData

    fun postActivityEvent(event: VaultSharedActivityViewEvent) {
        activityEventsLiveData.value = ViewEvent(event)
    }

    fun getActivityEventsLiveData(): LiveData<ViewEvent<VaultSharedActivityViewEvent>> = activityEventsLiveData

    fun getListOptionsState() = vaultListOptionsState

    fun getUiState() = toolingUiState.value

    fun setUiState(uiState: VaultToolingUiState) {
        toolingUiState.value = uiState
    }

    fun getFilterLiveData(): LiveData<Pair<ViewOption.Filter?, Boolean>> = filterLiveData

    fun getRecordTypeFilterLiveData(): LiveData<Pair<ViewOption.RecordTypeFilter?, Boolean>> = recordTypeFilterLiveData

    fun getSortByLiveData(): LiveData<ViewOption.SortBy> = sortByLiveData

    fun getViewByLiveData(): LiveData<Pair<ViewOption.ViewBy, Boolean>> = viewByLiveData

    /**
     * Falls back to the constructor's sort option when the LiveData has no value.
     */
    fun getSortBy(): ViewOption.SortBy {
        return sortByLiveData.value ?: initialSortBy
    }

    fun getViewByPair(): Pair<ViewOption.ViewBy, Boolean> {
        return viewByLiveData.value ?: (initialViewBy to false)
    }

    fun getFilterPair(): Pair<ViewOption.Filter?, Boolean> {
        return filterLiveData.value!!
    }

    fun getRecordTypeFilterPair(): Pair<ViewOption.RecordTypeFilter?, Boolean> {
        return recordTypeFilterLiveData.value!!
    }

    /**
     * Loads templates once and caches them in the LiveData; when no user is logged in the cached
     * value is returned, which is empty until a load succeeds. An empty result from the processor
     * means the next call tries the load again.
     */
    fun getRecordTemplates(): List<*>? {
        val user = loginStatus.currentUser()
        val templates = recordTemplatesLiveData.value
        if (!templates.isNullOrEmpty() || user == null) {
            return recordTemplatesLiveData.value
        }
        recordTemplatesLiveData.value = recordTemplateProcessor.getTemplates(user.userId())
        return recordTemplatesLiveData.value
    }

    fun getSearchQueryLiveData(): LiveData<String> = searchQueryLiveData

    /**
     * Returns an empty list when there is no user or no settings; otherwise the user's stored list
     * of open header ids, which saveRecordTypesHeaderOpenState changes in place.
     */
    fun getOpenHeaderUids(): List<String> = loginStatus.currentUser()?.settings()?.openRecordTypeHeaders() ?: arrayListOf()

    /**
     * Returns true when the option changed state and false when a sort or view choice equals the
     * current one. Choosing the current filter or record type filter again clears it, so both act
     * as toggles.
     */
    fun applyViewOption(viewOption: ViewOption): Boolean {
        when (viewOption) {
            is ViewOption.Filter -> {
                // Example: with FAVORITE selected, choosing FAVORITE again keeps it because it is
                // a special filter; any other filter chosen twice becomes (null, true).
                val newFilter =
                    if (viewOption == filterLiveData.value?.first && !isSpecialFilter(viewOption)) {
                        Pair(null, true)
                    } else {
                        Pair(viewOption, true)
                    }
                filterLiveData.value = newFilter
            }

            is ViewOption.RecordTypeFilter -> {
                // Record type filters are compared by template, not by the filter object, so two
                // filters built for the same template still toggle off.
                val template = viewOption.template()
                val oldTemplate = recordTypeFilterLiveData.value?.first?.template()
                val newFilter =
                    if (template == oldTemplate) {
                        Pair(null, true)
                    } else {
                        Pair(viewOption, true)
                    }
                recordTypeFilterLiveData.value = newFilter
            }

            is ViewOption.SortBy -> {
                if (viewOption == sortByLiveData.value) return false
                sortByLiveData.value = viewOption
            }

            is ViewOption.ViewBy -> {
                if (viewOption == viewByLiveData.value?.first) return false
                // The view choice is applied in memory and then written to the current user's
                // settings, so it persists beyond this view model.
                setViewBy(viewOption to true)
                saveViewBy(viewOption)
            }

            else -> error("Unknown ViewOption - ${viewOption::class}")
        }

        return true
    }

    fun isSpecialFilter(viewOption: ViewOption): Boolean {
        return viewOption in arrayOf(
            ViewOption.Filter.FAVORITE,
            ViewOption.Filter.TWO_FACTOR_CODE,
        )
    }

    fun clearFilterSelection() {
        filterLiveData.value = Pair(null, true)
    }

    fun setFilterDefault() {
        filterLiveData.value = Pair(null, true)
    }

    fun setFilterPair(pair: Pair<ViewOption.Filter?, Boolean>) {
        filterLiveData.value = pair
    }

    fun setRecordTypeFilter(pair: Pair<ViewOption.RecordTypeFilter?, Boolean>) {
        recordTypeFilterLiveData.value = pair
    }

    /**
     * Assigns only on change, because setting a LiveData value notifies observers even when the
     * value is equal.
     */
    fun setSortBy(sortBy: ViewOption.SortBy) {
        if (sortByLiveData.value != sortBy) {
            sortByLiveData.value = sortBy
        }
    }

    fun setViewBy(pair: Pair<ViewOption.ViewBy, Boolean>) {
        if (viewByLiveData.value != pair) {
            viewByLiveData.value = pair
        }
    }

    /**
     * Does nothing without a logged-in user; otherwise stores the enum name in the user's settings
     * and saves the user.
     */
    fun saveViewBy(viewBy: ViewOption.ViewBy) {
        val user = loginStatus.currentUser() ?: return

        user.settings().setViewBy(viewBy.name)

        localUserProcessor.save(user)
    }

    /**
     * A null query is stored as an empty string, so observers never receive null from this setter.
     */
    fun setSearchQuery(search: String?) {
        if (searchQueryLiveData.value != search) {
            searchQueryLiveData.value = search ?: ""
        }
    }

    fun showSearchBar() {
        if (searchQueryLiveData.value.isNullOrEmpty()) {
            setUiState(getUiState().copy(clearFocus = true))
        }
    }

    fun hideSearch() {
        setUiState(getUiState().copy(clearFocus = false))
    }

    fun postViewEvent(viewEvent: VaultSharedViewEvent) {
        viewEventsLiveData.value = ViewEvent(viewEvent)
    }

    fun setActionMode(inActionMode: Boolean) {
        postActivityEvent(VaultSharedActivityViewEvent.ActionModeChanged(inActionMode))
    }

    fun openVaultNode(
        vaultNode: VaultNode,
        inFolder: Boolean,
        isNodeValidParent: Boolean,
        topFolderUid: String?,
    ) {
        postActivityEvent(
            VaultSharedActivityViewEvent.OpenVaultNode(
                vaultNode,
                inFolder,
                isNodeValidParent,
                topFolderUid,
            ),
        )
    }

    /**
     * Posts the copy event only when the helper has a code for this record; otherwise nothing
     * happens.
     */
    fun copyTotpCode(recordUid: String) {
        val key = vaultTwoFactorCodesHelper.getCode(recordUid)
        key?.let {
            postViewEvent(VaultSharedViewEvent.CopyTotpToClipboard(it))
        }
    }

    fun getTwoFactorCodesObservable(): Observable<*> = vaultTwoFactorCodesHelper.codesObservable()

    fun refreshTwoFactorCodes() {
        vaultTwoFactorCodesHelper.refresh()
    }

    /**
     * Runs the record type lookup and the general-record check as two concurrent async tasks, then
     * awaits both before publishing.
     */
    fun fetchTypedRecordTypes() {
        fetchJob?.cancel() // Cancel any existing fetch

        fetchJob = coroutineHelper.launch {
            // Fetch typed record types asynchronously
            val typedRecordTypesDeferred = coroutineHelper.async {
                // Each stored type is decoded from base64 and converted to a name; a type that
                // cannot be converted becomes an empty string, and duplicates collapse once the
                // list becomes a set.
                typedRecordRepository.getRecordTypes()?.map {
                    converterHelper.toRecordTypeName(it.base64ToBytes()) ?: ""
                }
            }

            // Check if general records exist
            val generalRecordExistsDeferred = coroutineHelper.async {
                recordDaoFacade.hasGeneralRecords()
            }

            // Build final set of record types
            val mutableSet = typedRecordTypesDeferred.await()?.toMutableSet()
            // A null result from the repository publishes an empty set and skips the
            // general-record check entirely.
            if (mutableSet == null) {
                setUiState(getUiState().copy(typedRecordTypes = emptySet()))
                return@launch
            }

            // The general template id is added only when general records exist, so the filter set
            // reflects what the vault holds.
            if (generalRecordExistsDeferred.await()) {
                mutableSet.add(RecordTypes.StandardTemplates.General.id)
            }

            // Update the UI state
            setUiState(getUiState().copy(typedRecordTypes = mutableSet))
        }
    }

    fun setCardAlertText(cardAlertText: String?) {
        setUiState(getUiState().copy(cardAlertText = cardAlertText))
    }

    /**
     * Both record kinds must be present for the filters to show; a missing root node yields false.
     */
    fun updateShowDriveAndLegacyFilters() {
        coroutineHelper.launch {
            val showFilters = coroutineHelper.withBackground {
                getRootNode()?.hasDriveRecords() == true && getRootNode()?.hasLegacyRecords() == true
            }

            setUiState(getUiState().copy(showDriveAndLegacyFilters = showFilters))
        }
    }

    /**
     * Returns null when no vault has loaded yet or no child has this uid.
     */
    fun findNode(uid: String): VaultNode? = getRootNode()?.findChild(uid)

    /**
     * Each call restarts loading: previous subscriptions and any running load are cancelled first,
     * and nothing new starts when the user is logged out.
     */
    fun observeVaultChanges() {
        releaseResources()

        if (!loginStatus.isLoggedIn()) return

        val eventObservable = eventBus.observe(Bus.EventType.LOGOUT)
        // Only the first logout event matters; it cancels the running vault load. The error
        // handler is empty, so a failure here is ignored.
        val logoutDisposable = eventObservable.take(1L).subscribe(
            { vaultLoader.cancel() },
            { },
        )
        disposables.add(logoutDisposable)

        // Progress is requested before loading; because of the delay, a fast load may finish
        // without it ever showing.
        showProgressIndicator(true)

        fetchTypedRecordTypes()

        // For each loaded vault, the records go to the breach-watch helper, the two-factor helper
        // and the passkey scan, then the root node and its alternate trees are built before the
        // root node is posted to observers.
        val vaultObservable = vaultLoader.loadVault()
            .A {
                breachWatchRiskHelper.updateRecords(it.records())
                vaultTwoFactorCodesHelper.setRecords(it.records())
                checkForBadPasskeyField(it.records())

                val rootNode = buildRootNode(it)
                alternateTrees = vaultAlternateTreesCreator.create(rootNode)
                rootNodeLiveData.postValue(rootNode)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Both the value handler and the error handler hide progress and drop the logout watcher,
        // since the load it guarded has ended; only the value handler also refreshes the drive and
        // legacy filter flag.
        val vaultDisposable = vaultObservable.subscribe(
            {
                showProgressIndicator(false)

                logoutDisposable.dispose()
                disposables.remove(logoutDisposable)

                updateShowDriveAndLegacyFilters()
            },
            {
                showProgressIndicator(false)

                logoutDisposable.dispose()
                disposables.remove(logoutDisposable)
            },
        )
        disposables.add(vaultDisposable)
    }

    /**
     * Used on clear: releases loads and subscriptions and also clears the two-factor helper's
     * state.
     */
    fun cleanUp() {
        releaseResources()
        vaultTwoFactorCodesHelper.clear()
    }

    /**
     * Returns without calling done when no user is logged in. A collapsed header that is not
     * stored is added, a stored header is removed, and an expanded header that is not stored
     * leaves the list unchanged; the user is then saved in the background before done runs.
     */
    fun saveRecordTypesHeaderOpenState(node: RecordTypesHeaderNode, done: () -> Unit) {
        val user = loginStatus.currentUser() ?: return

        coroutineHelper.launch {
            val openHeaderUids = getOpenHeaderUids()
            val isOpen = openHeaderUids.contains(node.headerId())
            if (!node.isExpanded() && !isOpen) {
                user.settings().openRecordTypeHeaders().add(node.headerId())
            } else if (isOpen) {
                user.settings().openRecordTypeHeaders().remove(node.headerId())
            }
            coroutineHelper.withBackground {
                localUserProcessor.save(user)
            }

            done()
        }
    }

    fun getShowNumbersState() = showNumbersInListViewState

    fun getAlternateRootNode(): RootNode? = alternateTrees?.root()

    /**
     * Records without a uid are skipped; each remaining uid is deleted one by one through the DAO
     * facade.
     */
    fun deleteRecords(records: List<Record>) =
        records.forEach { it.uid()?.let { uid -> recordDaoFacade.deleteRecord(uid) } }

    /**
     * Builds the main tree from every part of the loaded vault data plus the current user's file
     * records.
     */
    fun buildRootNode(vaultData: VaultData): RootNode =
        VaultTree(
            recordSearchDelegate,
            vaultData.records(),
            vaultData.places(),
            vaultData.favorites(),
            vaultData.folders(),
            vaultData.refTypes(),
            vaultData.userFolderTypes(),
            vaultData.sharedFolders(),
            vaultData.sharedFolderUsers(),
            vaultData.teams(),
            vaultData.folderSharedWithUsers(),
            getUserRecords(),
        ).build()

    /**
     * Clears any filter on the record type headers before mapping, so the record type tree starts
     * from unfiltered headers; returns null before the first vault load.
     */
    fun buildRecordTypeTree(
        context: Context,
        recordTypeFilter: ViewOption.RecordTypeFilter?,
    ): RootNode? {
        alternateTrees?.root()?.children()?.filterIsInstance<RecordTypesHeaderNode>()
            ?.forEach { it.applyFilter(null) }
        return alternateTrees?.let {
            viewOptionMapper.mapRecordTypeTree(
                context,
                it.root(),
                recordTypeFilter,
            )
        }
    }

    /**
     * Applies the filter to the record type headers first; a null filter returns the alternate
     * root itself, or an empty RootNode when no alternate trees exist yet.
     */
    fun buildFilteredTree(filter: ViewOption.Filter?): RootNode {
        alternateTrees?.root()?.children()?.filterIsInstance<RecordTypesHeaderNode>()
            ?.forEach { it.applyFilter(filter) }
        return when {
            filter == null -> alternateTrees?.root() ?: RootNode()
            alternateTrees == null -> RootNode()
            else -> viewOptionMapper.mapFilterTree(
                alternateTrees!!.root(),
                filter,
            )
        }
    }

    /**
     * Unlike buildFilteredTree, a null filter gives null here, while a missing alternate tree
     * still gives an empty RootNode; mapping uses the flat root.
     */
    fun buildFilteredAlternateTree(filter: ViewOption.Filter?): RootNode? =
        when {
            filter == null -> null
            alternateTrees == null -> RootNode()
            else -> viewOptionMapper.mapFlatTree(alternateTrees!!.flatRoot(), filter)
        }

    /**
     * Combines the current sort, the view choice without its flag, and the current filter into the
     * list adapter's properties.
     */
    fun getRecyclerAdapterProperties(): ViewOptionMapper.VaultNodeRecyclerAdapterProperties =
        viewOptionMapper.adapterProperties(
            getSortBy(),
            getViewByPair().first,
            getFilterPair().first,
        )

    /**
     * Runs only while the scanned flag is false. Typed records whose standard or custom fields
     * hold a passkey that is not DataMultiple are deleted and a full sync is flagged; the flag is
     * set only after a scan finds none, so the next vault load scans again after a deletion.
     */
    fun checkForBadPasskeyField(list: List<Record>) {
        if (!settings.getBoolean("bad_passkey_scanned")) {
            coroutineHelper.launch {
                coroutineHelper.withBackground {
                    val records = list.filter { it.isTyped() && it.typedRecord() != null }
                    val badRecords = records.filter { record ->
                        val fields = record.typedRecord()!!.fields() + record.typedRecord()!!.custom()
                        // Records with no fields at all cannot hold a passkey and are kept.
                        if (fields.isEmpty()) return@filter false

                        fields.any { field ->
                            // A passkey field stored as a single value instead of DataMultiple
                            if (field.fieldType() == Fields.KnownFields.Passkey.id && field !is DataMultiple)
                                true else false
                        }
                    }
                    if (badRecords.isNotEmpty()) {
                        deleteRecords(badRecords)
                        SyncHandlerObject.fullSyncRequired = true
                    } else {
                        settings.setBoolean("bad_passkey_scanned", true)
                    }
                }
            }
        }
    }
}

/*
 * Backs an autofill search screen: it loads every record sorted by title, filters the records by a
 * query, tracks the selected record, and on fill authorizes that record for the request's domains,
 * builds an autofill Dataset and returns it in a reply Intent. Two front ends read it. One reads
 * the LiveData and the Rx view-state stream; the compose screen reads the StateFlows.
 * originalRecords holds the full sorted list, and every filter starts from it; showRecords then
 * publishes the result to both front ends and finds the selected record again by uid. The
 * selection is kept both as a position, which the fill reads, and as a uid in uiState.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.content.Intent
import android.service.autofill.Dataset
import android.view.autofill.AutofillManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorizationResult
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.CreateDisclaimerPrompt
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.CreateDisclaimerPromptResult
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.AuthenticatedCredentialDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.GenerateDatasetResult
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.InternetSyncProvider
import com.peldenia.android_apps.keeper.autofill_impl.search.model.RecordFilter
import com.peldenia.android_apps.keeper.autofill_impl.search.model.RecordRepository
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.navigation.SearchNavigationEvent
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginResult
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * autofillSearchConfig is a var so setSearchConfig can replace it; its
 * requestAuthenticationDomains are read again at each authorization, dataset and disclaimer call,
 * so a new config applies from the next call on.
 */
class AutofillSearchViewModel(
    private var autofillSearchConfig: AutofillSearchConfig,
    private val repository: RecordRepository,
    private val addRecordAuthorization: AddRecordAuthorization,
    private val generateDataset: AuthenticatedCredentialDatasetCreator,
    private val internetSyncProvider: InternetSyncProvider,
    private val createDisclaimerPrompt: CreateDisclaimerPrompt,
    private val recordFilter: RecordFilter,
    private val autofillLoginStatus: AutofillLoginStatus,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    private val coroutineHelper: CoroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Kept so fillClicked can tell that a fill is still running and refuse to start a second one.
     */
    private var fillJob: Job? = null
    /**
     * The full sorted list from the latest load, written only inside main-thread coroutines by
     * loadRecords and refreshSearch; filters always start here, never from the filtered list.
     */
    private var originalRecords: List<Record> = listOf()
    private val filteredRecords = MutableLiveData<List<Record>>()
    private val navigationLiveData = MutableLiveData<SearchNavigationEvent>()
    /**
     * Set once authorization succeeds and never reset in this class, so from then on every
     * fillClicked does nothing.
     */
    private val fillCompleted = AtomicBoolean(false)
    private val compositeDisposable = CompositeDisposable()
    /**
     * Index into filteredRecords, or -1 for no selection; getSelectRecord turns any out-of-range
     * value into Record.EMPTY.
     */
    private var selectedPosition = -1
    /**
     * A PublishSubject keeps nothing, so a view state emitted before anyone subscribes is lost.
     */
    private val viewStateSubject = PublishSubject.create<AutofillSearchViewState>()
    private val _navEvents = MutableStateFlow<SearchNavigationEvent?>(null)
    private val _viewEvents = MutableStateFlow<AutofillSearchViewEvent?>(null)
    private val _uiState = MutableStateFlow(
        AutofillSearchScreenUiState(
            disclaimer = null,
            currentAccountInfo = NO_ACCOUNT,
            keeperAccountList = emptyList(),
        )
    )
    val uiState: StateFlow<AutofillSearchScreenUiState> = _uiState.asStateFlow()

    private val _searchFlow = MutableStateFlow<List<AutofillSearchRecordInfo>>(emptyList())

    /**
     * The records that match the current search, in the order shown.
     */
    val searchFlow: StateFlow<List<AutofillSearchRecordInfo>> = _searchFlow.asStateFlow()

    private var biometricLoginEnabled = false
    private var searchJob: Job? = null


    /**
     * The latest navigation or view event stays here until the host acknowledges it, so one cut
     * off by a stop is delivered again; null means nothing is pending.
     */
    val navEvents: StateFlow<SearchNavigationEvent?> = _navEvents.asStateFlow()
    val viewEvents: StateFlow<AutofillSearchViewEvent?> = _viewEvents.asStateFlow()

    fun acknowledgeNavEvent() {
        _navEvents.value = null
    }

    fun acknowledgeViewEvent() {
        _viewEvents.value = null
    }

    /**
     * After a successful re-authorization the fill of the selected record is tried again.
     */
    fun onReauthorized() {
        // The guards in fillClicked still apply, so nothing happens if a fill is running or has
        // already completed.
        fillClicked()
    }

    /**
     * Only a completed login changes the account, and its records then replace the list shown.
     */
    fun handleSwitchAccountResult(result: SwitchAccountLoginResult) {
        // Any other result leaves the records shown as they are.
        if (result is SwitchAccountLoginResult.LoggedIn) {
            loadRecords()
        }
    }

    init {
        // Loading starts at construction, so the list can fill before start is called.
        loadRecords()
    }

    /**
     * Reads the filtered list, not the full one; with three records shown, index 3 or -1 returns
     * Record.EMPTY, which callers treat as no selection.
     */
    private fun getSelectRecord(index: Int): Record {
        val list = filteredRecords.value
        return if (list != null && index >= 0 && index < list.size) list[index] else Record.EMPTY
    }

    private suspend fun addRecordAuthorizations(record: Record): AddRecordAuthorizationResult {
        // Runs on the IO context with the record's uid and the domains of the current config.
        return coroutineHelper.ioContext {
            addRecordAuthorization.addRecordAuthorization(
                record.uid!!,
                autofillSearchConfig.requestAuthenticationDomains
            )
        }
    }

    /**
     * Both Success and RecordAlreadyAuthorized carry the record to fill with, and the dataset is
     * built from that record rather than the selected one; any other result maps to
     * FailedToGenerateDataset without calling the creator.
     */
    private fun generateResponseDataset(addRecordAuthorizationResult: AddRecordAuthorizationResult): GenerateDatasetResult {
        val record = when (addRecordAuthorizationResult) {
            is AddRecordAuthorizationResult.Success -> addRecordAuthorizationResult.record
            is AddRecordAuthorizationResult.RecordAlreadyAuthorized -> addRecordAuthorizationResult.record
            else -> null
        }
        return record?.let {
            generateDataset.generateDataset(
                record,
                autofillSearchConfig.requestAuthenticationDomains
            )
        } ?: GenerateDatasetResult.FailedToGenerateDataset
    }

    private fun stopListeningToFillClicks() {
        // After this, the guard in fillClicked rejects every later call.
        fillCompleted.set(true)
    }

    private fun runInternetSync(recordAuthorizationResult: AddRecordAuthorizationResult) {
        // Sync runs only for Success, not for RecordAlreadyAuthorized.
        if (recordAuthorizationResult is AddRecordAuthorizationResult.Success) {
            internetSyncProvider.runInternetSync()
        }
    }

    private fun createDisclaimerPrompt(record: Record): CreateDisclaimerPromptResult {
        // An empty record short-circuits to DatasetRequestInvalid without calling the prompt use
        // case.
        return if (record == Record.EMPTY) {
            CreateDisclaimerPromptResult.DatasetRequestInvalid
        } else {
            createDisclaimerPrompt.getDisclaimerPrompt(
                record,
                autofillSearchConfig.requestAuthenticationDomains
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the search subscription and the fill-failure subscription, which are both kept in
        // compositeDisposable.
        compositeDisposable.dispose()
    }

    fun observeSearch(searchAction: Observable<SearchUiAction.SearchFilterAction>) {
        // With a 150 ms debounce, typing "abc" quickly passes on only "abc", 150 ms after the last
        // key; distinctUntilChanged then drops an action equal to the one before it.
        val observable = searchAction.debounce(150L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
        // switchMap drops a pending result when a newer query arrives. A null or blank query shows
        // the full sorted list. Filtering starts from originalRecords on the main thread, where
        // loadRecords sets it, so a query settled before the records loaded can't empty the list
        // after they show.
        val observable1 = observable.switchMap {
            val searchString = it.searchString
            if (!searchString.isNullOrBlank()) Observable.just(
                recordFilter.filterRecords(
                    originalRecords,
                    searchString
                )
            )
            else Observable.just(originalRecords)
        }.subscribeOn(Schedulers.io())
        val disposable = observable1.subscribe(
            { showRecords(it) },
            { }
        )
        // Each call to observeSearch adds its own subscription, and onCleared disposes all of them
        // together.
        compositeDisposable.add(disposable)
    }

    fun fillClicked() {
        // A running job or a completed fill makes the click a no-op, so a double tap can't
        // authorize twice.
        if (fillJob?.isActive != true && !fillCompleted.get()) {
            fillJob = coroutineHelper.launchOnMain {
                // The selection is read when the coroutine runs, so a selection made just before
                // the tap is used.
                val record = getSelectRecord(selectedPosition)
                if (record == Record.EMPTY) {
                    viewStateSubject.onNext(AutofillSearchViewState.NoItemSelectedViewState)
                    return@launchOnMain
                }
                // Suspends while authorization runs on IO; the coroutine continues on main
                // afterwards.
                val recordAuthorizationResult = addRecordAuthorizations(record)
                runInternetSync(recordAuthorizationResult)

                // Only the two success kinds go on; every other result ends this fill with an
                // error state.
                if (recordAuthorizationResult !is AddRecordAuthorizationResult.Success &&
                    recordAuthorizationResult !is AddRecordAuthorizationResult.RecordAlreadyAuthorized
                ) {
                    handleAddRecordAuthorizationResultError(recordAuthorizationResult)
                    return@launchOnMain
                }

                // This is set before the dataset is built, so a failed generation still blocks
                // later clicks.
                stopListeningToFillClicks()
                val generateDatasetResult = generateResponseDataset(recordAuthorizationResult)
                // A result that is neither FailedToGenerateDataset nor Success emits nothing.
                if (generateDatasetResult == GenerateDatasetResult.FailedToGenerateDataset) {
                    viewStateSubject.onNext(AutofillSearchViewState.FailedToGenerateDatasetViewState)
                } else if (generateDatasetResult is GenerateDatasetResult.Success) {
                    sendSuccess(generateDatasetResult.dataset)
                }
            }
        }
    }

    private fun sendSuccess(dataset: Dataset) {
        val replyIntent = Intent()
        // The Dataset goes under EXTRA_AUTHENTICATION_RESULT, the extra the Android autofill
        // framework reads from an authentication activity's result.
        replyIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset)
        navigateTo(SearchNavigationEvent.SearchFillSuccessEvent(replyIntent))
    }

    private fun handleAddRecordAuthorizationResultError(addRecordAuthorizationResult: AddRecordAuthorizationResult) {
        val viewState = addRecordAuthorizationResult.correspondingErrorViewState()
        viewStateSubject.onNext(viewState)
    }

    /**
     * Every error kind maps to FailedToGenerateDataset; the two success kinds throw, since
     * fillClicked calls this only after ruling them out.
     */
    private fun AddRecordAuthorizationResult.correspondingErrorViewState(): AutofillSearchViewState {
        return when (this) {
            AddRecordAuthorizationResult.InvalidRecordUid -> AutofillSearchViewState.FailedToGenerateDatasetViewState
            AddRecordAuthorizationResult.FailedToSaveRecord -> AutofillSearchViewState.FailedToGenerateDatasetViewState
            is AddRecordAuthorizationResult.NoAuthorizationAdded -> AutofillSearchViewState.FailedToGenerateDatasetViewState
            AddRecordAuthorizationResult.RecordNotFound -> AutofillSearchViewState.FailedToGenerateDatasetViewState
            is AddRecordAuthorizationResult.Success ->
                throw IllegalStateException(
                    "error function called for ${AddRecordAuthorizationResult.Success::class.simpleName}"
                )
            is AddRecordAuthorizationResult.RecordAlreadyAuthorized ->
                throw IllegalStateException(
                    "error function called for ${AddRecordAuthorizationResult.RecordAlreadyAuthorized::class.simpleName}"
                )
        }
    }

    fun cancelClicked() {
        navigateTo(SearchNavigationEvent.SearchCancelEvent)
    }

    fun itemSelected(selectedIndex: Int) {
        selectedPosition = selectedIndex
        // The uid comes from the filtered list at this index, so a stale index stores the uid of
        // Record.EMPTY.
        _uiState.value = _uiState.value.copy(selectedRecordUid = getSelectRecord(selectedIndex).uid)

        coroutineHelper.launchOnMain {
            val viewState = when (val result = createDisclaimerPrompt(getSelectRecord(selectedIndex))) {
                // The three non-success results clear the prompt by sending an empty message.
                CreateDisclaimerPromptResult.DatasetRequestInvalid,
                CreateDisclaimerPromptResult.InvalidAuthenticationDomain,
                CreateDisclaimerPromptResult.NoPromptNecessary -> AutofillSearchViewState.UpdateDisclaimerPromptViewState("")
                is CreateDisclaimerPromptResult.Success -> AutofillSearchViewState.UpdateDisclaimerPromptViewState(result.promptMessage)
            }

            viewStateSubject.onNext(viewState)
        }
    }

    fun viewState(): Observable<AutofillSearchViewState> {
        return viewStateSubject
    }

    val recordListLiveData: LiveData<List<Record>> get() = filteredRecords

    val navigationEvents: LiveData<SearchNavigationEvent> get() = navigationLiveData

    private fun loadRecords() {
        coroutineHelper.launchOnMain {
            // Reading and sorting by title run on IO; the results are stored and filtered back on
            // main, using the compose search string so that a query typed before loading still
            // applies.
            val records = coroutineHelper.ioContext {
                RecordFilterUtil.sortRecords(
                    repository.getAllRecord(),
                    Record.OrderBy.TITLE_ASC
                )
            }
            originalRecords = records
            showRecords(filter(records, _uiState.value.searchString))
        }
    }

    fun start() {
        // A new user is cancelled before the login check, and a logged-in user stays on the
        // screen.
        when {
            autofillLoginStatus.isNewUser() -> navigateTo(SearchNavigationEvent.SearchCancelEvent)
            !autofillLoginStatus.isLoggedIn() -> navigateTo(SearchNavigationEvent.SearchLoginEvent)
            else -> Unit // no-op
        }
    }

    private fun navigateTo(navigationEvent: SearchNavigationEvent) {
        // Both streams are written so that either front end sees the event; setting a LiveData
        // value this way must happen on the main thread.
        navigationLiveData.value = navigationEvent
        _navEvents.value = navigationEvent
    }

    fun dismiss() {
        navigateTo(SearchNavigationEvent.SearchCancelEvent)
    }

    // The compose screen of AutofillSearchAndCreateRecordApp reads the state below; the same
    // search, selection and fill logic as the dialog above does the work.

    private fun showRecords(records: List<Record>) {
        // Every load, refresh and search goes through here, so the LiveData and searchFlow always
        // hold the same list.
        filteredRecords.value = records
        // Null uids and links become empty strings for the compose rows.
        _searchFlow.value = records.map {
            AutofillSearchRecordInfo(
                recordUid = it.uid.orEmpty(),
                title = it.title,
                username = it.login,
                url = it.link.orEmpty(),
            )
        }
        // The fill reads the selection by position, so it follows the selected record into the new
        // list; a record the list no longer holds is dropped, with its disclaimer.
        val selectedUid = _uiState.value.selectedRecordUid ?: return
        // If the selected uid "b" sat at index 2 and the new list is [b, x], selectedPosition
        // becomes 0; a uid that is no longer in the list gives -1.
        selectedPosition = records.indexOfFirst { it.uid == selectedUid }
        if (selectedPosition < 0) {
            _uiState.value = _uiState.value.copy(selectedRecordUid = null, disclaimer = null)
        }
    }

    fun setSearchConfig(searchConfig: AutofillSearchConfig) {
        // Only later calls see the new domains; a fill already in progress has already read the
        // old ones.
        autofillSearchConfig = searchConfig
    }

    /**
     * Decides whether SSO accounts count as available offline in the account list.
     */
    fun setBiometricLoginEnabled(enabled: Boolean) {
        biometricLoginEnabled = enabled
    }

    /**
     * Records saved while this screen was away, such as one just created, show on return.
     */
    fun onResume() {
        refreshSearch()
    }

    fun refreshSearch() {
        // Does the same work as loadRecords, so a resume reloads the records from the repository
        // and applies the current query.
        coroutineHelper.launchOnMain {
            val records = coroutineHelper.ioContext {
                RecordFilterUtil.sortRecords(repository.getAllRecord(), Record.OrderBy.TITLE_ASC)
            }
            originalRecords = records
            showRecords(filter(records, _uiState.value.searchString))
        }
    }

    /**
     * A blank query shows every record; filtering always starts from the full list.
     */
    fun updateSearchQuery(searchQuery: String) {
        // The query is stored first, so a load or refresh that finishes later filters with it.
        _uiState.value = _uiState.value.copy(searchString = searchQuery)
        // Cancelling the previous job keeps an older, slower result from overwriting a newer one.
        searchJob?.cancel()
        searchJob = coroutineHelper.launchOnMain {
            // The list is captured on main before switching to IO, so a reload during filtering
            // doesn't change the input.
            val records = originalRecords
            showRecords(coroutineHelper.ioContext { filter(records, searchQuery) })
        }
    }

    private fun filter(records: List<Record>, searchString: String): List<Record> =
        if (searchString.isBlank()) records else recordFilter.filterRecords(records, searchString)

    /**
     * Selects the record with this uid, and shows the disclaimer that filling it needs.
     */
    fun updateSearchTerm(recordUid: String) {
        // Looks the uid up in the list shown; a uid that isn't shown is ignored and leaves the
        // selection unchanged.
        val index = filteredRecords.value.orEmpty().indexOfFirst { it.uid == recordUid }
        if (index < 0) return
        selectedPosition = index
        _uiState.value = _uiState.value.copy(selectedRecordUid = recordUid)
        coroutineHelper.launchOnMain {
            // Anything other than Success clears the disclaimer by setting it to null.
            val disclaimer = when (val result = createDisclaimerPrompt(getSelectRecord(index))) {
                is CreateDisclaimerPromptResult.Success -> AutofillSearchFillDisclaimer(result.promptMessage, null)
                else -> null
            }
            _uiState.value = _uiState.value.copy(disclaimer = disclaimer)
        }
    }

    /**
     * The compose screen has no view-state subscriber of its own, so a failed fill ends the
     * search here, as the dialog's dismiss does.
     */
    private val fillFailureSubscription by lazy {
        // Being lazy, this subscribes once, on the first filterClick; only FailedToGenerateDataset
        // dismisses the screen, while NoItemSelectedViewState leaves it open.
        viewStateSubject
            .filter { it == AutofillSearchViewState.FailedToGenerateDatasetViewState }
            .subscribe { dismiss() }
            .also { compositeDisposable.add(it) }
    }

    /**
     * Fills with the selected record.
     */
    fun filterClick() {
        // Reading the property forces the subscription before the fill starts, so the failure of
        // this fill is caught.
        fillFailureSubscription
        fillClicked()
    }

    /**
     * Leaving for the create-record screen closes the account sheet and drops the selection.
     */
    fun createRecordClick() {
        // With -1, a later fill finds no selection and emits NoItemSelectedViewState.
        selectedPosition = -1
        _uiState.value = _uiState.value.copy(
            selectedRecordUid = null,
            disclaimer = null,
            showAccountBottomSheet = false,
        )
    }

    fun cancelSearch() {
        cancelClicked()
    }

    fun dismissSearch() {
        dismiss()
    }

    /**
     * Opens the account sheet, which lists the accounts in keeperAccountList.
     */
    fun showAccounts() {
        _uiState.value = _uiState.value.copy(showAccountBottomSheet = true)
    }

    /**
     * Another account is reached through login for that account; the current one needs nothing.
     */
    fun selectAccount(accountInfo: AutofillSearchKeeperAccountInfo) {
        // The sheet closes in every case, including a tap on the current account.
        _uiState.value = _uiState.value.copy(showAccountBottomSheet = false)
        if (accountInfo.isCurrentUser) return
        // The chosen account's email goes with the login event, and a completed login comes back
        // through handleSwitchAccountResult.
        navigateTo(SearchNavigationEvent.SearchLoginForAccountSwitchingEvent(accountInfo.email))
    }

    /**
     * The error dialog's button closes it; after a failed account list the sheet is opened again.
     */
    fun handleError(dialogContext: AutofillSearchErrorDialogContext) {
        // The dialog is cleared first, whichever context it had.
        _uiState.value = _uiState.value.copy(errorDialogData = null)
        if (dialogContext == AutofillSearchErrorDialogContext.ErrorLoadingAccountListData) {
            showAccounts()
        }
    }

    companion object {
        private const val TAG = "AutofillSearchViewModel"

        /**
         * Stands for the current account until the account list has loaded.
         */
        private val NO_ACCOUNT = AutofillSearchKeeperAccountInfo(
            email = "",
            userAccountName = "",
            availableOffline = true,
            sessionIconBadgeType = SessionIconBadgeType.ActiveSession,
            profileUseCase = ProfileUseCase.UndefinedProfile,
            isCurrentUser = true,
            lastAccessTime = 0L,
        )
    }
}

/*
 * Keeps the state of a screen that reports password breach risk: it loads an account from the
 * server, works out a scan report, runs a scan, and lists and searches the records at risk. The
 * account starts from a cached copy, and the server load, a successful scan and
 * checkForBreachWatchDisabled each replace it. loadScanReport reads that account on the io
 * scheduler and publishes the report through uiState. After a scan, loadScanReport(true) chains
 * into loadScanResults, which then calls filter with the last search text. Rx subscriptions go
 * into one CompositeDisposable that is cleared with the ViewModel, and coroutines run in
 * viewModelScope.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.SetFlagProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.layout.BindingLayout
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BreachWatchViewModel(
   private val settings: Settings,
   private val accountLoader: BreachWatch.AccountLoader,
   private val breachWatchProcessor: BreachWatchProcessor,
   private val networkStatus: NetworkStatus,
   private val setFlagProcessor: SetFlagProcessor,
   private val breachWatchRiskHelper: BreachWatch.RiskHelper,
   private val scanResultsLoader: ScanResultsLoader,
   private val recordTypeFieldUtils: RecordTypeFieldUtils,
   private val recordSearchDelegate: RecordSearchDelegate,
   private val accountPlan: AccountPlan,
   contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
) : ViewModel()
{
   /**
    * Set to true only after a successful scan in this instance and never saved, so a new instance
    * starts false; while false, an unpaid account gets the Hidden report.
    */
   private var firstScan: Boolean = false
   /**
    * Holds every Rx subscription made here so that onCleared can cancel them all together.
    */
   private val compositeDisposable = CompositeDisposable()
   private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

   val pageChanged: MutableState<Int> = mutableStateOf(0)

   private val _search = MutableLiveData<String>()

   /**
    * Starts from the cached account so a report can be computed before the server load returns.
    */
   private var breachWatchAccount: BreachWatchAccount =
      accountLoader.getCachedBreachWatchAccount()

   private var openedBreachWatch: Boolean = settings.getBoolean("breach_watch_opened")
   private val isDisabled = MutableLiveData<Boolean>()
   val selectedNavBarItem: MutableState<NavigationBarOptions> = mutableStateOf(NavigationBarOptions.BREACHWATCH)
   /**
    * Set to 0 in init and later posted from the io thread by getLatestScanReport; loadScanResults
    * returns early while it is null.
    */
   private val riskCount = MutableLiveData<Int>()

   var uiState by mutableStateOf(BreachWatchUiState(BreachWatchScanReport.NA, false, emptyList(), false, false))
      private set
   var scanResults = mutableStateOf(emptyList<ScanResult>())

   var lastSearch: String = ""

   /**
    * Each filter call takes the next number, and a filter result is kept only if its number is
    * still the latest.
    */
   private var filterGeneration = 0

   private val scanning = MutableLiveData<Boolean>()
   val isScanning: LiveData<Boolean> = scanning
   private val _scanResponse = MutableLiveData<ViewEvent<BreachWatchProcessor.ScanResponse>>()
   val scanResponse: LiveData<ViewEvent<BreachWatchProcessor.ScanResponse>> = _scanResponse

   /**
    * The server load is asynchronous, so its result and the report that follows arrive after init
    * has already set the NA state.
    */
   init
   {
      loadBreachWatchAccountFromServer()
      riskCount.value = 0
      uiState = uiState.copy(scanReportState = BreachWatchScanReport.NA)
   }

   val liveSearch: LiveData<String> get() = _search

   fun setSearch(search: String?)
   {
      _search.value = search ?: ""
   }

   override fun onCleared()
   {
      super.onCleared()
      compositeDisposable.clear()
   }

   /**
    * Errors are ignored, so on failure the cached account stays in use and no report is loaded.
    */
   fun loadBreachWatchAccountFromServer()
   {
      compositeDisposable.add(
        accountLoader.loadBreachWatchAccountFromServer()
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(
              { breachWatchAccount ->
                 this.breachWatchAccount = breachWatchAccount
                 loadScanReport()
              },
              { ignore -> }
           )
      )
   }

   /**
    * The report is computed off the main thread because it may read every record; a manual scan is
    * offered only when the report is NA.
    */
   fun loadScanReport(loadScanResultsAfter: Boolean = false)
   {
      uiState = uiState.copy(loadingScanReport = true)
      compositeDisposable.add(
        Observable.fromCallable { getLatestScanReport(breachWatchAccount) }
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(
              { report ->
                 uiState = uiState.copy(scanReportState = report,
                                        manualScanEnabled = report is BreachWatchScanReport.NA,
                                        loadingScanReport = false)
                 if (loadScanResultsAfter)
                 {
                    loadScanResults()
                 }
              },
              { ignore ->
                 uiState = uiState.copy(loadingScanReport = false)
              }
           )
      )
   }

   /**
    * Checks run in a fixed order: offline, expired, then never scanned (except enterprise), then
    * Hidden for unpaid accounts before their first scan here. Otherwise risks are counted: a paid
    * account with 3 risky records gives Bad(recordsAtRisk=3, coverResults=false), and an unpaid
    * account after a first scan with 0 risks gives Good(coverResults=true).
    */
   private fun getLatestScanReport(breachWatchAccount: BreachWatchAccount): BreachWatchScanReport
   {
      if (!networkStatus.isOnline())
      {
         return BreachWatchScanReport.Offline(lastScanDate = breachWatchAccount.lastScanDate)
      }
      if (breachWatchAccount is BreachWatchAccount.Expired)
      {
         return BreachWatchScanReport.ExpiredSubscription(expiredDate = breachWatchAccount.expiredDate)
      }
      if (!breachWatchAccount.scanned && breachWatchAccount !is BreachWatchAccount.Enterprise)
      {
         return BreachWatchScanReport.NA
      }
      val enabled = breachWatchAccount.isPaid()
      if (!firstScan && !enabled)
      {
         return BreachWatchScanReport.Hidden(lastScanDate = this.breachWatchAccount.lastScanDate)
      }
      val records: List<Record> = RecordDAO.getRecordsWithoutDeletions()
      val risks = breachWatchRiskHelper.checkOutstandingRisks(records)
      // postValue is used because this runs on the io scheduler.
      riskCount.postValue(risks)
      return if (risks > 0)
      {
         BreachWatchScanReport.Bad(lastScanDate = this.breachWatchAccount.lastScanDate,
                                   recordsAtRisk = risks,
                                   coverResults = !enabled)
      }
      else
      { BreachWatchScanReport.Good(lastScanDate = this.breachWatchAccount.lastScanDate, coverResults = !enabled) }
   }

   /**
    * Counts the records that have a password, then scans only if there is at least one and the
    * account has not been scanned yet.
    */
   fun scan()
   {
      coroutineHelper.launchOnMain {
         // Number of records that carry a non-blank password
         val cnt = coroutineHelper.ioContext {
            RecordDAO.getRecordsWithoutDeletions().count {
               if (it.isTyped)
               {
                  // Relies on isTyped meaning typedRecord is set.
                  val typedRecord = it.typedRecord!!
                  recordTypeFieldUtils.getTypedRecordPassword(typedRecord).isNotBlank()
               }
               else
               {
                  it.password.isNotBlank()
               }
            }
         }
         // With no passwords to check, the report becomes NoRecords and the scan button is turned
         // off.
         if (cnt <= 0)
         {
            uiState = uiState.copy(scanReportState = BreachWatchScanReport.NoRecords, manualScanEnabled = false)
            return@launchOnMain
         }

         // An account that was already scanned only has its manual scan turned off here; no new
         // scan starts.
         if (breachWatchAccount.scanned)
         {
            uiState = uiState.copy(manualScanEnabled = false)
            return@launchOnMain
         }
         scanning.value = true
         compositeDisposable.add(
           breachWatchProcessor.startScan(true).doOnNext { response ->
              if (response is BreachWatchProcessor.ScanResponse.Success)
              {
                 firstScan = true
                 setFlagProcessor.setFlag(SetFlagProcessor.Flag.BREACH_WATCH_SCANNED).blockingSingle()
                 breachWatchAccount = accountLoader.loadBreachWatchAccountFromServer().blockingSingle()
              }
           }.onErrorReturn { BreachWatchProcessor.ScanResponse.Failure }
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe {
                 loadScanReport(loadScanResultsAfter = true)
                 scanning.value = false
                 _scanResponse.value = ViewEvent(it)
              })
      }
   }

   fun loadScanResults()
   {
      // Results are loaded only once a risk count exists and no manual scan is pending.
      if (riskCount.value == null)
      {
         return
      }
      if (uiState.manualScanEnabled)
      {
         return
      }
      uiState = uiState.copy(loadingScanResults = true)
      compositeDisposable.add(Observable.fromCallable { RecordDAO.getRecordsWithoutDeletions() }
                                 .map { scanResultsLoader.getAtRiskScanResults(it) }
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe({ result ->
                                               uiState = uiState.copy(loadingScanResults = false)
                                               scanResults.value = result
                                               // Applies the last search again so the filtered list
                                               // matches the new results.
                                               filter(lastSearch)
                                            }) {
                                    uiState = uiState.copy(loadingScanResults = false)
                                 })
   }

   fun filter(filterText: String)
   {
      // Text that is only whitespace counts as an empty search.
      val search = filterText.ifBlank { "" }
      lastSearch = search
      // Example: filter("a") takes 1 and filter("ab") takes 2; if the first one finishes last, it
      // sees 2 and its result is dropped.
      val generation = ++filterGeneration
      coroutineHelper.launchOnMain {
         val filtered = coroutineHelper.ioContext {
            val tokens = TargetSearchTokens(search)
            // The current scanResults list is read and searched on the io context.
            scanResults.value.filter {
               recordSearchDelegate.containsSearchString(it.record, tokens, false, null)
            }
         }
         if (generation == filterGeneration)
         {
            uiState = uiState.copy(filteredResults = filtered)
         }
      }
   }

   /**
    * An account that has already been scanned counts as having seen the intro, and that fact is
    * saved.
    */
   fun introShown(): Boolean
   {
      var shown = settings.getBoolean("breach_watch_intro_shown")
      if (!shown && breachWatchAccount.scanned)
      {
         setIntroShown()
         shown = true
      }
      return shown
   }

   fun setIntroShown(): Boolean = settings.save("breach_watch_intro_shown", true)

   /**
    * The in-memory flag limits the settings writes to the first call for this instance.
    */
   fun setOpenedBreachWatch()
   {
      if (!openedBreachWatch)
      {
         openedBreachWatch = true
         settings.save("drawer_show_notification_dot_breach_watch", false)
         settings.save("breach_watch_opened", true)
      }
   }

   fun isBreachWatchDisabled(): LiveData<Boolean> = isDisabled

   /**
    * Takes the cached account, replaces the current one, and publishes whether it is Disabled.
    */
   fun checkForBreachWatchDisabled() = accountLoader.getCachedBreachWatchAccount().let {
      breachWatchAccount = it
      isDisabled.value = breachWatchAccount is BreachWatchAccount.Disabled
   }

   /**
    * The first matching plan state wins; an expired trial and an expired unlimited plan give the
    * same dialog, and any other plan gives null.
    */
   fun shouldShowPlgDialogUponArrival() : PlgDialogType? {
      return when {
         accountPlan.expiredFreeTrial() -> {
            PlgDialogType.KEEPER_PLUS_BREACHWATCH_UNLIMITED
         }
         accountPlan.expiredUnlimited() -> {
            PlgDialogType.KEEPER_PLUS_BREACHWATCH_UNLIMITED
         }
         accountPlan.expiredFamily() -> {
            PlgDialogType.KEEPER_PLUS_BREACHWATCH_FAMILY
         }
         else -> return null
      }
   }

   /**
    * Phones get the single fragment layout, and tablets get the dual-pane layout with a FAB.
    */
   fun getBindingLayout(isTablet: Boolean): BindingLayout {
      return if (!isTablet) BindingLayout.FragmentLayout else {
         BindingLayout.DualPaneFabLayout
      }
   }

   fun isBreachWatchPlanActive() : Boolean{
     return breachWatchAccount.isPaid()
   }

   /**
    * Unlike shouldShowPlgDialogUponArrival, this always returns a type: an active free trial also
    * maps to the unlimited dialog, and any plan that matches nothing gets TURN_ON_BREACHWATCH.
    */
   fun determinePlgDialogType(): PlgDialogType {
      return when {
         accountPlan.isFreeTrial() || accountPlan.expiredUnlimited() -> {
            PlgDialogType.KEEPER_PLUS_BREACHWATCH_UNLIMITED
         }
         accountPlan.expiredFamily() -> {
            PlgDialogType.KEEPER_PLUS_BREACHWATCH_FAMILY
         }
         else -> {
            PlgDialogType.TURN_ON_BREACHWATCH
         }
      }
   }
}

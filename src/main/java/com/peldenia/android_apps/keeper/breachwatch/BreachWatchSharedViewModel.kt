/*
 * Holds the BreachWatch state that several screens share: the account, a scan report, a scan
 * action and the list of at-risk results. The account starts from the cache and is refreshed from
 * the server, and each refresh recomputes the report. A successful scan sets a flag and reloads
 * the account. It then recomputes the report and after that loads the at-risk results. Background
 * work runs on the io scheduler and publishes on the main thread, and every subscription is held
 * in one CompositeDisposable that is cleared in onCleared.
 */
package com.peldenia.android_apps.keeper.breachwatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.api.SetFlagProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.utils.StringUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BreachWatchSharedViewModel(
    private val breachWatchProcessor: BreachWatchProcessor,
    private val networkStatus: NetworkStatus,
    private val setFlagProcessor: SetFlagProcessor,
    private val breachWatchAccountLoader: BreachWatch.AccountLoader,
    private val breachWatchRiskHelper: BreachWatch.RiskHelper,
    private val scanResultsLoader: ScanResultsLoader,
    private val recordTypeFieldUtils: RecordTypeFieldUtils
) : ViewModel() {

    /**
     * Set only after a successful scan in this ViewModel; for the rest of its life it lets an
     * unpaid account see Good or Bad reports instead of Hidden.
     */
    private var firstScan = false

    private val compositeDisposable = CompositeDisposable()

    val pageChanged: MutableLiveData<Int> = MutableLiveData()

    private val _search = MutableLiveData<String>()
    val liveSearch: LiveData<String>
        get() = _search

    /**
     * Written with postValue from the io thread in getLatestScanReport, since that runs off the
     * main thread.
     */
    private val riskCount: MutableLiveData<Int> = MutableLiveData()
    private val _scanReport = MutableLiveData<ScanReport>()
    private val manualScanEnabled: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts from the cached account so that reports can be built before the server answers; both
     * server loads replace it.
     */
    private var breachWatchAccount: BreachWatchAccount = breachWatchAccountLoader.getCachedBreachWatchAccount()

    private val loadingScanResults = MutableLiveData<Boolean>()
    private val _scanResults = MutableLiveData<List<ScanResult>>()
    private val loadingScanReport: MutableLiveData<Boolean> = MutableLiveData()
    private val scanning = MutableLiveData<Boolean>()
    private val _scanResponse = SingleLiveEvent<BreachWatchProcessor.ScanResponse>()

    /**
     * Until the first report arrives, observers see no risks and the NA report.
     */
    init {
        loadBreachWatchAccountFromServer()
        riskCount.value = 0
        _scanReport.value = ScanReport.NA
    }

    sealed class ScanReport {
        class Good(val lastScanDate: Long, val coverResults: Boolean) : ScanReport()
        class Bad(val lastScanDate: Long, val recordsAtRisk: Int, val coverResults: Boolean) : ScanReport()
        class Offline(val lastScanDate: Long) : ScanReport()
        object NA : ScanReport()
        object NoRecords : ScanReport()
        class ExpiredSubscription(val expiredDate: Long) : ScanReport()
        class Hidden(val lastScanDate: Long) : ScanReport()
    }

    fun setSearch(search: String?) {
        // A null search becomes an empty string, so setSearch never publishes null.
        _search.value = search ?: ""
    }

    fun isManualScanEnabled(): LiveData<Boolean> = manualScanEnabled

    fun isLoadingScanResults(): LiveData<Boolean> = loadingScanResults

    val scanResults: LiveData<List<ScanResult>> get() = _scanResults

    fun isLoadingScanReport(): LiveData<Boolean> = loadingScanReport

    fun isScanning(): LiveData<Boolean> = scanning

    val scanResponse: LiveData<BreachWatchProcessor.ScanResponse> get() = _scanResponse

    val scanReport: LiveData<ScanReport> get() = _scanReport

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun loadBreachWatchAccountFromServer() {
        compositeDisposable.add(
            breachWatchAccountLoader.loadBreachWatchAccountFromServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The account is replaced first, so the report that follows reflects the
                    // server's data.
                    breachWatchAccount = it
                    loadScanReport()
                }, {
                    // Keep the cached account when the server can't be reached
                })
        )
    }

    /**
     * scan passes true so that results load only after the new report and the manualScanEnabled
     * value have been published.
     */
    fun loadScanReport(loadScanResultsAfter: Boolean = false) {
        loadingScanReport.value = true
        compositeDisposable.add(Observable.fromCallable({ getLatestScanReport(breachWatchAccount) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ report ->
                loadingScanReport.value = false
                // Manual scanning is offered only for an NA report: online, not expired, and not
                // yet scanned unless the account is Enterprise.
                manualScanEnabled.value = report is ScanReport.NA
                _scanReport.value = report
                if (loadScanResultsAfter) {
                    loadScanResults()
                }
            }, {
                loadingScanReport.value = false
            }))
    }

    /**
     * Runs on the io thread and checks in order: offline, expired, unscanned non-Enterprise, then
     * unpaid with no scan in this session. Only after those does it count risks. For example, a
     * paid, scanned account with 3 risky records gives Bad(lastScanDate, 3, false). An unpaid
     * account after a first scan with 0 risks gives Good(lastScanDate, true).
     */
    private fun getLatestScanReport(breachWatchAccount: BreachWatchAccount): ScanReport {
        if (!networkStatus.isOnline()) {
            return ScanReport.Offline(breachWatchAccount.lastScanDate)
        }

        if (breachWatchAccount is BreachWatchAccount.Expired) {
            return ScanReport.ExpiredSubscription(breachWatchAccount.expiredDate)
        }

        if (!(breachWatchAccount.scanned || breachWatchAccount is BreachWatchAccount.Enterprise)) {
            return ScanReport.NA
        }
        val paid = breachWatchAccount.isPaid()
        if (!firstScan && !paid) {
            return ScanReport.Hidden(this.breachWatchAccount.lastScanDate)
        }
        val allRecords = RecordDAO.getRecordsWithoutDeletions()
        val recordCount = breachWatchRiskHelper.checkOutstandingRisks(allRecords)
        riskCount.postValue(recordCount)
        return if (recordCount > 0) {
            ScanReport.Bad(this.breachWatchAccount.lastScanDate, recordCount, !paid)
        } else {
            ScanReport.Good(this.breachWatchAccount.lastScanDate, !paid)
        }
    }

    /**
     * Reads all records synchronously on the calling thread and counts those with a non-blank
     * password. Typed records are read through recordTypeFieldUtils and others through
     * getPassword.
     */
    fun scan() {
        val recordsWithPassword = RecordDAO.getRecordsWithoutDeletions().count {
            if (it.isTyped) {
                // requireNotNull throws if a typed record has no typed-record data.
                recordTypeFieldUtils.getTypedRecordPassword(requireNotNull(it.getTypedRecord())).isNotBlank()
            } else {
                StringUtil.notBlank(it.getPassword())
            }
        }
        // With no passwords to check, the report becomes NoRecords and scanning is disabled
        // instead of being started.
        if (recordsWithPassword <= 0) {
            _scanReport.value = ScanReport.NoRecords
            manualScanEnabled.value = false
            return
        }

        // An account that has already been scanned is not scanned again here; the manual scan
        // button is only turned off.
        if (breachWatchAccount.scanned) {
            manualScanEnabled.value = false
            return
        }

        scanning.value = true

        compositeDisposable.add(
            breachWatchProcessor.startScan(true)
                .doOnNext {
                    // This runs on the io thread, so the blockingSingle calls wait there. The flag
                    // is set before the account is reloaded, so the later loadScanReport uses the
                    // refreshed account. firstScan lets an unpaid account see its results.
                    if (it is BreachWatchProcessor.ScanResponse.Success) {
                        firstScan = true
                        setFlagProcessor.setFlag(SetFlagProcessor.Flag.BREACH_WATCH_SCANNED).blockingSingle()
                        breachWatchAccount = breachWatchAccountLoader.loadBreachWatchAccountFromServer().blockingSingle()
                    }
                }
                .onErrorReturn { BreachWatchProcessor.ScanResponse.Failure }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The report is rebuilt and then the results are loaded. Errors earlier in the
                    // chain were mapped to Failure, so this always runs and scanning is always
                    // reset.
                    loadScanReport(loadScanResultsAfter = true)
                    scanning.value = false
                    // SingleLiveEvent, so each scan response is delivered to observers once.
                    _scanResponse.value = it
                })
    }

    /**
     * Does nothing while manual scan is enabled, that is, while the report is NA and there are no
     * scan results to show.
     */
    fun loadScanResults() {
        if (riskCount.value == null) {
            return
        }
        if (isManualScanEnabled().value == true) {
            return
        }
        loadingScanResults.value = true
        // Records are read and filtered to at-risk results on the io thread; on error, only the
        // loading flag is cleared.
        compositeDisposable.add(Observable.fromCallable({ RecordDAO.getRecordsWithoutDeletions() })
            .map { scanResultsLoader.getAtRiskScanResults(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingScanResults.value = false
                _scanResults.value = it
            }, {
                loadingScanResults.value = false
            }))
    }
}

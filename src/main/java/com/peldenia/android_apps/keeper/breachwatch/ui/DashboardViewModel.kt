/*
 * Backs the breach scan dashboard: it starts from the cached account, refreshes it from the
 * server, and turns the account and the local records into one ScanReport, a risk count and a
 * resolved-history count, all exposed as LiveData. loadScanReport builds the report on the io
 * scheduler and publishes it on the main thread. scan runs a manual scan, sets the scanned flag,
 * reloads the account and then calls loadScanReport. The breachWatchAccount and firstScan fields
 * are shared by these paths and decide which report is built. Every subscription goes into one
 * CompositeDisposable, which is cleared in onCleared.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.breachwatch.ui.DashboardViewModel.ScanReport.Bad
import com.peldenia.android_apps.keeper.breachwatch.ui.DashboardViewModel.ScanReport.ExpiredSubscription
import com.peldenia.android_apps.keeper.breachwatch.ui.DashboardViewModel.ScanReport.Good
import com.peldenia.android_apps.keeper.breachwatch.ui.DashboardViewModel.ScanReport.Hidden
import com.peldenia.android_apps.keeper.breachwatch.ui.DashboardViewModel.ScanReport.NA
import com.peldenia.android_apps.keeper.breachwatch.ui.DashboardViewModel.ScanReport.NoRecords
import com.peldenia.android_apps.keeper.breachwatch.ui.DashboardViewModel.ScanReport.Offline
import com.peldenia.android_apps.keeper.common.api.SetFlagProcessor
import com.peldenia.android_apps.keeper.common.api.SetFlagProcessor.Flag.BREACH_WATCH_SCANNED
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor.ScanResponse
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor.ScanResponse.Failure
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor.ScanResponse.Success
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.common.util.StringUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DashboardViewModel(
    private val settings: Settings,
    private val breachWatchProcessor: BreachWatchProcessor,
    private val networkStatus: NetworkStatus,
    private val setFlagProcessor: SetFlagProcessor,
    private val breachWatchAccountLoader: BreachWatch.AccountLoader,
    private val breachWatchRiskHelper: BreachWatch.RiskHelper,
    private val scanResultsLoader: ScanResultsLoader
) : ViewModel() {
    private val TAG = DashboardViewModel::class.java.simpleName

    /**
     * Each case is one dashboard state. The dates are Long values taken from the account, and
     * coverResults is true when the account is not paid, so results from a free first scan are
     * shown covered.
     */
    sealed class ScanReport {
        object NA : ScanReport()
        object NoRecords : ScanReport()
        class ExpiredSubscription(val expiredDate: Long) : ScanReport()
        class Offline(val lastScanDate: Long) : ScanReport()
        class Hidden(val lastScanDate: Long) : ScanReport()
        class Good(val lastScanDate: Long, val coverResults: Boolean) : ScanReport()
        class Bad(val lastScanDate: Long, val recordsAtRisk: Int, val coverResults: Boolean) : ScanReport()
    }

    /**
     * Receives one value per finished manual scan: Success, Failure or whatever else the processor
     * emitted.
     */
    private val _scanResponse = SingleLiveEvent<ScanResponse>()
    private val _scanning = MutableLiveData<Boolean>()
    private val _manualScanEnabled = MutableLiveData<Boolean>()
    private val _scanReport = MutableLiveData<ScanReport>()
    private val _resolvedHistoryCount = MutableLiveData<Int>()
    private val _riskCount = MutableLiveData<Int>()
    private val _loadingScanReport = MutableLiveData<Boolean>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Starts as the cached account and is replaced by the server account in
     * loadBreachWatchAccountFromServer and after a successful scan; getLatestScanReport and scan
     * both read it.
     */
    private var breachWatchAccount: BreachWatchAccount
    /**
     * Set only after a successful manual scan in this ViewModel. It lets an unpaid account see its
     * results instead of Hidden.
     */
    private var firstScan = false

    val isScanning: LiveData<Boolean>
        get() = _scanning

    val isManualScanEnabled: LiveData<Boolean>
        get() = _manualScanEnabled

    val scanReport: LiveData<ScanReport>
        get() = _scanReport

    val resolvedHistoryCount: LiveData<Int>
        get() = _resolvedHistoryCount

    val riskCount: LiveData<Int>
        get() = _riskCount

    val isLoadingScanReport: LiveData<Boolean>
        get() = _loadingScanReport

    val scanResponse: LiveData<BreachWatchProcessor.ScanResponse>
        get() = _scanResponse

    /**
     * The server request starts before the initial values are set, but its result comes through
     * the main-thread scheduler, so loadScanReport runs later and replaces the NA report.
     */
    init {
        breachWatchAccount = breachWatchAccountLoader.getCachedBreachWatchAccount()
        loadBreachWatchAccountFromServer()
        _resolvedHistoryCount.value = 0
        _riskCount.value = 0
        _scanReport.value = ScanReport.NA
    }

    fun loadBreachWatchAccountFromServer() {
        compositeDisposable.add(
                breachWatchAccountLoader.loadBreachWatchAccountFromServer()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // On success the server account replaces the cached one and the report
                            // is rebuilt from it.
                            breachWatchAccount = it
                            loadScanReport()
                        }, {
                            //do nothing. cache will still be used
                        }))
    }

    fun loadScanReport() {
        // The flag is reset in both the success and the error callback, so a failed computation
        // does not leave it true.
        _loadingScanReport.value = true
        compositeDisposable.add(
                Observable.fromCallable { getLatestScanReport(breachWatchAccount) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ report ->
                            _loadingScanReport.value = false
                            // Manual scanning is offered only while the report is NA; every other
                            // report, Offline and Hidden included, turns it off.
                            _manualScanEnabled.value = report is NA
                            _scanReport.value = report
                        }, {
                            _loadingScanReport.value = false
                        })
        )
    }

    /**
     * Runs on the io scheduler, so the counts are published with postValue. Cases are checked in
     * order: offline comes before an expired subscription, which comes before the
     * scanned-or-enterprise check; an account that matches none of these gives NA.
     */
    private fun getLatestScanReport(breachWatchAccount: BreachWatchAccount): ScanReport {
        return when {
            !networkStatus.isOnline -> Offline(breachWatchAccount.lastScanDate)
            breachWatchAccount is BreachWatchAccount.Expired -> ExpiredSubscription(breachWatchAccount.expiredDate)
            breachWatchAccount.scanned || breachWatchAccount is BreachWatchAccount.Enterprise -> {
                val isPremium = breachWatchAccount.isPaid()

                // Example: an unpaid account scanned in an earlier session gives Hidden. The same
                // account right after a successful scan here has firstScan true and gets Good or
                // Bad with coverResults true.
                if (firstScan || isPremium) {
                    val recordsWithoutDeletion = RecordDAO.getRecordsWithoutDeletions()
                    val riskCount = breachWatchRiskHelper.checkOutstandingRisks(recordsWithoutDeletion)
                    _riskCount.postValue(riskCount)

                    val historyCount = scanResultsLoader.getResolvedScanResults(recordsWithoutDeletion).size
                    _resolvedHistoryCount.postValue(historyCount)

                    // The risk count alone picks the case: 3 outstanding risks give Bad with
                    // recordsAtRisk 3, and 0 gives Good.
                    if (riskCount > 0) {
                        Bad(this.breachWatchAccount.lastScanDate, riskCount, !isPremium)
                    } else {
                        Good(this.breachWatchAccount.lastScanDate, !isPremium)
                    }
                } else {
                    Hidden(this.breachWatchAccount.lastScanDate)
                }
            }
            else -> NA
        }
    }

    fun scan() {
        // Counts only records that are not deleted and have a non-blank password. With none, the
        // dashboard shows NoRecords and no scan is sent.
        val count = RecordDAO.getRecordsWithoutDeletions().count { StringUtil.notBlank(it.password) }
        when {
            count <= 0 -> {
                _scanReport.value = NoRecords
                _manualScanEnabled.value = false
            }
            // An account that is already scanned gets no new scan; the manual scan control is only
            // turned off.
            breachWatchAccount.scanned -> _manualScanEnabled.value = false
            else -> {
                _scanning.value = true
                compositeDisposable.add(
                        breachWatchProcessor.startScan(true)
                                .doOnNext {
                                    // These blocking calls run one after another on the io
                                    // scheduler chosen below. The flag is set before the account
                                    // is reloaded, and both finish before the subscriber rebuilds
                                    // the report.
                                    if (it is Success) {
                                        firstScan = true
                                        setFlagProcessor.setFlag(BREACH_WATCH_SCANNED).blockingSingle()
                                        breachWatchAccount = breachWatchAccountLoader.loadBreachWatchAccountFromServer().blockingSingle()
                                    }
                                }
                                .onErrorReturn { Failure }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // Because onErrorReturn maps any error from the scan, the flag
                                    // call or the reload to Failure, this block always runs, so
                                    // the report is rebuilt and the scanning state is cleared.
                                    loadScanReport()
                                    _scanning.value = false
                                    _scanResponse.value = it
                                })
            }
        }

    }

    /**
     * Returns the saved flag, except when the flag is unsaved and the account is already scanned:
     * then it saves the flag and returns true. A false result therefore means the flag is unsaved
     * and the account has not been scanned.
     */
    fun scanTooltipShown(): Boolean {
        return settings.getBoolean("breach_watch_scan_tooltip_shown").let {
            breachWatchAccount.let { account ->
                if (!it && account.scanned) {
                    setScanTooltipShown()
                    true
                } else
                    it
            }
        }
    }

    fun setScanTooltipShown(): Boolean {
        return settings.save("breach_watch_scan_tooltip_shown", true)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing every subscription stops callbacks from writing to this ViewModel's LiveData
        // after it is cleared.
        compositeDisposable.clear()
    }
}

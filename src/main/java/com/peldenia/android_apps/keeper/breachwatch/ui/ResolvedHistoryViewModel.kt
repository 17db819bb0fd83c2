/*
 * Loads resolved scan results off the main thread and publishes them, together with a loading
 * flag, as LiveData. loadScanResults reads records without deletions on the io scheduler and maps
 * them through getResolvedScanResults. It then delivers the result on the main thread.
 * Subscriptions are kept in a CompositeDisposable that onCleared clears.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.record.RecordDAO

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ResolvedHistoryViewModel(
    private val scanResultsLoader: ScanResultsLoader
) : ViewModel() {

    private val TAG = "ResolvedHistoryViewModel"

    private val mutableLoadingScanResults = MutableLiveData<Boolean>()
    private val mutableScanResults = MutableLiveData<List<ScanResult>>()
    private val compositeDisposable = CompositeDisposable()

    fun isLoadingScanResults(): LiveData<Boolean> {
        return mutableLoadingScanResults
    }
    fun getScanResults(): LiveData<List<ScanResult>> {
        return mutableScanResults
    }

    fun loadScanResults() {
        // LiveData.setValue must run on the main thread, so loadScanResults must be called from
        // it.
        mutableLoadingScanResults.value = true
        val scanResultsSingle =
            Observable.fromCallable { RecordDAO.getRecordsWithoutDeletions() }
                .map { records ->
                    scanResultsLoader.getResolvedScanResults(records)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Each call adds an independent subscription, so overlapping calls both run and whichever
        // finishes last sets the results.
        compositeDisposable
            .add(
                scanResultsSingle.subscribe({ scanResults ->
                    mutableLoadingScanResults.value = false
                    mutableScanResults.value = scanResults
                }, {
                    // On error only the loading flag is reset. The previous results stay in place
                    // and the error itself is dropped.
                    mutableLoadingScanResults.value = false
                })
            )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending loads so their callbacks do not update LiveData after the view model is
        // cleared.
        compositeDisposable.clear()
    }
}

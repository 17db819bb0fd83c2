/*
 * Marks the records whose uids are given as ignored by BreachWatch and reports the outcome through
 * a one-shot LiveData. markAsIgnored reads, ignores and force-saves matching records on the io
 * scheduler, then posts true or false on the main thread. The running work sits in a
 * CompositeDisposable that onCleared clears.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ScanResultsViewModel(
    private val settings: Settings,
    private val breachWatchAccountLoader: BreachWatch.AccountLoader,
    private val breachWatchRiskHelper: BreachWatch.RiskHelper
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private var breachWatchAccount: BreachWatchAccount? =
        breachWatchAccountLoader.getCachedBreachWatchAccount()

    private val _markedAsIgnored = SingleLiveEvent<Boolean>()
    val markedAsIgnored: LiveData<Boolean> = _markedAsIgnored

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes any running markAsIgnored chain, so no result is posted after the
        // ViewModel is gone.
        compositeDisposable.clear()
    }

    /**
     * An empty set, or uids matching no record, still completes with an empty list and posts true;
     * a failure in the read, ignore or save posts false, but records saved before the failure stay
     * saved.
     */
    fun markAsIgnored(uids: Set<String>) {
        compositeDisposable.add(Observable.fromCallable {
            RecordDAO.getRecordsWithoutDeletions()
        }
            .flatMapIterable { it }
            .filter { uids.contains(it.uid) }
            .doOnNext {
                breachWatchRiskHelper.getBreachWatchDataManagerUtil().ignore(it)
            }
            .doOnNext { RecordDAO.save(
                it,
                RecordDAO.Extra.Save,
                RecordDAO.RecordModified.DoNotMarkRecordModified,
                RecordDAO.Force.Force
            )
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                _markedAsIgnored.value = true
            }, { throwable ->
                _markedAsIgnored.value = false
            })
        )
    }
}

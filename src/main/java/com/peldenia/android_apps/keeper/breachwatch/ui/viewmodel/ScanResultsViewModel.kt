/*
 * Tracks which scan results are selected, keyed by record uid, and marks chosen records as
 * ignored. markAsIgnored reads all non-deleted records on an IO thread and keeps those whose uid
 * is in the given set. For each one it applies the ignore and then saves the record, and it
 * reports the outcome once through a single-shot event on the main thread. Selections live in a
 * Compose state map, so toggles trigger recomposition.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ScanResultsViewModel(
    private val breachWatchRiskHelper: BreachWatch.RiskHelper
) : ViewModel() {


    private val compositeDisposable = CompositeDisposable()

    /**
     * Receives true once every matching record has been ignored and saved, including when none
     * matched, and false if any step throws.
     */
    private val markedAsIgnoredEvent = SingleLiveEvent<Boolean>()
    val markedAsIgnored: LiveData<Boolean> get() = markedAsIgnoredEvent

    val selectedResults = mutableStateMapOf<String, Boolean>()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun markAsIgnored(uids: Set<String>) {
        compositeDisposable
            .add(
                Observable
                    .fromCallable { RecordDAO.getRecordsWithoutDeletions() }
                    .flatMapIterable { it }
                    .filter { uids.contains(it.uid) }
                    .doOnNext {
                        breachWatchRiskHelper.getBreachWatchDataManagerUtil().ignore(it)
                    }
                    .doOnNext {
                        // The save comes after the ignore so that the changed record is the one
                        // persisted.
                        RecordDAO.save(it, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force)
                    }
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ markedAsIgnoredEvent.value = true }, { markedAsIgnoredEvent.value = false })
            )
    }

    fun toggleSelection(scanResult: ScanResult) {
        // A null uid maps to "", so all records without a uid share one selection entry.
        val uid = scanResult.record.uid ?: ""
        val current = selectedResults[uid] ?: false
        // Deselecting stores false instead of removing the key, so counts must look at the values.
        selectedResults[uid] = !current
    }

    fun clearSelections() {
        selectedResults.clear()
    }

    fun hasNoSelections(): Boolean = selectedResultsCount == 0

    /**
     * Example: {a=true, b=false} gives 1.
     */
    val selectedResultsCount: Int get() = selectedResults.values.count { it }
}

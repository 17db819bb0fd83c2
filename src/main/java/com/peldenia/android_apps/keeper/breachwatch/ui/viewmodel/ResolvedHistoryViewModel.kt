/*
 * Loads resolved scan results on an IO thread from the records without deletions, stores them in
 * Compose-observed UI state, then re-applies the last search to build the filtered list. Filtering
 * runs in a coroutine on an IO context, and a generation counter lets only the newest filter call
 * publish its result. RxJava subscriptions are cleared with the view model.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ResolvedHistoryViewModel(
    private val scanResultsLoader: ScanResultsLoader,
    internal val recordSearchDelegate: RecordSearchDelegate,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private val coroutineHelper = CoroutineHelper(
        viewModelScope,
        contextProvider
    )

    /**
     * Kept so that a reload in loadScanResults re-applies the same search to the fresh results.
     */
    var lastSearch = ""

    /**
     * Raised once for each filter call; a filter job whose captured value no longer matches has
     * been superseded.
     */
    private var filterGeneration = 0

    var uiState by mutableStateOf(
        ResolvedHistoryUiState(emptyList(), emptyList(), emptySet(), false)
    )

    fun loadScanResults() {
        uiState = uiState.copy(loadingScanResults = true)
        compositeDisposable.add(
            Observable
                .fromCallable { RecordDAO.getRecordsWithoutDeletions() }
                .map { scanResultsLoader.getResolvedScanResults(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ results ->
                    uiState = uiState.copy(scanResults = results, loadingScanResults = false)
                    // Without this, filteredResults would still reflect the previous scanResults.
                    filter(lastSearch)
                }, {
                    // On failure the earlier results stay in place; only the loading flag is
                    // reset.
                    uiState = uiState.copy(loadingScanResults = false)
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun filter(filterText: String) {
        // Whitespace-only text such as "  " becomes empty, so it is stored the same way as no
        // search.
        lastSearch = filterText.ifBlank { "" }
        val search = lastSearch
        val generation = ++filterGeneration

        coroutineHelper.launchOnMain {
            val filtered = coroutineHelper.ioContext {
                val searchTokens = TargetSearchTokens(search)
                // Reads uiState.scanResults when the job runs, not when filter was called.
                uiState.scanResults.filter {
                    recordSearchDelegate.containsSearchString(
                        it.record, searchTokens, false, null
                    )
                }
            }
            // Example: calls with "a" then "ab" capture generations 1 and 2; if the "a" job
            // finishes last, 1 != 2 and its result is dropped.
            if (generation == filterGeneration) {
                uiState = uiState.copy(filteredResults = filtered)
            }
        }
    }
}

/*
 * Loads the stored ordering of record templates once when the ViewModel is created and publishes
 * it through recordTypeSortOrder, and persists reordered lists on request. Both paths start a
 * coroutine via coroutineHelper.launchOnMain and do the storage call inside its ioContext block.
 */
package com.peldenia.android_apps.keeper.options.recordtypes.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SortRecordTypesViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    private val sortedRecordTemplates: SortedRecordTemplates
) : ViewModel() {

    /**
     * Shared by all saveSortOrder calls and held across the whole write, so a second save waits
     * until the first finishes; loading never takes it.
     */
    private val mutex = Mutex()

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private val _recordTypeSortOrder = MutableLiveData<List<EnforcedRecordTemplate>>()
    val recordTypeSortOrder: LiveData<List<EnforcedRecordTemplate>> = _recordTypeSortOrder

    init {
        // Runs at construction, so observers receive the list without calling anything.
        loadRecordTypeSortOrder()
    }

    private fun loadRecordTypeSortOrder() {
        coroutineHelper.launchOnMain {
            // Assigned only after the ioContext block returns.
            _recordTypeSortOrder.value = coroutineHelper.ioContext {
                sortedRecordTemplates.getRecordTypesSortOrder()
            }
        }
    }

    /**
     * Does not update recordTypeSortOrder, which keeps the originally loaded list.
     */
    fun saveSortOrder(enforcedRecordTypes: List<EnforcedRecordTemplate>) {
        coroutineHelper.launchOnMain {
            // Serialize saves so concurrent requests don't interleave
            mutex.withLock {
                coroutineHelper.ioContext {
                    sortedRecordTemplates.saveSortOrder(enforcedRecordTypes)
                }
            }
        }
    }
}

/*
 * Holds the empty view state shared between screens. Each setter stores its flag and then
 * recomputes the view type through EmptyViewHelper, so the latest use case, search and result
 * values are always combined. inFolder is always passed as false, so EMPTY_FOLDER never comes from
 * here.
 */
package com.peldenia.android_apps.keeper.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EmptySharedViewModel(private val helper: EmptyViewHelper) : ViewModel() {
    private val viewTypeData = MutableLiveData<EmptyViewType?>(EmptyViewType.EMPTY_NONE)
    val viewType: LiveData<EmptyViewType?>
        get() = viewTypeData
    fun canShowEmptyView(): Boolean = helper.isSettingsMissing()
    fun hasRestrictedPlan(): Boolean = helper.hasSyncRestriction()
    private fun postViewType(emptyViewType: EmptyViewType?) {
        // postValue hands the value to the main thread, so the setters can run on any thread, and
        // several quick posts may arrive as only the last one.
        viewTypeData.postValue(emptyViewType)
    }

    private var useCase = EmptyViewUseCase.NONE
    fun setUseCase(value: EmptyViewUseCase) {
        useCase = value
        refreshViewType()
    }

    private var hasResults = false
    fun setHasResults(value: Boolean) {
        hasResults = value
        refreshViewType()
    }

    private var searching = false
    fun setSearching(value: Boolean) {
        searching = value
        refreshViewType()
    }

    fun refreshViewType() {
        postViewType(helper.resolveViewType(useCase, searching, inFolder = false, hasResults))
    }
}

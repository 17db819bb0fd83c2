/*
 * Holds a search string that screens sharing this ViewModel can observe and update.
 */
package com.peldenia.android_apps.keeper.common.record.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class AddRecordsSharedViewModel @Inject constructor(): ViewModel() {

    private val _searchString = MutableLiveData<String>()
    val searchString: LiveData<String> = _searchString

    fun updateSearchString(search: String) {
        // Setting value requires the main thread and notifies active observers right away.
        _searchString.value = search
    }
}

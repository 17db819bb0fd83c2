/*
 * Holds the latest search string as LiveData, which can be changed only through
 * updateSearchString.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class FolderSelectorSharedViewModel @Inject constructor() : ViewModel() {
    private val _searchString = MutableLiveData<String>()
    val searchString: LiveData<String> = _searchString

    fun updateSearchString(search: String) {
        // Assigning value must happen on the main thread.
        _searchString.value = search
    }

}

/*
 * Keeps one Boolean flag in LiveData so that every holder of this shared ViewModel can post and
 * observe record changes.
 */
package com.peldenia.android_apps.keeper.common.sharedviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RecordTypeBreachWatchSharedViewModel : ViewModel() {

    private val _recordChanged = MutableLiveData<Boolean>()
    val recordChanged: LiveData<Boolean> = _recordChanged

    fun setRecordChanged(value: Boolean) {
        // Assigning value is a main-thread-only LiveData write, and it notifies active observers
        // even when the value is unchanged.
        _recordChanged.value = value
    }
}

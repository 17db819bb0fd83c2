/*
 * Holds a breach-watch on/off flag, exposed read-only as LiveData so observers see updates while
 * only setBreachWatchEnabled writes it; the value stays null until first set.
 */
package com.peldenia.android_apps.keeper.common.sharedviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RecordBreachWatchSharedViewModel : ViewModel() {

    private val mutableWatchState = MutableLiveData<Boolean>()
    val watchState: LiveData<Boolean> = mutableWatchState

    fun setBreachWatchEnabled(value: Boolean) {
        mutableWatchState.value = value
    }
}

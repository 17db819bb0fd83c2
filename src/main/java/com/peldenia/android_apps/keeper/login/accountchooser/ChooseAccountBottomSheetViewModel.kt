/*
 * Removes an account from the device for the account chooser sheet and reports to the UI through
 * one LiveData stream of one-shot view events. removeAccount launches a coroutine on the main
 * context. That coroutine turns progress on, runs the removal on the IO context, marks that an
 * account was removed, turns progress off, and then emits the removed row's position.
 * currentAccount must be set before a removal runs, because the IO step reads it.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.account.RemoveUserFromDeviceHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider

import kotlinx.coroutines.Job

class ChooseAccountBottomSheetViewModel(
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {
    /**
     * Becomes true after the first completed removal, and nothing in this class sets it back to
     * false.
     */
    var removedAccounts = false
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private var removeAccountJob: Job? = null
    lateinit var currentAccount: LocalAccountInfo
    private val _viewEvents = MutableLiveData<ViewEvent<ChooseAccountViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<ChooseAccountViewEvent>> = _viewEvents

    fun removeAccount(removeUserFromDeviceHelper: RemoveUserFromDeviceHelper, position: Int, account: AccountInfo) {
        // Ignore the request while a previous removal is still running
        if (removeAccountJob?.isActive == true) return
        // Running on the main context lets the coroutine assign LiveData values directly, since
        // that setter must be called on the main thread.
        removeAccountJob = coroutineHelper.launchOnMain {
            showProgress(true)
            removeUser(removeUserFromDeviceHelper, account.localAccountInfo.username)
            removedAccounts = true
            showProgress(false)
            // This event is emitted only after the removal and the progress-off event, so the UI
            // drops the row once the work is done.
            _viewEvents.value = ViewEvent(ChooseAccountViewEvent.RemovedAccount(position))
        }
    }

    private fun showProgress(show: Boolean) {
        _viewEvents.value = ViewEvent(ChooseAccountViewEvent.ShowProgress(show))
    }

    private suspend fun removeUser(removeUserFromDeviceHelper: RemoveUserFromDeviceHelper, username: String): Boolean {
        return coroutineHelper.ioContext {
            // The helper receives both the user to remove and the current account's username.
            removeUserFromDeviceHelper.removeUserFromDevice(username, currentAccount.username)
        }
    }
}

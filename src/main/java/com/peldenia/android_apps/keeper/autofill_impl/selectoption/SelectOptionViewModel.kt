/*
 * Decides where the autofill option picker should go and posts each decision to a LiveData that
 * the screen observes. start() checks the login status in order: a new user gets Cancel, a
 * logged-out user gets LaunchLogin, and a logged-in existing user gets no event. The other public
 * methods each post one fixed event.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent

internal class SelectOptionViewModel(
    private val autofillLoginStatus: AutofillLoginStatus
) : ViewModel() {

    private val _navigationLiveData = MutableLiveData<ViewEvent<SelectOptionNavigationEvent>>()

    fun navigationEvent(): LiveData<ViewEvent<SelectOptionNavigationEvent>> {
        return _navigationLiveData
    }

    fun start() {
        // The new-user check comes first, so a new user gets Cancel even when also logged out.
        if (autofillLoginStatus.isNewUser()) {
            navigateTo(SelectOptionNavigationEvent.Cancel)
        } else if (!autofillLoginStatus.isLoggedIn()) {
            navigateTo(SelectOptionNavigationEvent.LaunchLogin)
        }
    }

    fun dismiss() {
        navigateTo(SelectOptionNavigationEvent.Cancel)
    }

    fun launchSearch() {
        navigateTo(SelectOptionNavigationEvent.LaunchSearch)
    }

    fun launchCreateRecord() {
        navigateTo(SelectOptionNavigationEvent.LaunchCreateRecord)
    }

    private fun navigateTo(navEvent: SelectOptionNavigationEvent) {
        // Assigning value updates observers at once, so LiveData requires this to run on the main
        // thread.
        _navigationLiveData.value = ViewEvent(navEvent)
    }

    companion object {
        private const val TAG = "SelectOptionViewModel"
    }
}

/*
 * Keeps the share-record screen state in a Compose mutable state holder, so each setter swaps in a
 * fresh copy of the immutable ShareRecordAppState and composables that read state recompose. A
 * picked contact is resolved to an email on a coroutine tied to the view model's scope.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.sharing.PickEmailHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.recordshareimpl.compose.ShareRecordAppState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ShareRecordAppViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    private val pickEmailHelper: PickEmailHelper
) : ViewModel() {

    val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val stateHolder = mutableStateOf(ShareRecordAppState())

    val state: ShareRecordAppState get() = stateHolder.value

    fun setUid(uid: String) {
        setState(state.copy(recordUid = uid))
    }

    fun setTitle(recordTitle: String) {
        setState(state.copy(recordTitle = recordTitle))
    }

    fun setEmail(email: String?) {
        setState(state.copy(addedEmail = email))
    }

    /**
     * A null or blank resolved email is dropped, leaving any previously added address unchanged.
     */
    fun onEmailContactPicked(contactUri: Uri) {
        coroutineHelper.launch {
            val email = pickEmailHelper.resolveEmail(contactUri)
            if (!email.isNullOrBlank()) {
                setEmail(email)
            }
        }
    }

    /**
     * Each setter copies the current value and changes one field, so every other field carries
     * over.
     */
    fun setState(state: ShareRecordAppState) {
        stateHolder.value = state
    }
}

/*
 * Keeps the share-folder screen state in Compose mutable state, so composables that read it
 * recompose when it is replaced. Only this class can replace it, by copying it with a new folder
 * uid.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.foldershareimpl.compose.ShareFolderAppState

class ShareFolderAppViewModel : ViewModel() {
    private val _state = mutableStateOf(ShareFolderAppState())

    var state: ShareFolderAppState
        get() = _state.value
        private set(value) {
            _state.value = value
        }

    fun setFolderUid(uid: String) {
        state = state.copy(folderUid = uid)
    }
}

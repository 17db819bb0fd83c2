/*
 * Keeps the empty view UI state in Compose state, so composables that read it recompose when it
 * changes. The account email is read once, when the view model is built.
 */
package com.peldenia.android_apps.keeper.common

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class EmptyViewModel(stringSettingReader: ReinitializeViewModelHelper.StringSettingReader) : ViewModel() {
    val emailAddress = stringSettingReader.readSetting("email_address")

    private val uiState = mutableStateOf(EmptyUiState(EmptyViewType.EMPTY_NONE))

    fun getUiState(): EmptyUiState {
        return uiState.value
    }

    fun updateViewType(emptyViewType: EmptyViewType) {
        // Copies the current state and replaces only the view type.
        setUiState(getUiState().copy(emptyViewType = emptyViewType))
    }

    fun setUiState(state: EmptyUiState) {
        uiState.value = state
    }
}

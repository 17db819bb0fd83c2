/*
 * Hilt-injected view model for the record screen that reports whether KeyManager holds keys and
 * keeps one Compose-observable boolean, flag, which starts false.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.util.KeyManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecordViewModel @Inject constructor(private val keyManager: KeyManager) : ViewModel() {
    fun isKeyManagerReady(): Boolean = keyManager.haveKeys()
    var flag: Boolean by mutableStateOf(false)
}

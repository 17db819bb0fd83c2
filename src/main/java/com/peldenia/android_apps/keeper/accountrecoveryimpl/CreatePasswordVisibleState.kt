/*
 * Each call creates a new Compose MutableState<Boolean> set to false, unshared between callers.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CreatePasswordVisibleState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}

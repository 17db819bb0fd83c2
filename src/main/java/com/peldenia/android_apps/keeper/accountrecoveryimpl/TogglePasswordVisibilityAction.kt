/*
 * Callback flipping the held boolean state on each invoke: false becomes true, then false again.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibilityAction(private val passwordVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { passwordVisible.value = !passwordVisible.value }
}

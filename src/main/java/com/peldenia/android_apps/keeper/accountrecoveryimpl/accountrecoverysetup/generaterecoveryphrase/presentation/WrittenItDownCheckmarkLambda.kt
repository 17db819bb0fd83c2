package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

import androidx.compose.runtime.MutableState

// Reports the checkbox change to the caller and keeps the local checked state in sync.
private class WrittenItDownCheckmarkLambda(
    private val keyWrittenDown: (Boolean) -> Unit,
    private val checkedState: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    /**
     * The caller is told first; if keyWrittenDown throws, checkedState keeps its old value.
     */
    override fun invoke(checked: Boolean) {
        keyWrittenDown(checked)
        checkedState.value = checked
    }
}

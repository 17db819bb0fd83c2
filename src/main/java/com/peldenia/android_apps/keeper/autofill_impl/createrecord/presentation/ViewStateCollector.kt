/*
 * Publishes every emitted view state by assigning it to the model's viewStateLiveData value,
 * replacing the previous one.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector(
    private val model: CreateRecordViewModel
) : FlowCollector<CreateRecordViewState> {
    override suspend fun emit(value: CreateRecordViewState) {
        model.viewStateLiveData.value = value
    }
}

/*
 * Sends each emitted username to the model as a UsernameChanged view state change.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class UsernameChangesCollector(
    private val model: CreateRecordViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Empty and repeated values pass through unfiltered.
        model.emitViewStateChange(
            CreateRecordViewModel.ViewStateChange.UsernameChanged(value)
        )
    }
}

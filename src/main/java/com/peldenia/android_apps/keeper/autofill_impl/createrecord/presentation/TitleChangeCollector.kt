/*
 * Wraps each title string a flow delivers in a TitleChanged view-state change and passes it to the
 * view model's emitter, one change per value.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.ViewStateChange.TitleChanged
import kotlinx.coroutines.flow.FlowCollector

class TitleChangeCollector(private val viewModel: CreateRecordViewModel): FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.emitViewStateChange(TitleChanged(value))
    }
}

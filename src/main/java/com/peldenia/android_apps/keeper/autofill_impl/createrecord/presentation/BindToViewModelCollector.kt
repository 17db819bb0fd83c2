/*
 * Forwards every emitted value, whatever its content, to the fragment's view model as a save
 * click.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class BindToViewModelCollector(
    private val fragment: CreateRecordDialogFragment,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        fragment.viewModel.saveClicked()
    }
}

/*
 * Turns each password string a flow delivers into a PasswordChanged view-state change that carries
 * the text and its strength rating, and forwards it to the view model.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.ViewStateChange
import kotlinx.coroutines.flow.FlowCollector

class PasswordChangeCollector(private val viewModel: CreateRecordViewModel): FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.emitViewStateChange(
            ViewStateChange.PasswordChanged(value, viewModel.getPasswordStrength(value)))
    }
}

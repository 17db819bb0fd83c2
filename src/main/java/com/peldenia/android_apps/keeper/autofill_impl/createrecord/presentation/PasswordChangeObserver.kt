/*
 * Collects the password-change flow through PasswordChangeCollector and suspends until that flow
 * completes or is cancelled.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow

class PasswordChangeObserver(
    private val monitorPasswordChanges: Flow<String>,
    private val viewModel: CreateRecordViewModel
) {
    suspend operator fun invoke() {
        monitorPasswordChanges.collect(PasswordChangeCollector(viewModel))
    }
}

/*
 * A hand-written Flow that collects the upstream tuner flow through PasswordTunerLengthCollector
 * on each collection, so its collectors only see lengths of 8 or more.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PasswordTunerLengthFlow(
    private val upstream: Flow<PasswordTunerState>
): Flow<PasswordTunerState> {
    override suspend fun collect(collector: FlowCollector<PasswordTunerState>) {
        upstream.collect(PasswordTunerLengthCollector(collector))
    }
}

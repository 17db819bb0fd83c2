package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps seek bar progress to a StopTrackingTouch [SeekBarEvent], raising the progress
 * to the enforced minimum password length when one is set.
 */
class MonitorPasswordTuningMap4Flow(
    private val upstream: Flow<@JvmSuppressWildcards Number>,
    private val fragment: CreateRecordDialogFragment
) : Flow<SeekBarEvent> {
    override suspend fun collect(collector: FlowCollector<SeekBarEvent>) {
        // The enforced minimum is read from the fragment on every emission, so changing it affects
        // later values immediately.
        upstream.collect(MonitorPasswordTuningMap4Collector(collector, fragment))
    }
}

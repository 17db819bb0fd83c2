package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes title [CharSequence] changes through only while no render is in progress.
 */
class MonitorTitleChangesFilterFlow(
    private val upstream: Flow<@JvmSuppressWildcards CharSequence>,
    private val fragment: CreateRecordDialogFragment
) : Flow<CharSequence> {
    override suspend fun collect(collector: FlowCollector<CharSequence>) {
        // The render flag is checked per value when it arrives, so toggling it affects only later
        // changes.
        upstream.collect(MonitorTitleChangesFilterCollector(collector, fragment))
    }
}

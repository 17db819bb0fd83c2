/*
 * Wraps a password flow so that each collection routes upstream values through
 * FilterNotPasswordChangesCollector, which drops values emitted while the fragment is rendering.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PasswordChangesFilterNotFlow(
    private val upstream: Flow<CharSequence>,
    private val fragment: CreateRecordDialogFragment,
) : Flow<CharSequence> {
    override suspend fun collect(collector: FlowCollector<CharSequence>) =
        upstream.collect(FilterNotPasswordChangesCollector(collector, fragment))
}

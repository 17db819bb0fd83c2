/*
 * Wraps a username CharSequence flow so that each collection filters it through
 * UsernameChangesFilterCollector, which drops values emitted while the fragment's render flag is
 * set.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UsernameChangesFilterFlow(
    private val flow: Flow<CharSequence>,
    private val fragment: CreateRecordDialogFragment
) : Flow<CharSequence> {
    override suspend fun collect(collector: FlowCollector<CharSequence>) {
        flow.collect(UsernameChangesFilterCollector(collector, fragment))
    }
}

/*
 * Adapts a character-sequence flow to a String flow; each collection subscribes upstream anew and
 * converts values through PasswordChangesToStringCollector.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PasswordChangesStringFlow(
    private val upstream: Flow<CharSequence>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(PasswordChangesToStringCollector(collector))
}

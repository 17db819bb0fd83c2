/*
 * Maps a CharSequence flow to Strings by routing each emission through TitleChangesMapCollector,
 * so downstream receives immutable String copies.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TitleChangesMapFlow(private val flow: Flow<CharSequence>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(TitleChangesMapCollector(collector))
    }
}

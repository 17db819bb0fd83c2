/*
 * Wraps a Unit flow as a Flow<Any> and forwards one new Any object downstream for each upstream
 * emission.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FillAndSaveClicksMapFlow(private val flow: Flow<Unit>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(FillAndSaveClicksMapCollector(collector))
    }
}

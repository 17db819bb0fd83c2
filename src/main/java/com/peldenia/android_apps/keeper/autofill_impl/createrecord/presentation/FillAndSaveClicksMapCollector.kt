/*
 * Drops each upstream value and emits a fresh Any object downstream, turning clicks into bare
 * signals.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

class FillAndSaveClicksMapCollector<T>(private val collector: FlowCollector<Any>) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        collector.emit(Any())
    }
}

/*
 * Casts each value to CharSequence and emits its String form, and a value that is not a
 * CharSequence throws ClassCastException.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

class TitleChangesMapCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as CharSequence).toString())
    }
}

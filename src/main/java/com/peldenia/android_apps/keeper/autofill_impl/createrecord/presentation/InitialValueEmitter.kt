/*
 * Emits a single value, produced by calling the supplied function at emission time.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<T>.emitInitialValue(initialValue: () -> T) {
    emit(initialValue())
}

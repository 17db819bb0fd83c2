/*
 * Suspends while collecting the title flow, giving each value to a model-bound
 * TitleChangeCollector.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow

internal suspend fun observeTitleChanges(
    monitorTitleChanges: Flow<String>,
    model: CreateRecordViewModel
) {
    monitorTitleChanges.collect(TitleChangeCollector(model))
}

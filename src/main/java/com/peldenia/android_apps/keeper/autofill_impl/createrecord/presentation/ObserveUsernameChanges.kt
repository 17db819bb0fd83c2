/*
 * Collects the username flow, where UsernameChangesCollector wraps each value as a UsernameChanged
 * state change.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow

internal suspend fun observeUsernameChanges(
    monitorUsernameChanges: Flow<String>,
    model: CreateRecordViewModel
) {
    monitorUsernameChanges.collect(UsernameChangesCollector(model))
}

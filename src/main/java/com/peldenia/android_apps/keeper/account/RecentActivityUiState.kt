/*
 * Immutable screen state; the defaults mean an empty list and no error.
 */
package com.peldenia.android_apps.keeper.account

data class RecentActivityUiState(
    val activityLogs: List<RecentActivityLog> = emptyList(),
    val errorMessage: String? = null
)

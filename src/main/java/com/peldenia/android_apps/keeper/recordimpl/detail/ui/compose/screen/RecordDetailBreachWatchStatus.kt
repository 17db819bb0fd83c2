/*
 * Two breach-watch states, no behavior; ordinals follow declaration order, HighRisk 0 and Ignored
 * 1.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

enum class RecordDetailBreachWatchStatus {
    HighRisk,
    Ignored,
}

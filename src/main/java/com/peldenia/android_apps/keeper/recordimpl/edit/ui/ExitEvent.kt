/*
 * There are two exit outcomes. When changes are saved, savedRecord is always present while
 * originalRecord may be null.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.common.record.Record

/**
 * Events for exiting the UI.
 */
sealed interface ExitEvent {
    data object DiscardedChanges : ExitEvent

    data class Saved(val originalRecord: Record?, val savedRecord: Record) : ExitEvent
}

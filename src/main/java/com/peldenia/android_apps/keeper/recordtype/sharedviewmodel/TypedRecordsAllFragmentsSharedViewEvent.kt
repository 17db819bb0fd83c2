/*
 * Event type with a single case, DiscardChanges, that carries no data.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel

sealed class TypedRecordsAllFragmentsSharedViewEvent {
    object DiscardChanges : TypedRecordsAllFragmentsSharedViewEvent()
}

/*
 * Immutable snapshot of the record detail screen's actions: the middle action, three status flags,
 * and one visibility flag per optional menu item.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

/**
 * As a data class, two snapshots holding equal values compare equal.
 */
data class RecordDetailActionsState(
    val middleAction: MiddleAction,
    val isFavorite: Boolean,
    val isWatchFavorite: Boolean,
    val isDefaultPaymentCard: Boolean,
    val showRecordInfoMenuItem: Boolean,
    val showDefaultCardMenuItem: Boolean,
    val showMoveMenuItem: Boolean,
    val showCreateShortcutMenuItem: Boolean,
    val showAddToBreachWatchScanMenuItem: Boolean,
    val showOneTimeShareMenuItem: Boolean,
    val showAddToNewSharedFolderMenuItem: Boolean,
    val showAddToSharedFolderMenuItem: Boolean,
    val showDuplicateMenuItem: Boolean
)

/*
 * Holds one flag per status icon that RecordStatusIconGroup can show next to the record type.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header

data class RecordStatusState(
    val isShared: Boolean,
    val hasFiles: Boolean,
    val isWatchFavorite: Boolean,
    val isFavorite: Boolean,
    val hasTotp: Boolean,
    val isDefaultPaymentCard: Boolean,
    val hasRotation: Boolean
)

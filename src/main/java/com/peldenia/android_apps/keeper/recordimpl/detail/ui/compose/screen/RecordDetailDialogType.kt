/*
 * Sealed marker for record-detail dialog kinds; RecordInfoDialogBaseType implements it.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed interface RecordDetailDialogType

/*
 * Sealed marker for clickable record-detail fields; RecordInfoClickedField implements it.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed interface RecordDetailClickedField

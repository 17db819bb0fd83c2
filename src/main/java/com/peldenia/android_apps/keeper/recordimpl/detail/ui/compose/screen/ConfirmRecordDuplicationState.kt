package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

/**
 * Shown state of the dialog that asks before a record is duplicated; it carries no data.
 */
data object ConfirmRecordDuplicationState

/*
 * Delegates to the one-argument saveRecord, passing the view model's record property.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

private suspend fun RecordDetailViewModel.saveRecord() = saveRecord(record)

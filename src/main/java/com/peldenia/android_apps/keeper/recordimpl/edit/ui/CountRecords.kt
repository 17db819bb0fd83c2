/*
 * Returns the total record count, taken from the record DAO facade.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

@Suppress("unused")
private suspend fun RecordEditViewModel.countRecords(): Int {
    return recordDaoFacade.countAllRecords()
}

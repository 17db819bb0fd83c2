/*
 * Returns the record count as reported by the view model's record data facade.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

internal fun recordCount(model: RecordEditViewModel): Int = model.recordDaoFacade.countAllRecords()

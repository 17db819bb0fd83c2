package com.peldenia.android_apps.keeper.di.file

import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic

/**
 * Lets code outside injected classes obtain RecordFileUploadAllowedLogic through
 * EntryPointAccessors.
 */
interface RecordFileUploadAllowedLogicEntryPoint {

    fun getRecordFileUploadAllowedLogic(): RecordFileUploadAllowedLogic
}

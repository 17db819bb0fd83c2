/*
 * Looks up RecordFileUploadAllowedLogic through the Hilt entry point using the application
 * context, for callers outside injection.
 */
package com.peldenia.android_apps.keeper.di.file

import android.content.Context
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic
import dagger.hilt.android.EntryPointAccessors

class RecordFileUploadAllowedLogicProvider(context: Context) {

    private val applicationContext = context.applicationContext

    /**
     * The logic is resolved on every call and not cached here.
     */
    fun getRecordFileUploadAllowedLogic(): RecordFileUploadAllowedLogic {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            RecordFileUploadAllowedLogicEntryPoint::class.java
        ).getRecordFileUploadAllowedLogic()
    }
}

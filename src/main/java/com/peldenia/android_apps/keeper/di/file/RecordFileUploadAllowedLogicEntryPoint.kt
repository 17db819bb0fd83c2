/*
 * Hilt entry point on the singleton component, letting code that Hilt cannot inject fetch
 * RecordFileUploadAllowedLogic from the application graph.
 */
package com.peldenia.android_apps.keeper.di.file

import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RecordFileUploadAllowedLogicEntryPoint {

    fun getRecordFileUploadAllowedLogic(): RecordFileUploadAllowedLogic
}

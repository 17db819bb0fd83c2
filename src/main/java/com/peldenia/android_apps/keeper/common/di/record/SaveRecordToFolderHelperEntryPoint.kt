/*
 * Hilt entry point on the singleton component through which code that is not injected, such as
 * SaveRecordToFolderHelperProvider, obtains SaveRecordToFolderHelper.
 */
package com.peldenia.android_apps.keeper.common.di.record

import com.peldenia.android_apps.keeper.common.record.SaveRecordToFolderHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SaveRecordToFolderHelperEntryPoint {
    fun getSaveRecordToFolderHelper(): SaveRecordToFolderHelper
}

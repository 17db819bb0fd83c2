/*
 * Fetches the DriveFolderRecordRepository through DriveFolderRecordRepositoryEntryPoint each time
 * getDriveFolderRecordRepository is called.
 */
package com.peldenia.android_apps.keeper.common.di.database

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import dagger.hilt.android.EntryPointAccessors

class DriveFolderRecordRepositoryProvider(context: Context) {

    /**
     * Only the application context is kept, so passing an Activity to the constructor does not
     * retain it.
     */
    private val context: Context = context.applicationContext

    fun getDriveFolderRecordRepository(): DriveFolderRecordRepository {
        return EntryPointAccessors.fromApplication(context, DriveFolderRecordRepositoryEntryPoint::class.java)
            .getDriveFolderRecordRepository()
    }
}

/*
 * Fetches the DriveFolderRepository through DriveFolderRepositoryEntryPoint each time
 * getDriveFolderRepository is called.
 */
package com.peldenia.android_apps.keeper.common.di.database

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import dagger.hilt.android.EntryPointAccessors

class DriveFolderRepositoryProvider(context: Context) {

    /**
     * Only the application context is kept, so passing an Activity to the constructor does not
     * retain it.
     */
    private val context: Context = context.applicationContext

    fun getDriveFolderRepository(): DriveFolderRepository {
        return EntryPointAccessors.fromApplication(context, DriveFolderRepositoryEntryPoint::class.java)
            .getDriveFolderRepository()
    }
}

/*
 * Reaches into the application's Hilt component from code that is not itself injected and has only
 * a Context. Only the application context is kept, so an activity passed in is not retained.
 */
package com.peldenia.android_apps.keeper.common.di.file

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

// A simple class to manually retrieve the FileRecordRepository from the Hilt graph.
class ManualFileRecordRepositoryDi(context: Context) {
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface FileRecordRepositoryEntryPoint {
        fun getFileRecordRepository(): FileRecordRepository
    }

    private val applicationContext = context.applicationContext

    val fileRecordRepository: FileRecordRepository
        get() {
            return EntryPointAccessors.fromApplication(
                applicationContext,
                FileRecordRepositoryEntryPoint::class.java
            ).getFileRecordRepository()
        }
}

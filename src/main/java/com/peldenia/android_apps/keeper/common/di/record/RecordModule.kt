/*
 * Hilt module for the singleton component that supplies RecordTypeStatus from its own
 * getInstance() rather than letting Dagger construct it.
 */
package com.peldenia.android_apps.keeper.common.di.record

import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class RecordModule {

    /**
     * Hands out the process-wide RecordTypeStatus.
     */
    @Provides
    fun providesRecordTypeStatus(): RecordTypeStatus = RecordTypeStatus.getInstance()
}

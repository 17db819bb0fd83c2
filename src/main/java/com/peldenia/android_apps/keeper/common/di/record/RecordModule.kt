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
     * Unscoped, so RecordTypeStatus.create() runs again for every injection.
     */
    @Provides
    fun providesRecordTypeStatus(): RecordTypeStatus = RecordTypeStatus.create()
}

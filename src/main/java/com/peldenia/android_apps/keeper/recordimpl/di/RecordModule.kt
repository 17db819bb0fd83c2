/*
 * Binds DriveFoldersRecordUpdateV3ProcessorApi in the singleton component, so code that asks only
 * for the API receives DriveFoldersRecordUpdateV3ProcessorImpl.
 */
package com.peldenia.android_apps.keeper.recordimpl.di

import com.peldenia.android_apps.keeper.recordapi.link.DriveFoldersRecordUpdateV3ProcessorApi
import com.peldenia.android_apps.keeper.recordimpl.domain.link.DriveFoldersRecordUpdateV3ProcessorImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface RecordModule {
    @Binds
    fun bindsDriveFoldersRecordUpdateV3ProcessorApi(
        driveFoldersRecordUpdateV3ProcessorImpl: DriveFoldersRecordUpdateV3ProcessorImpl
    ): DriveFoldersRecordUpdateV3ProcessorApi
}

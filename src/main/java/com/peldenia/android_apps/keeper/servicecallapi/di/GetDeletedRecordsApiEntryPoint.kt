/*
 * Declares how GetDeletedRecordsApi is fetched from the Hilt singleton component. Hilt generates
 * the implementation, and the build fails if no binding exists.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetDeletedRecordsApiEntryPoint {
    fun getDeletedRecordsApi(): GetDeletedRecordsApi
}

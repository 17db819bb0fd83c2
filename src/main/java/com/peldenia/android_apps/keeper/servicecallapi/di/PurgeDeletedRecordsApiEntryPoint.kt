/*
 * Makes PurgeDeletedRecordsApi reachable from the Hilt singleton component. Hilt implements this
 * interface and fails the build if no matching binding exists.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords.PurgeDeletedRecordsApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PurgeDeletedRecordsApiEntryPoint {
    fun getPurgeDeletedRecordsApi(): PurgeDeletedRecordsApi
}

/*
 * Binds ShareRecordActivityIntentApi to ShareRecordActivityIntentImpl in Hilt's singleton
 * component, so injected callers depend only on the API interface.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.di

import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordActivityIntentApi
import com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordActivityIntentImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ShareRecordFeatureModule {
    @Binds
    fun bindShareRecordActivityIntentApi(
        shareRecordActivityIntentImpl: ShareRecordActivityIntentImpl
    ): ShareRecordActivityIntentApi
}

/*
 * Maps three record service interfaces to their default implementations in the singleton
 * component. Injecting GetRecordAccessApi, RecordOwnershipTransferApi or UpdateRecordSharingApi
 * yields the matching Default class.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordOwnershipTransferApi
import com.peldenia.android_apps.keeper.servicecallapi.record.UpdateRecordSharingApi
import com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRecordAccessApi
import com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultRecordOwnershipTransferApi
import com.peldenia.android_apps.keeper.servicecallimpl.record.DefaultUpdateRecordSharingApi

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface RecordAccessModule {

    @Binds
    fun providesGetRecordAccessApi(impl: DefaultRecordAccessApi): GetRecordAccessApi

    @Binds
    fun providesRecordOwnershipTransferApi(impl: DefaultRecordOwnershipTransferApi): RecordOwnershipTransferApi

    @Binds
    fun providesUpdateRecordSharingApi(impl: DefaultUpdateRecordSharingApi): UpdateRecordSharingApi
}

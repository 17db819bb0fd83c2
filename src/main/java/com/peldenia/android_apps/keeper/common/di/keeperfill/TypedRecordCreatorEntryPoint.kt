package com.peldenia.android_apps.keeper.common.di.keeperfill

import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint for callers that need to create typed records.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface TypedRecordCreatorEntryPoint {
    /**
     * Exposes the singleton-component binding to code that Hilt cannot inject directly.
     */
    val createTypedRecord: TypedRecordCreator
}

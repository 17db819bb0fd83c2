/*
 * Hilt entry point on the singleton component that hands RecordsAddV3Processor to callers that are
 * not injected, such as RecordsAddV3ProcessorProvider.
 */
package com.peldenia.android_apps.keeper.common.di.record

import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd.RecordsAddV3Processor
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RecordsAddV3ProcessorEntryPoint {
    fun recordsAddV3Processor(): RecordsAddV3Processor
}

/*
 * Lets classes that Hilt does not construct obtain TransferSecurityDataProcessor from the
 * application-wide singleton component through Hilt's entry-point lookup.
 */
package com.peldenia.android_apps.keeper.di.breachwatch

import com.peldenia.android_apps.keeper.common.breachwatch.domain.TransferSecurityDataProcessor
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TransferSecurityDataProcessorEntryPoint {
    /**
     * Hilt implements this getter from the processor's binding.
     */
    val transferSecurityDataProcessor: TransferSecurityDataProcessor
}

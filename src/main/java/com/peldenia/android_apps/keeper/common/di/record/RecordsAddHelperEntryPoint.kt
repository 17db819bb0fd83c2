/*
 * Hilt entry point on the singleton component through which code that is not injected, such as
 * RecordsAddHelperProvider, obtains RecordsAddHelper.
 */
package com.peldenia.android_apps.keeper.common.di.record

import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd.RecordsAddHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RecordsAddHelperEntryPoint {
    fun recordsAddHelper(): RecordsAddHelper
}

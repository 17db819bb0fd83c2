/*
 * Declares a Hilt entry point on the singleton component through which code that is not injected,
 * such as LinkRecordHelperProvider, obtains LinkRecordHelper.
 */
package com.peldenia.android_apps.keeper.common.di.record

import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LinkRecordHelperEntryPoint {
    fun linkRecordHelper(): LinkRecordHelper
}

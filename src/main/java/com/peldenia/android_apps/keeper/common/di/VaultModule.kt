/*
 * Hilt module, installed in the singleton component, that makes DefaultStringSettingReader the
 * implementation supplied wherever ReinitializeViewModelHelper.StringSettingReader is injected.
 */
package com.peldenia.android_apps.keeper.common.di

import com.peldenia.android_apps.keeper.common.DefaultStringSettingReader
import com.peldenia.android_apps.keeper.common.ReinitializeViewModelHelper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface VaultModule {
    @Binds
    fun bindsStringSettingReader(
        stringSettingReader: DefaultStringSettingReader
    ): ReinitializeViewModelHelper.StringSettingReader
}

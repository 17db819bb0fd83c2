/*
 * Makes injected code receive whatever PopupProcessor.instance returns at injection time, the same
 * accessor direct callers use.
 */
package com.peldenia.android_apps.keeper.common.di.dialog

import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DialogModule {
    @Provides
    fun providePopupProcessor() : PopupProcessor {
        return PopupProcessor.instance
    }
}

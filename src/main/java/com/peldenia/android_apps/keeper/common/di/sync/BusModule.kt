/*
 * Hands Bus.get() to Hilt on each injection, so injected code receives whatever Bus.get() returns
 * to direct callers.
 */
package com.peldenia.android_apps.keeper.common.di.sync

import com.peldenia.android_apps.keeper.common.sync.Bus

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class BusModule {

    @Provides
    fun providesBus(): Bus {
        return Bus.get()
    }
}

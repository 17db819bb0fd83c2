/*
 * Binds ExecutorService in the Hilt singleton component to KeeperExecutor.executor, so any class
 * injecting an ExecutorService receives whatever that property returns.
 */
package com.peldenia.android_apps.keeper.concurrentapi.di

import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.ExecutorService

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
object ConcurrentModule {

    @Provides
    fun providesExecutorService(): ExecutorService {
        return KeeperExecutor.executor
    }
}

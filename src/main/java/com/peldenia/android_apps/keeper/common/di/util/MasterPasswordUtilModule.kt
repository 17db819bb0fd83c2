/*
 * Builds a new MasterPasswordUtil from the application context at each injection, because the
 * provider has no scope, so callers do not share one object.
 */
package com.peldenia.android_apps.keeper.common.di.util

import android.content.Context

import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class MasterPasswordUtilModule {

    @Provides
    fun providesMasterPasswordUtil(@ApplicationContext appContext: Context): MasterPasswordUtil {
        return MasterPasswordUtil(appContext)
    }
}

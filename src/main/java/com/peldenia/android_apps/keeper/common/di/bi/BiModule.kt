/*
 * Binds EmergencyCheckProvider to DefaultEmergencyCheckProvider; with no scope on the method, each
 * injection site receives its own instance from the no-argument constructor.
 */
package com.peldenia.android_apps.keeper.common.di.bi

import com.peldenia.android_apps.keeper.common.bi.DefaultEmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class BiModule {
    @Provides
    fun providesEmergencyCheckProvider() : EmergencyCheckProvider {
        return DefaultEmergencyCheckProvider()
    }
}

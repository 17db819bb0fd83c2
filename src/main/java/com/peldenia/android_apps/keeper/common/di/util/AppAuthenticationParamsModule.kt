package com.peldenia.android_apps.keeper.common.di.util

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AppAuthenticationParamsModule {

    @Provides
    fun providesAppAuthenticationParams(): AppAuthenticationParams {
        // Binds the existing INSTANCE rather than a new object, so injected and static callers see
        // the same state.
        return AppAuthenticationParams.INSTANCE
    }
}

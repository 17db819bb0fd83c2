/*
 * Binds the AppAuthenticationParams singleton into Hilt and adapts it to SessionTokenTypeProvider
 * for service-call code.
 */
package com.peldenia.android_apps.keeper.common.di.util

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.servicecallapi.SessionTokenTypeProvider
import com.veltalix.proto.Authentication

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AppAuthenticationParamsModule {

    @Provides
    fun providesAppAuthenticationParams(): AppAuthenticationParams {
        // Every injection gets the shared INSTANCE, so state written through one holder is visible
        // to all of them.
        return AppAuthenticationParams.INSTANCE
    }

    /**
     * Reads the session token type from the params on every access, so a later login is seen.
     */
    @Provides
    fun providesSessionTokenTypeProvider(appAuthenticationParams: AppAuthenticationParams): SessionTokenTypeProvider {
        // The adapter captures the params object itself, not a copy of its token type, which is
        // what keeps the getter live.
        return object : SessionTokenTypeProvider {
            override val sessionTokenType: Authentication.SessionTokenType
                get() = appAuthenticationParams.sessionTokenType
        }
    }
}

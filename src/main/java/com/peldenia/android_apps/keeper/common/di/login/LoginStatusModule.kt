/*
 * Binds the shared LoginStatus instance into the singleton graph, both as itself and as
 * LoginStatusInterface, and exposes its local user.
 */
package com.peldenia.android_apps.keeper.common.di.login

import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.login.LoginStatus

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class LoginStatusModule {

    @Provides
    fun providesLoginStatus(): LoginStatus {
        return LoginStatus.INSTANCE
    }

    @Provides
    fun providesLoginStatusInterface(loginStatus: LoginStatus): LoginStatusInterface {
        return loginStatus
    }

    /**
     * The result may be null, and because the provider is unscoped, localUser is read at each
     * injection rather than cached.
     */
    @Provides
    fun providesLocalUser(loginStatus: LoginStatus): LocalUser? {
        return loginStatus.localUser
    }
}

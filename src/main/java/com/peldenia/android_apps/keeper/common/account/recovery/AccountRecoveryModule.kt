/*
 * Dagger module that binds the account recovery status interface to its implementation, shared as
 * a single instance.
 */
package com.peldenia.android_apps.keeper.common.account.recovery

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AccountRecoveryModule {

    @Provides
    @Singleton
    fun providesAccountRecoveryStatus(): AccountRecoveryStatus {
        return AccountRecoveryStatusImpl()
    }
}

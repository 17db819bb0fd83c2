/*
 * Gives access to the AccountRecoveryStatus binding in the application's Hilt singleton component
 * to classes that receive only a context.
 */
package com.peldenia.android_apps.keeper.accountrecoveryapi

import android.content.Context

import com.peldenia.android_apps.keeper.accountrecoveryapi.di.AccountRecoveryStatusEntryPoint

import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class AccountRecoveryStatusProvider @Inject constructor(@ApplicationContext context: Context) {
    private val applicationContext: Context = context.applicationContext

    /**
     * This is resolved on every read rather than stored, so each access goes through the entry
     * point again.
     */
    val accountRecoveryStatus: AccountRecoveryStatus
        get() = EntryPointAccessors.fromApplication(applicationContext, AccountRecoveryStatusEntryPoint::class.java)
            .accountRecoveryStatus
}

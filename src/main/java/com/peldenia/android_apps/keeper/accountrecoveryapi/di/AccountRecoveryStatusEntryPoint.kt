/*
 * Hilt entry point in the singleton component that exposes the AccountRecoveryStatus binding,
 * which AccountRecoveryStatusProvider reads through EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.accountrecoveryapi.di

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AccountRecoveryStatusEntryPoint {
    val accountRecoveryStatus: AccountRecoveryStatus
}

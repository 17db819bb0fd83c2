/*
 * Exposes the singleton-scoped VaultPermissionChecker through a Hilt entry point, so code without
 * constructor injection can fetch it.
 */
package com.peldenia.android_apps.keeper.vaultapi.di

import com.peldenia.android_apps.keeper.vaultapi.access.VaultPermissionChecker

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface VaultPermissionCheckerEntryPoint {
    fun getVaultPermissionChecker(): VaultPermissionChecker
}

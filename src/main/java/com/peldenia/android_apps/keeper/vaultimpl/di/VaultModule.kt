/*
 * Binds three vault interfaces to their implementations in the app-wide Hilt singleton component.
 * Each provider hands back the implementation that Dagger constructs and injects, so any class
 * asking for the interface gets that object. The provider methods have no scope annotation of
 * their own.
 */
package com.peldenia.android_apps.keeper.vaultimpl.di

import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs
import com.peldenia.android_apps.keeper.vaultapi.access.DrivePermissionsResolver
import com.peldenia.android_apps.keeper.vaultapi.access.VaultPermissionChecker
import com.peldenia.android_apps.keeper.vaultimpl.access.DrivePermissionsResolverImpl
import com.peldenia.android_apps.keeper.vaultimpl.access.VaultPermissionCheckerImpl
import com.peldenia.android_apps.keeper.vaultimpl.presentation.VaultDialogsImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class VaultModule {

    /**
     * Any future swap of implementation only needs a change to the parameter type here, not to the
     * consumers.
     */
    @Provides
    fun provideVaultPermissionChecker(vaultPermissionCheckerImpl: VaultPermissionCheckerImpl): VaultPermissionChecker = vaultPermissionCheckerImpl

    @Provides
    fun providesVaultDialogs(vaultDialogsImpl: VaultDialogsImpl): VaultDialogs = vaultDialogsImpl

    @Provides
    fun providesDrivePermissionsResolver(drivePermissionsResolver: DrivePermissionsResolverImpl): DrivePermissionsResolver = drivePermissionsResolver

}

/*
 * Wraps a Hilt entry-point lookup so any holder of a Context can get the VaultPermissionChecker
 * bound in the singleton component.
 */
package com.peldenia.android_apps.keeper.vaultapi.di

import android.content.Context

import com.peldenia.android_apps.keeper.vaultapi.access.VaultPermissionChecker

import dagger.hilt.android.EntryPointAccessors

/**
 * Convenience accessor for code that does not use constructor injection.
 */
class VaultPermissionCheckerProvider(context: Context) {

    /**
     * Keeps only the application context, so an Activity passed in is not retained by this object.
     */
    private val appContext: Context = context.applicationContext

    fun getPermissionChecker(): VaultPermissionChecker {
        return EntryPointAccessors.fromApplication(
            appContext,
            VaultPermissionCheckerEntryPoint::class.java,
        ).getVaultPermissionChecker()
    }
}

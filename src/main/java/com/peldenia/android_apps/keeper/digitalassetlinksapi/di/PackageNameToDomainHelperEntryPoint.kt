/*
 * Hilt entry point on the singleton component that exposes a PackageNameToDomainHelper to code
 * that Hilt does not inject directly.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi.di

import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PackageNameToDomainHelperEntryPoint {
    fun packageNameToDomainHelper(): PackageNameToDomainHelper
}

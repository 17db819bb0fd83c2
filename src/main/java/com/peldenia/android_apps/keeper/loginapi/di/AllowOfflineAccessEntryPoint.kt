/*
 * Exposes AllowOfflineAccess from Hilt's singleton component, so code that Hilt does not inject
 * can fetch it through an entry point accessor.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AllowOfflineAccessEntryPoint {
    fun getAllowOfflineAccess(): AllowOfflineAccess
}

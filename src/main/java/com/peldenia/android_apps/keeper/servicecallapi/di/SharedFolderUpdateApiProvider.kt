/*
 * Lets non-injected code get SharedFolderUpdateApi from the application's Hilt singleton graph
 * through SharedFolderUpdateApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.sharedfolder.SharedFolderUpdateApi
import dagger.hilt.android.EntryPointAccessors

class SharedFolderUpdateApiProvider(context: Context) {
    private val applicationContext = context.applicationContext

    fun getSharedFolderUpdateApi(): SharedFolderUpdateApi {
        // The entry point is resolved from the application context on every call, so the provider
        // caches no API instance.
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            SharedFolderUpdateApiEntryPoint::class.java
        )
        return entryPoint.getSharedFolderUpdateApi()
    }
}

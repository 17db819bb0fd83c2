package com.peldenia.android_apps.keeper.foldershareapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.foldershareapi.ShareFolderActivityIntentApi
import dagger.hilt.android.EntryPointAccessors

class ShareFolderActivityIntentApiProvider(context: Context) {
    /**
     * Only the application context is kept, so an Activity passed in is not retained.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Resolved again on each read through the entry point; no instance is cached here.
     */
    val intentApi: ShareFolderActivityIntentApi
        get() = EntryPointAccessors.fromApplication(
            appContext,
            ShareFolderActivityIntentApiEntryPoint::class.java
        ).getShareFolderActivityIntentApi()
}

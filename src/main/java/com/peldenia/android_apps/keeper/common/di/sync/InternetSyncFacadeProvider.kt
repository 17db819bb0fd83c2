package com.peldenia.android_apps.keeper.common.di.sync

import android.content.Context
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import dagger.hilt.android.EntryPointAccessors

/**
 * Resolves [InternetSyncFacade] through a Hilt entry point on the application context.
 */
internal class InternetSyncFacadeProvider(context: Context) {

    /**
     * Only the application context is kept, so a passed Activity is never retained.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Looked up again on every read; nothing is cached.
     */
    val internetSyncFacade: InternetSyncFacade
        get() = EntryPointAccessors.fromApplication(appContext, InternetSyncFacadeEntryPoint::class.java).internetSyncFacade
}

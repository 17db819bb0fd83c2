/*
 * Lets code outside Hilt injection obtain FoldersAddV3ProcessorApi. Each read of the property
 * repeats the entry-point lookup rather than caching the result.
 */
package com.peldenia.android_apps.keeper.foldercreateapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.foldercreateapi.FoldersAddV3ProcessorApi
import dagger.hilt.android.EntryPointAccessors

class FoldersAddV3ProcessorApiProvider(context: Context) {
    /**
     * Storing the application context avoids keeping an Activity or other short-lived context
     * alive.
     */
    private val context = context.applicationContext

    val foldersAddV3ProcessorApi: FoldersAddV3ProcessorApi
        get() {
            return EntryPointAccessors.fromApplication(
                context, FoldersAddV3ProcessorApiEntryPoint::class.java
            ).foldersAddV3ProcessorApi
        }
}

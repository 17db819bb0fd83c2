/*
 * Lets code that Hilt does not construct get a TypedRecordFileThumbsLoader from any Context by
 * querying an entry point on the application component.
 */
package com.peldenia.android_apps.keeper.recordimpl.di

import android.content.Context
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.TypedRecordFileThumbsLoader
import dagger.hilt.android.EntryPointAccessors

class TypedRecordFileThumbsLoaderProvider(context: Context) {

    /**
     * Only the application context is kept, so a passed-in Activity is not retained.
     */
    private val context: Context = context.applicationContext

    fun provideLoader(): TypedRecordFileThumbsLoader {
        // The lookup runs on every call, and each call returns whatever the component supplies at
        // that moment.
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            TypedRecordFileThumbsLoaderEntryPoint::class.java
        )

        return entryPoint.getTypedRecordFileThumbsLoader()
    }
}

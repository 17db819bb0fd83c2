/*
 * Gives code outside Hilt injection a V2RecordFileThumbsLoader, obtained through an entry point on
 * the application component.
 */
package com.peldenia.android_apps.keeper.recordimpl.di

import android.content.Context
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.V2RecordFileThumbsLoader
import dagger.hilt.android.EntryPointAccessors

class V2RecordFileThumbsLoaderProvider(context: Context) {

    private val context: Context = context.applicationContext

    fun provideLoader(): V2RecordFileThumbsLoader {
        // The entry point interface is named for file fields, but its getter returns the V2 record
        // loader. The lookup repeats on every call.
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            V2FileFieldThumbsLoaderEntryPoint::class.java
        )

        return entryPoint.getV2RecordFileThumbsLoader()
    }
}
